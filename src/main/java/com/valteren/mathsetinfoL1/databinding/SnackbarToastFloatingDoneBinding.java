/*
 * Binds an inflated snackbar_toast_floating_done layout. inflate builds the view tree and passes
 * its root to bind. bind looks up three TextViews in order (dis, subject, tv_undo) and wraps them
 * with the root LinearLayout. The first id that findViewById cannot resolve ends binding with an
 * exception that names it.
 */
package com.valteren.mathsetinfoL1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valteren.mathsetinfoL1.R;

public final class SnackbarToastFloatingDoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dis;

  @NonNull
  public final TextView subject;

  /**
   * A TextView found by the id tv_undo; any click handling must be set on this field by the
   * caller.
   */
  @NonNull
  public final TextView tvUndo;

  private SnackbarToastFloatingDoneBinding(@NonNull LinearLayout rootView, @NonNull TextView dis,
      @NonNull TextView subject, @NonNull TextView tvUndo) {
    this.rootView = rootView;
    this.dis = dis;
    this.subject = subject;
    this.tvUndo = tvUndo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarToastFloatingDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarToastFloatingDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's own root, which bind casts, while parent still provides layout
    // params.
    View root = inflater.inflate(R.layout.snackbar_toast_floating_done, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarToastFloatingDoneBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // Lookups run in a fixed order, so if dis is missing, subject and tv_undo are never searched
    // for and only dis is named.
    missingId: {
      id = R.id.dis;
      TextView dis = rootView.findViewById(id);
      if (dis == null) {
        break missingId;
      }

      id = R.id.subject;
      TextView subject = rootView.findViewById(id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.tv_undo;
      TextView tvUndo = rootView.findViewById(id);
      if (tvUndo == null) {
        break missingId;
      }

      // Built only after all three views are found; the root cast throws ClassCastException if it
      // is not a LinearLayout.
      return new SnackbarToastFloatingDoneBinding((LinearLayout) rootView, dis, subject, tvUndo);
    }
    // For example, this gives "com.valteren.mathsetinfoL1:id/tv_undo" when only that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
