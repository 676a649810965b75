/*
 * Binds an inflated item_menu_plain layout. inflate builds the view tree and passes its root to
 * bind. bind finds the button card and the group-name text by id and wraps them with the root
 * LinearLayout, or throws naming the first id that is missing.
 */
package com.valteren.mathsetinfoL1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.valteren.mathsetinfoL1.R;

public final class ItemMenuPlainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike some bindings where button is the root, this is a CardView found by id somewhere below
   * the root.
   */
  @NonNull
  public final CardView button;

  @NonNull
  public final TextView itemMenuGroupName;

  private ItemMenuPlainBinding(@NonNull LinearLayout rootView, @NonNull CardView button,
      @NonNull TextView itemMenuGroupName) {
    this.rootView = rootView;
    this.button = button;
    this.itemMenuGroupName = itemMenuGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuPlainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuPlainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, which bind casts, while parent still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.item_menu_plain, parent, false);
    // Requires a non-null parent when true; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuPlainBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // A break skips the return and lands after the block, where id still holds the failed lookup.
    // For example, if button is missing, the message uses the resource name of R.id.button.
    missingId: {
      id = R.id.button;
      CardView button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.itemMenuGroupName;
      TextView itemMenuGroupName = rootView.findViewById(id);
      if (itemMenuGroupName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemMenuPlainBinding((LinearLayout) rootView, button, itemMenuGroupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
