/*
 * Gives the level screen typed fields for fragment_level_student. inflate builds the root
 * detached, adds it to parent when asked, and calls bind. bind requires four children and casts
 * the root to LinearLayout. Construction runs only through bind, so every field is set and
 * non-null, and a missing child makes bind throw before any binding exists.
 */
package com.valteren.mathsetinfoL1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valteren.mathsetinfoL1.R;

/**
 * Binds fragment_level_student, the category list of LevelStudent with its back and retry
 * buttons and a progress indicator.
 */
public final class FragmentLevelStudentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button retry;

  private FragmentLevelStudentBinding(@NonNull LinearLayout rootView, @NonNull ImageButton back,
      @NonNull ProgressBar progressCircular, @NonNull RecyclerView recyclerView,
      @NonNull Button retry) {
    this.rootView = rootView;
    this.back = back;
    this.progressCircular = progressCircular;
    this.recyclerView = recyclerView;
    this.retry = retry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLevelStudentBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with no parent, so the returned root is unattached and its layout_ attributes
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLevelStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_level_student, parent, false);
    if (attachToParent) {
      // Only this line touches parent; passing true with a null parent throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLevelStudentBinding bind(@NonNull View rootView) {
    int id;
    // Checks run as back, progressCircular, recyclerView, retry; the first missing one is
    // reported.
    missingId: {
      id = R.id.back;
      ImageButton back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      // Assigning the result to ProgressBar casts the found view. Another view class under this id
      // throws ClassCastException rather than being reported as missing.
      id = R.id.progress_circular;
      ProgressBar progressCircular = rootView.findViewById(id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.retry;
      // retry is a Button while back is an ImageButton, so swapping those two in the constructor
      // call would not compile.
      Button retry = rootView.findViewById(id);
      if (retry == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new FragmentLevelStudentBinding((LinearLayout) rootView, back, progressCircular,
          recyclerView, retry);
    }
    // For example, without retry, the first three checks pass and the message names id/retry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
