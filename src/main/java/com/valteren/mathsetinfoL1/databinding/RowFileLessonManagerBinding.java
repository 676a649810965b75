/*
 * Binds an inflated row_file_lesson_manager layout. inflate builds the views and passes the root
 * to bind. bind looks up four children in order (container, file_image, text2, username) and keeps
 * them with the root LinearLayout. Any lookup that returns null ends the sequence, and the
 * exception names that id.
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

public final class RowFileLessonManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A CardView found by id beneath the root, unlike the container fields in bindings that reuse
   * the root itself.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final ImageView fileImage;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView username;

  private RowFileLessonManagerBinding(@NonNull LinearLayout rootView, @NonNull CardView container,
      @NonNull ImageView fileImage, @NonNull TextView text2, @NonNull TextView username) {
    this.rootView = rootView;
    this.container = container;
    this.fileImage = fileImage;
    this.text2 = text2;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFileLessonManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFileLessonManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent because attachToParent is passed as false here;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.row_file_lesson_manager, parent, false);
    // parent must be non-null if attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFileLessonManagerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // The order matters for the message: if file_image and username are both missing, file_image
    // is reported, because username is never looked up.
    missingId: {
      id = R.id.container;
      CardView container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // findViewById matches the root itself as well as its descendants, so an id placed on the
      // root would also satisfy a lookup.
      id = R.id.file_image;
      ImageView fileImage = rootView.findViewById(id);
      if (fileImage == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root cast throws ClassCastException for a
      // non-LinearLayout root.
      return new RowFileLessonManagerBinding((LinearLayout) rootView, container, fileImage, text2,
          username);
    }
    // Turns the failed id into its package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
