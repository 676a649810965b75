/*
 * Wraps fragment_lessons in typed fields for the lesson list screen. inflate builds the tree
 * detached, attaches it to parent only on request, and calls bind. bind tries nine ids in field
 * order and breaks out of the labelled block at the first one absent, turning that id into the
 * message of a NullPointerException. Only when all nine are found does it cast the root and build
 * the binding.
 */
package com.valteren.mathsetinfoL1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valteren.mathsetinfoL1.R;

/**
 * Binds fragment_lessons, LessonFragment's list of lessons and folders with its action
 * buttons, progress and empty-list text.
 */
public final class FragmentLessonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final ImageButton delete;

  @NonNull
  public final ImageButton downloadAll;

  @NonNull
  public final ImageButton folder;

  @NonNull
  public final TextView listEmptyView;

  @NonNull
  public final ImageButton moveToFolder;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  /**
   * The parameters follow the same alphabetical field order that bind uses for its lookups.
   */
  private FragmentLessonsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backBtn,
      @NonNull ImageButton delete, @NonNull ImageButton downloadAll, @NonNull ImageButton folder,
      @NonNull TextView listEmptyView, @NonNull ImageButton moveToFolder,
      @NonNull ProgressBar progress, @NonNull RecyclerView recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.delete = delete;
    this.downloadAll = downloadAll;
    this.folder = folder;
    this.listEmptyView = listEmptyView;
    this.moveToFolder = moveToFolder;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLessonsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root comes back detached and its own layout_ attributes
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLessonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_lessons, parent, false);
    if (attachToParent) {
      // parent is dereferenced only here, so a null parent is fine unless attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLessonsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID last looked up, so after a break it names the first view not found.
    missingId: {
      id = R.id.back_btn;
      ImageButton backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageButton delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.downloadAll;
      ImageButton downloadAll = rootView.findViewById(id);
      if (downloadAll == null) {
        break missingId;
      }

      id = R.id.folder;
      ImageButton folder = rootView.findViewById(id);
      if (folder == null) {
        break missingId;
      }

      // Worked case: if the layout lacks both list_empty_view and title, the four checks before
      // this one pass and this one breaks. The message names list_empty_view, and title is never
      // looked up.
      id = R.id.list_empty_view;
      TextView listEmptyView = rootView.findViewById(id);
      if (listEmptyView == null) {
        break missingId;
      }

      id = R.id.move_to_folder;
      ImageButton moveToFolder = rootView.findViewById(id);
      if (moveToFolder == null) {
        break missingId;
      }

      // R.id.progress is the same constant DownloadBottomSheetBinding looks up. Each binding
      // searches only its own root, so the two layouts do not interfere.
      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // backBtn, delete, downloadAll, folder and moveToFolder are all ImageButtons; keep this
      // argument order.
      return new FragmentLessonsBinding((LinearLayout) rootView, backBtn, delete, downloadAll,
          folder, listEmptyView, moveToFolder, progress, recyclerView, title);
    }
    // The message reads Missing required view with ID: followed by package:id/name, for example
    // ending in id/title when only the last check fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
