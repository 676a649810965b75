/*
 * Binds the admin tabs layout, a LinearLayout root holding a FrameLayout named framLayout and an
 * AppCompat Toolbar. inflate creates the tree and calls bind. bind checks for framLayout, then
 * toolbar. It either returns a binding holding both or throws naming the first id it could not
 * find.
 */
package com.valteren.mathsetinfoL1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.valteren.mathsetinfoL1.R;

public final class FragmentTabsAdminBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout framLayout;

  @NonNull
  public final Toolbar toolbar;

  private FragmentTabsAdminBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout framLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.framLayout = framLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabsAdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabsAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as this layout rather than parent; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_tabs_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabsAdminBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order. A null result breaks out with id still set to that view's
    // id, so only the first missing view is reported.
    missingId: {
      id = R.id.framLayout;
      FrameLayout framLayout = rootView.findViewById(id);
      if (framLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, otherwise ClassCastException is thrown
      // here.
      return new FragmentTabsAdminBinding((LinearLayout) rootView, framLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
