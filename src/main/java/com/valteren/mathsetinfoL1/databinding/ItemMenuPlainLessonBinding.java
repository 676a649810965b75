/*
 * Binds an inflated item_menu_plain_lesson layout. inflate creates the views and hands the root to
 * bind. bind looks up three views in a fixed order (button, image_title, itemMenuGroupName) and
 * stores them with the root LinearLayout. The first lookup that returns null stops the sequence,
 * and its id goes into the exception message.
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

public final class ItemMenuPlainLessonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView button;

  /**
   * Although the name suggests an image, the lookup below types it as a TextView, so setText
   * rather than an image setter is what applies.
   */
  @NonNull
  public final TextView imageTitle;

  @NonNull
  public final TextView itemMenuGroupName;

  private ItemMenuPlainLessonBinding(@NonNull LinearLayout rootView, @NonNull CardView button,
      @NonNull TextView imageTitle, @NonNull TextView itemMenuGroupName) {
    this.rootView = rootView;
    this.button = button;
    this.imageTitle = imageTitle;
    this.itemMenuGroupName = itemMenuGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuPlainLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuPlainLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the layout's root and not parent, which bind
    // relies on when it casts.
    View root = inflater.inflate(R.layout.item_menu_plain_lesson, parent, false);
    // When attachToParent is true, parent must not be null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuPlainLessonBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // Lookups search the root and its descendants. If image_title and itemMenuGroupName are both
    // absent, only image_title is named, because checking stops at the first failure.
    missingId: {
      id = R.id.button;
      CardView button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.image_title;
      TextView imageTitle = rootView.findViewById(id);
      if (imageTitle == null) {
        break missingId;
      }

      id = R.id.itemMenuGroupName;
      TextView itemMenuGroupName = rootView.findViewById(id);
      if (itemMenuGroupName == null) {
        break missingId;
      }

      // Only reached after all three views are found; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemMenuPlainLessonBinding((LinearLayout) rootView, button, imageTitle,
          itemMenuGroupName);
    }
    // getResourceName gives the package-qualified name for id, which makes the message point at
    // the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
