/*
 * inflate always inflates the layout unattached, adds the root to parent only when asked, and
 * hands it to bind. bind looks up the required list and casts the root. bind is the only place an
 * instance is built, because the constructor is private.
 */
package com.valteren.mathsetinfoL1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valteren.mathsetinfoL1.R;

/**
 * Binds custom_dialog_layout_subject, the layout CustomListViewDialog_Subject also sets by id.
 * Its only required view is the subjects list.
 */
public final class CustomDialogLayoutSubjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewSubjects;

  private CustomDialogLayoutSubjectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewSubjects) {
    this.rootView = rootView;
    this.recyclerViewSubjects = recyclerViewSubjects;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogLayoutSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogLayoutSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply the root's layout parameters. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.custom_dialog_layout_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogLayoutSubjectBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a missing view can only be recyclerViewSubjects.
    missingId: {
      id = R.id.recycler_view_subjects;
      // findViewById searches the root and all its descendants, so the list is found at any depth.
      RecyclerView recyclerViewSubjects = rootView.findViewById(id);
      if (recyclerViewSubjects == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new CustomDialogLayoutSubjectBinding((LinearLayout) rootView, recyclerViewSubjects);
    }
    // getResourceName returns the full package:type/entry name, so the message ends in
    // id/recycler_view_subjects.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
