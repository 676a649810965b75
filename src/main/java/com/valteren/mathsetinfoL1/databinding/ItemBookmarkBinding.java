/*
 * Binds the bookmark item layout, whose LinearLayout root also serves as the button field, with
 * one TextView, page, inside. bind needs a single lookup, for page, and throws with its resource
 * name if it is absent.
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

public final class ItemBookmarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout button;

  @NonNull
  public final TextView page;

  private ItemBookmarkBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout button,
      @NonNull TextView page) {
    this.rootView = rootView;
    this.button = button;
    this.page = page;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately, so root is the inflated layout; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkBinding bind(@NonNull View rootView) {
    // The root layout doubles as the clickable button.
    LinearLayout button = (LinearLayout) rootView;

    // Only page is searched for. Because button is the root, it cannot be missing, and a
    // non-LinearLayout root fails at the cast above before this lookup runs.
    TextView page = rootView.findViewById(R.id.page);
    if (page == null) {
      String missingId = rootView.getResources().getResourceName(R.id.page);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is passed twice, as rootView and as button, so both fields refer to the same view.
    return new ItemBookmarkBinding((LinearLayout) rootView, button, page);
  }
}
