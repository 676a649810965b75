/*
 * Gives typed access to the views of the fragment_open_pdf layout. Either inflate overload builds
 * the view tree and hands its root to bind, and bind can also be called on a tree that already
 * exists. bind looks up nine child views by ID in a fixed order. It then either returns a binding
 * whose fields are all non-null or throws, naming the first ID it could not find. Every field is
 * final and set once in the private constructor, so a binding never changes after it is made.
 */
package com.valteren.mathsetinfoL1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.valteren.mathsetinfoL1.R;

public final class FragmentOpenPdfBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the passed view, so the layout root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final CardView card;

  @NonNull
  public final RelativeLayout errorPdfShow;

  @NonNull
  public final ImageView imageError;

  @NonNull
  public final ImageButton more;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ImageButton printPdf;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  private FragmentOpenPdfBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton back,
      @NonNull CardView card, @NonNull RelativeLayout errorPdfShow, @NonNull ImageView imageError,
      @NonNull ImageButton more, @NonNull PDFView pdfView, @NonNull ImageButton printPdf,
      @NonNull ProgressBar progress, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.card = card;
    this.errorPdfShow = errorPdfShow;
    this.imageError = imageError;
    this.more = more;
    this.pdfView = pdfView;
    this.printPdf = printPdf;
    this.progress = progress;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only lets the inflater build layout params for the root. Attachment happens through
   * addView below, so bind always gets the layout root rather than the parent. With attachToParent
   * true, parent must be non-null.
   */
  @NonNull
  public static FragmentOpenPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_open_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenPdfBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      id = R.id.back;
      // findViewById searches the root and its descendants. The typed assignment fails with
      // ClassCastException if the view under this ID is not an ImageButton.
      ImageButton back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      id = R.id.error_pdf_show;
      RelativeLayout errorPdfShow = rootView.findViewById(id);
      if (errorPdfShow == null) {
        break missingId;
      }

      id = R.id.image_error;
      ImageView imageError = rootView.findViewById(id);
      if (imageError == null) {
        break missingId;
      }

      id = R.id.more;
      ImageButton more = rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = rootView.findViewById(id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.print_pdf;
      ImageButton printPdf = rootView.findViewById(id);
      if (printPdf == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new FragmentOpenPdfBinding((ConstraintLayout) rootView, back, card, errorPdfShow,
          imageError, more, pdfView, printPdf, progress, title);
    }
    // id still holds the ID whose lookup failed, and getResourceName renders it in
    // package:type/entry form. A layout lacking both card and title reports a name ending in
    // id/card, since card is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
