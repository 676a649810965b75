/*
 * Binds the uploads layout, a RelativeLayout root holding nine views. They are the back and change
 * images, the EditText dis, the file row and its fileName label, the AppBarLayout lytBottom, a
 * PDFView from a PDF viewer library, the progressUpload bar and the showsCategory Button. inflate
 * produces the tree and passes it to bind. bind looks up the nine views in order and returns a
 * binding holding them all, or throws naming the first absent id.
 */
package com.valteren.mathsetinfoL1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.appbar.AppBarLayout;
import com.valteren.mathsetinfoL1.R;

public final class FragmentUploadsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView change;

  @NonNull
  public final EditText dis;

  @NonNull
  public final LinearLayout file;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final AppBarLayout lytBottom;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ProgressBar progressUpload;

  @NonNull
  public final Button showsCategory;

  private FragmentUploadsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView change, @NonNull EditText dis, @NonNull LinearLayout file,
      @NonNull TextView fileName, @NonNull AppBarLayout lytBottom, @NonNull PDFView pdfView,
      @NonNull ProgressBar progressUpload, @NonNull Button showsCategory) {
    this.rootView = rootView;
    this.back = back;
    this.change = change;
    this.dis = dis;
    this.file = file;
    this.fileName = fileName;
    this.lytBottom = lytBottom;
    this.pdfView = pdfView;
    this.progressUpload = progressUpload;
    this.showsCategory = showsCategory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so root is the inflated layout; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_uploads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break carries the failing view's id to the message
    // below. If only pdfView were absent, the first six checks pass and the seventh exits, naming
    // pdfView.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.change;
      ImageView change = rootView.findViewById(id);
      if (change == null) {
        break missingId;
      }

      id = R.id.dis;
      EditText dis = rootView.findViewById(id);
      if (dis == null) {
        break missingId;
      }

      id = R.id.file;
      LinearLayout file = rootView.findViewById(id);
      if (file == null) {
        break missingId;
      }

      // Ids written with underscores, such as file_name and progress_upload, are exposed as
      // camel-case fields such as fileName and progressUpload.
      id = R.id.file_name;
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.lytBottom;
      AppBarLayout lytBottom = rootView.findViewById(id);
      if (lytBottom == null) {
        break missingId;
      }

      id = R.id.pdfView;
      // PDFView is a library view type; the view with this id must be a PDFView for the assignment
      // to succeed.
      PDFView pdfView = rootView.findViewById(id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.progress_upload;
      ProgressBar progressUpload = rootView.findViewById(id);
      if (progressUpload == null) {
        break missingId;
      }

      id = R.id.showsCategory;
      Button showsCategory = rootView.findViewById(id);
      if (showsCategory == null) {
        break missingId;
      }

      // Arguments follow the private constructor's order; the root cast expects a RelativeLayout.
      return new FragmentUploadsBinding((RelativeLayout) rootView, back, change, dis, file,
          fileName, lytBottom, pdfView, progressUpload, showsCategory);
    }
    // Reached only through a break, when one of the nine lookups returned null; no binding is
    // built in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
