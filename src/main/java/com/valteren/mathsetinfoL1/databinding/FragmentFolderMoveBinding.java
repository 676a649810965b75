/*
 * Builds a typed view holder for fragment_folder_move. Both inflate overloads end in bind, which
 * requires recyclerView and then text before casting the root. bind throws naming the first absent
 * id. Since bind checks only ids and types, any screen using this layout gets the same two fields.
 */
package com.valteren.mathsetinfoL1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valteren.mathsetinfoL1.R;

/**
 * Binds fragment_folder_move, a prompt text over a list. FolderBottomSheet lists folders in it
 * and BookMarksBottomSheet lists bookmarks.
 */
public final class FragmentFolderMoveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView text;

  private FragmentFolderMoveBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView text) {
    // The fields are final and public, so callers read the views directly and they can never be
    // reassigned after bind.
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFolderMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFolderMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_folder_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFolderMoveBinding bind(@NonNull View rootView) {
    int id;
    // Checks run as recyclerView, then text; the first missing one is reported.
    missingId: {
      id = R.id.recycler_view;
      // Assigning the result to RecyclerView adds a cast. A view of another class under this id
      // throws ClassCastException instead of reaching the missing branch.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new FragmentFolderMoveBinding((LinearLayout) rootView, recyclerView, text);
    }
    // For example, a layout that holds the list but has no text view stops at the second check,
    // and the message names id/text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
