/*
 * Binds the web-view screen layout, whose ConstraintLayout root holds a WebView, the back,
 * reloadWebview and savePdfBtn ImageButtons, a CardView, a ProgressBar and the textWebview label.
 * It also holds the errorWebviewShow RelativeLayout and imageError. inflate builds the tree and
 * calls bind. bind finds nine children by id and takes the tenth field, nestedContent, from the
 * root itself. A missing child stops bind with an exception naming its id.
 */
package com.valteren.mathsetinfoL1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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

import com.valteren.mathsetinfoL1.R;

public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final CardView card;

  @NonNull
  public final RelativeLayout errorWebviewShow;

  @NonNull
  public final ImageView imageError;

  @NonNull
  public final ConstraintLayout nestedContent;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageButton reloadWebview;

  @NonNull
  public final ImageButton savePdfBtn;

  @NonNull
  public final TextView textWebview;

  @NonNull
  public final WebView webview;

  private FragmentWebviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton back,
      @NonNull CardView card, @NonNull RelativeLayout errorWebviewShow,
      @NonNull ImageView imageError, @NonNull ConstraintLayout nestedContent,
      @NonNull ProgressBar progress, @NonNull ImageButton reloadWebview,
      @NonNull ImageButton savePdfBtn, @NonNull TextView textWebview, @NonNull WebView webview) {
    this.rootView = rootView;
    this.back = back;
    this.card = card;
    this.errorWebviewShow = errorWebviewShow;
    this.imageError = imageError;
    this.nestedContent = nestedContent;
    this.progress = progress;
    this.reloadWebview = reloadWebview;
    this.savePdfBtn = savePdfBtn;
    this.textWebview = textWebview;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately, so root is the layout itself; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, so a break leaves id naming the missing view. If
    // card and webview were both absent, the error names card, which is checked second of the
    // nine.
    missingId: {
      id = R.id.back;
      ImageButton back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      // The underscore id error_webview_show is exposed as the camel-case field errorWebviewShow.
      id = R.id.error_webview_show;
      RelativeLayout errorWebviewShow = rootView.findViewById(id);
      if (errorWebviewShow == null) {
        break missingId;
      }

      id = R.id.image_error;
      ImageView imageError = rootView.findViewById(id);
      if (imageError == null) {
        break missingId;
      }

      // The root layout itself is the nested content container.
      ConstraintLayout nestedContent = (ConstraintLayout) rootView;

      // nestedContent needed no lookup or null check, so it can never take the missing-view path;
      // the search resumes with the remaining five children.
      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.reload_webview;
      ImageButton reloadWebview = rootView.findViewById(id);
      if (reloadWebview == null) {
        break missingId;
      }

      id = R.id.save_pdf_btn;
      ImageButton savePdfBtn = rootView.findViewById(id);
      if (savePdfBtn == null) {
        break missingId;
      }

      id = R.id.text_webview;
      TextView textWebview = rootView.findViewById(id);
      if (textWebview == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // rootView and nestedContent receive the same ConstraintLayout, so both fields refer to one
      // view.
      return new FragmentWebviewBinding((ConstraintLayout) rootView, back, card, errorWebviewShow,
          imageError, nestedContent, progress, reloadWebview, savePdfBtn, textWebview, webview);
    }
    // getResourceName turns the failing id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
