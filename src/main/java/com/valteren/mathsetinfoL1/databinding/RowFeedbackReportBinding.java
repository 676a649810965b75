/*
 * Wraps an inflated row_feedback_report layout whose only exposed view is its root LinearLayout,
 * available as both getRoot and container. bind does no id lookups; it checks for null, casts once
 * per field, and builds the instance.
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

public final class RowFeedbackReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, so changing this view changes what getRoot returns.
   */
  @NonNull
  public final LinearLayout container;

  private RowFeedbackReportBinding(@NonNull LinearLayout rootView,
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
  public static RowFeedbackReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFeedbackReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; parent is used only for layout params.
    View root = inflater.inflate(R.layout.row_feedback_report, parent, false);
    // Attaching requires a non-null parent, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFeedbackReportBinding bind(@NonNull View rootView) {
    // Guards the only place a null could slip in, since the casts below accept null without
    // complaint.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a LinearLayout.
    return new RowFeedbackReportBinding((LinearLayout) rootView, (LinearLayout) rootView);
  }
}
