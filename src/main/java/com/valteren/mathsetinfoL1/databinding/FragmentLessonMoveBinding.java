/*
 * Makes fragment_lesson_move available as typed fields. inflate inflates without attaching,
 * optionally adds the root to parent, and passes it to bind. bind looks up the nine children in
 * alphabetical field order and stops at the first absent one, throwing with its resource name.
 * Otherwise it casts the root and calls the private constructor. Callers therefore get either
 * every field filled or no binding at all.
 */
package com.valteren.mathsetinfoL1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.valteren.mathsetinfoL1.R;

/**
 * Holds the views of LessonBottomSheet's fragment_lesson_move layout. All nine child views
 * are required, and any one missing makes bind throw.
 */
public final class FragmentLessonMoveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView deleteId;

  @NonNull
  public final CardView download;

  @NonNull
  public final ImageView imageStar;

  @NonNull
  public final EditText nameLesson;

  @NonNull
  public final CardView removeIdBack;

  @NonNull
  public final CardView saveRename;

  @NonNull
  public final CardView shareId;

  @NonNull
  public final CardView starId;

  @NonNull
  public final TextView textStar;

  private FragmentLessonMoveBinding(@NonNull LinearLayout rootView, @NonNull CardView deleteId,
      @NonNull CardView download, @NonNull ImageView imageStar, @NonNull EditText nameLesson,
      @NonNull CardView removeIdBack, @NonNull CardView saveRename, @NonNull CardView shareId,
      @NonNull CardView starId, @NonNull TextView textStar) {
    // The constructor only stores references and does no lookups, so every non-null guarantee
    // comes from bind.
    this.rootView = rootView;
    this.deleteId = deleteId;
    this.download = download;
    this.imageStar = imageStar;
    this.nameLesson = nameLesson;
    this.removeIdBack = removeIdBack;
    this.saveRename = saveRename;
    this.shareId = shareId;
    this.starId = starId;
    this.textStar = textStar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLessonMoveBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater drops the root's layout_ attributes, so whatever view it is
    // added to decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLessonMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced false here, so the root is added at most once, by the addView
    // below.
    View root = inflater.inflate(R.layout.fragment_lesson_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLessonMoveBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so the error names the first view found missing.
    missingId: {
      // Lookup order decides which id is reported. If both delete_id and text_star are absent, the
      // block breaks at this first check and the message names delete_id.
      id = R.id.delete_id;
      CardView deleteId = rootView.findViewById(id);
      if (deleteId == null) {
        break missingId;
      }

      id = R.id.download;
      CardView download = rootView.findViewById(id);
      if (download == null) {
        break missingId;
      }

      id = R.id.image_star;
      ImageView imageStar = rootView.findViewById(id);
      if (imageStar == null) {
        break missingId;
      }

      // nameLesson is the only editable view. The implicit cast to EditText throws
      // ClassCastException if the layout gives name_lesson a plain TextView.
      id = R.id.name_lesson;
      EditText nameLesson = rootView.findViewById(id);
      if (nameLesson == null) {
        break missingId;
      }

      id = R.id.remove_id_back;
      CardView removeIdBack = rootView.findViewById(id);
      if (removeIdBack == null) {
        break missingId;
      }

      id = R.id.save_rename;
      CardView saveRename = rootView.findViewById(id);
      if (saveRename == null) {
        break missingId;
      }

      id = R.id.share_id;
      CardView shareId = rootView.findViewById(id);
      if (shareId == null) {
        break missingId;
      }

      id = R.id.star_id;
      CardView starId = rootView.findViewById(id);
      if (starId == null) {
        break missingId;
      }

      // This is the last check; passing it means all nine views exist.
      id = R.id.text_star;
      TextView textStar = rootView.findViewById(id);
      if (textStar == null) {
        break missingId;
      }

      // Six of these are CardViews. Reordering the arguments compiles but puts views in the
      // wrong fields.
      return new FragmentLessonMoveBinding((LinearLayout) rootView, deleteId, download, imageStar,
          nameLesson, removeIdBack, saveRename, shareId, starId, textStar);
    }
    // getResourceName turns the int id back into its package:type/entry name, for example one
    // ending in id/star_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
