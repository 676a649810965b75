/*
 * Binds the grid_row_file_lesson_manager layout, a LinearLayout root holding the container
 * CardView, the imagePdf ImageView and the text2, text3 and username TextViews. inflate builds the
 * row and calls bind. bind searches for the five views in order and constructs the binding only
 * when all are present. Otherwise it throws, naming the first id it failed to find.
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

public final class GridRowFileLessonManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView container;

  @NonNull
  public final ImageView imagePdf;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView username;

  private GridRowFileLessonManagerBinding(@NonNull LinearLayout rootView,
      @NonNull CardView container, @NonNull ImageView imagePdf, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull TextView username) {
    this.rootView = rootView;
    this.container = container;
    this.imagePdf = imagePdf;
    this.text2 = text2;
    this.text3 = text3;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridRowFileLessonManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridRowFileLessonManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the row itself; it is added to parent below only on request, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.grid_row_file_lesson_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridRowFileLessonManagerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it on the missing view. If text2 and
    // username were both absent, the third check exits first and the message names text2.
    missingId: {
      id = R.id.container;
      CardView container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image_pdf;
      // The underscore id image_pdf is exposed as the camel-case field imagePdf.
      ImageView imagePdf = rootView.findViewById(id);
      if (imagePdf == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = rootView.findViewById(id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // Arguments follow the private constructor's order; the root cast expects a LinearLayout.
      return new GridRowFileLessonManagerBinding((LinearLayout) rootView, container, imagePdf,
          text2, text3, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
