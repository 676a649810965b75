/*
 * Gives typed access to the views of the fragment_pdf_more layout, whose root is a
 * CoordinatorLayout. The inflate overloads build the tree and pass its root to bind. bind looks up
 * ten child views by ID in a fixed order, bookMark through textStar, following the alphabetical
 * order of the field names. It returns a binding only when every lookup succeeds; otherwise it
 * throws, naming the first absent ID. All fields are final, so a binding is fixed once made.
 */
package com.valteren.mathsetinfoL1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.valteren.mathsetinfoL1.R;

public final class FragmentPdfMoreBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind obtains it by casting the passed view after all lookups succeed,
   * so a root of any other type throws ClassCastException at that point.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CardView bookMark;

  @NonNull
  public final CardView bookMarkList;

  @NonNull
  public final ImageView imageStar;

  @NonNull
  public final EditText nameLesson;

  @NonNull
  public final CardView renameId;

  @NonNull
  public final CardView saveRename;

  @NonNull
  public final CardView shareId;

  @NonNull
  public final CardView starId;

  @NonNull
  public final TextView textBookmark;

  @NonNull
  public final TextView textStar;

  private FragmentPdfMoreBinding(@NonNull CoordinatorLayout rootView, @NonNull CardView bookMark,
      @NonNull CardView bookMarkList, @NonNull ImageView imageStar, @NonNull EditText nameLesson,
      @NonNull CardView renameId, @NonNull CardView saveRename, @NonNull CardView shareId,
      @NonNull CardView starId, @NonNull TextView textBookmark, @NonNull TextView textStar) {
    this.rootView = rootView;
    this.bookMark = bookMark;
    this.bookMarkList = bookMarkList;
    this.imageStar = imageStar;
    this.nameLesson = nameLesson;
    this.renameId = renameId;
    this.saveRename = saveRename;
    this.shareId = shareId;
    this.starId = starId;
    this.textBookmark = textBookmark;
    this.textStar = textStar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left for
   * the caller to attach.
   */
  @NonNull
  public static FragmentPdfMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachment off yields the layout root rather than the parent, which is
    // what bind expects. addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pdf_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfMoreBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      id = R.id.bookMark;
      CardView bookMark = rootView.findViewById(id);
      if (bookMark == null) {
        break missingId;
      }

      id = R.id.bookMarkList;
      CardView bookMarkList = rootView.findViewById(id);
      if (bookMarkList == null) {
        break missingId;
      }

      id = R.id.image_star;
      ImageView imageStar = rootView.findViewById(id);
      if (imageStar == null) {
        break missingId;
      }

      id = R.id.name_lesson;
      // The typed assignment also checks the view's class. A view under this ID that is not an
      // EditText throws ClassCastException rather than taking the missing-view path.
      EditText nameLesson = rootView.findViewById(id);
      if (nameLesson == null) {
        break missingId;
      }

      id = R.id.rename_id;
      CardView renameId = rootView.findViewById(id);
      if (renameId == null) {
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

      id = R.id.text_bookmark;
      TextView textBookmark = rootView.findViewById(id);
      if (textBookmark == null) {
        break missingId;
      }

      id = R.id.text_star;
      TextView textStar = rootView.findViewById(id);
      if (textStar == null) {
        break missingId;
      }

      return new FragmentPdfMoreBinding((CoordinatorLayout) rootView, bookMark, bookMarkList,
          imageStar, nameLesson, renameId, saveRename, shareId, starId, textBookmark, textStar);
    }
    // id holds the ID of the failed lookup. If both star_id and text_star were absent, the message
    // would name star_id, as it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
