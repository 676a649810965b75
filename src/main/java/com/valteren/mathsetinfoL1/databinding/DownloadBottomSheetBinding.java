/*
 * Turns download_bottom_sheet into typed fields for the counter text and the progress bar. inflate
 * builds the layout and passes its root to bind, which looks up both views by id. If one is
 * missing, bind throws a NullPointerException naming the first such view; otherwise it wraps both
 * views, with the root cast to LinearLayout.
 */
package com.valteren.mathsetinfoL1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valteren.mathsetinfoL1.R;

/**
 * Binds download_bottom_sheet: the file counter text and the progress bar of the running
 * downloads.
 */
public final class DownloadBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fileCont;

  @NonNull
  public final ProgressBar progress;

  private DownloadBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView fileCont,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.fileCont = fileCont;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root is left without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here, so bind searches the inflated layout and not the parent.
    View root = inflater.inflate(R.layout.download_bottom_sheet, parent, false);
    // attachToParent true needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadBottomSheetBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so the code after the block can name the view that failed.
    int id;
    // Checks run as fileCont, then progress; only the first missing one is reported.
    missingId: {
      id = R.id.file_cont;
      TextView fileCont = rootView.findViewById(id);
      if (fileCont == null) {
        break missingId;
      }

      id = R.id.progress;
      // findViewById searches rootView and all its descendants, so the progress bar may sit at any
      // depth of the layout.
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new DownloadBottomSheetBinding((LinearLayout) rootView, fileCont, progress);
    }
    // Example: with file_cont absent, id is still R.id.file_cont, so the message names file_cont
    // and progress is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
