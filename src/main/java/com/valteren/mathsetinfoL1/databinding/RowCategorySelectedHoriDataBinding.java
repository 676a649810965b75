/*
 * Wraps an inflated row_category_selected_hori_data layout whose root LinearLayout is exposed both
 * through getRoot and as the public field file. bind performs no findViewById lookups; it only
 * rejects a null root and casts it.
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

public final class RowCategorySelectedHoriDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind passes the one root for both constructor
   * arguments.
   */
  @NonNull
  public final LinearLayout file;

  private RowCategorySelectedHoriDataBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout file) {
    this.rootView = rootView;
    this.file = file;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCategorySelectedHoriDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCategorySelectedHoriDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's root, which bind then uses for both fields.
    View root = inflater.inflate(R.layout.row_category_selected_hori_data, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCategorySelectedHoriDataBinding bind(@NonNull View rootView) {
    // Without this check, a null root would be stored in both fields, since nothing else
    // dereferences it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new RowCategorySelectedHoriDataBinding((LinearLayout) rootView, (LinearLayout) rootView);
  }
}
