/*
 * Binds an inflated snackbar_toast_floating_offline layout. inflate creates the views and hands
 * the root to bind. bind finds the dis and subject TextViews by id and wraps them with the root
 * LinearLayout. The first lookup that returns null ends binding with an exception that names its
 * id.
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

public final class SnackbarToastFloatingOfflineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dis;

  @NonNull
  public final TextView subject;

  private SnackbarToastFloatingOfflineBinding(@NonNull LinearLayout rootView, @NonNull TextView dis,
      @NonNull TextView subject) {
    this.rootView = rootView;
    this.dis = dis;
    this.subject = subject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarToastFloatingOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarToastFloatingOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout root, the view that bind expects.
    View root = inflater.inflate(R.layout.snackbar_toast_floating_offline, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarToastFloatingOfflineBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // A null result breaks out of this block to the throw below, with id still holding the failed
    // lookup, so a missing dis is reported even if subject is also absent.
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

      // Reached only when both views exist; casting the root throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new SnackbarToastFloatingOfflineBinding((LinearLayout) rootView, dis, subject);
    }
    // Resolves the id to its full resource name, for example
    // "com.valteren.mathsetinfoL1:id/subject".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it reaches the caller of inflate or bind without a throws
    // clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
