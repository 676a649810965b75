/*
 * Binds one inflated item_lesson layout to typed fields. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind looks up nine child views by id and either
 * wraps them with the root in a new instance or throws, naming the first id it could not find. The
 * root LinearLayout is held twice: privately for getRoot and publicly as the button field. All
 * fields are final, so a binding always points at the views it was built with.
 */
package com.valteren.mathsetinfoL1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.valteren.mathsetinfoL1.R;

public final class ItemLessonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself instead of finding a child by id,
   * so a listener set here applies to the whole inflated layout.
   */
  @NonNull
  public final LinearLayout button;

  @NonNull
  public final ImageView cardviewImage;

  @NonNull
  public final CardView cardviewProfile;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView iconDownload;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView numberDownload;

  @NonNull
  public final TextView point;

  @NonNull
  public final ImageView star;

  @NonNull
  public final TextView time;

  /**
   * Private, so instances come only from bind, which has already checked that every view exists;
   * the constructor only stores the references.
   */
  private ItemLessonBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout button,
      @NonNull ImageView cardviewImage, @NonNull CardView cardviewProfile,
      @NonNull TextView description, @NonNull ImageView iconDownload, @NonNull ImageView more,
      @NonNull TextView numberDownload, @NonNull TextView point, @NonNull ImageView star,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.button = button;
    this.cardviewImage = cardviewImage;
    this.cardviewProfile = cardviewProfile;
    this.description = description;
    this.iconDownload = iconDownload;
    this.more = more;
    this.numberDownload = numberDownload;
    this.point = point;
    this.star = star;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, so the root's layout_
    // attributes from XML are not applied; prefer the three-argument form when the container is
    // known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params. Passing false makes
    // inflate return the layout's own root rather than parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.item_lesson, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // No lookup happens here, and this cast throws ClassCastException if the layout's root is
      // not a LinearLayout.
      LinearLayout button = (LinearLayout) rootView;

      id = R.id.cardview_image;
      // findViewById searches the root's whole subtree, and the order of these checks decides
      // which id is reported: if both description and time are absent, description is the one
      // named.
      ImageView cardviewImage = rootView.findViewById(id);
      if (cardviewImage == null) {
        break missingId;
      }

      id = R.id.cardview_profile;
      CardView cardviewProfile = rootView.findViewById(id);
      if (cardviewProfile == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon_download;
      ImageView iconDownload = rootView.findViewById(id);
      if (iconDownload == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }

      id = R.id.numberDownload;
      TextView numberDownload = rootView.findViewById(id);
      if (numberDownload == null) {
        break missingId;
      }

      id = R.id.point;
      TextView point = rootView.findViewById(id);
      if (point == null) {
        break missingId;
      }

      id = R.id.star;
      ImageView star = rootView.findViewById(id);
      if (star == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the root is cast again to fill the
      // private rootView field.
      return new ItemLessonBinding((LinearLayout) rootView, button, cardviewImage, cardviewProfile,
          description, iconDownload, more, numberDownload, point, star, time);
    }
    // Turns the id into its full resource name, for example "com.valteren.mathsetinfoL1:id/time"
    // when the time lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block, and a layout that lacks a view fails
    // here rather than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
