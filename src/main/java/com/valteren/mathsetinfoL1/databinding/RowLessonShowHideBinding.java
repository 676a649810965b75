/*
 * Wraps an inflated row_lesson_show_hide layout whose root LinearLayout is reachable as both
 * getRoot and container. bind does no child lookups; it rejects a null root and casts it for both
 * fields.
 */
package com.valteren.mathsetinfoL1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valteren.mathsetinfoL1.R;

public final class RowLessonShowHideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind supplies the one root for both constructor arguments.
   */
  @NonNull
  public final LinearLayout container;

  private RowLessonShowHideBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLessonShowHideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLessonShowHideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the layout's root as the return value, while parent still shapes
    // its layout params.
    View root = inflater.inflate(R.layout.row_lesson_show_hide, parent, false);
    // A null parent combined with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLessonShowHideBinding bind(@NonNull View rootView) {
    // The casts below let null through, so this explicit check keeps a binding from holding a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a LinearLayout.
    return new RowLessonShowHideBinding((LinearLayout) rootView, (LinearLayout) rootView);
  }
}
