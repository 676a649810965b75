/*
 * Gives typed access to the four child views of the fragment_report_feedback layout, whose root is
 * a RelativeLayout. The inflate overloads build the tree and pass its root to bind. bind looks up
 * dis, file_text, reportFeedbackButton and text1 in that order. It either returns a complete
 * binding or throws, naming the first missing ID.
 */
package com.valteren.mathsetinfoL1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.valteren.mathsetinfoL1.R;

public final class FragmentReportFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText dis;

  @NonNull
  public final TextView fileText;

  @NonNull
  public final Button reportFeedbackButton;

  @NonNull
  public final TextView text1;

  /**
   * Private, so a binding comes only from bind, after every view has been found.
   */
  private FragmentReportFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText dis, @NonNull TextView fileText,
      @NonNull Button reportFeedbackButton, @NonNull TextView text1) {
    this.rootView = rootView;
    this.dis = dis;
    this.fileText = fileText;
    this.reportFeedbackButton = reportFeedbackButton;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, so bind always receives the layout root. addView
    // below attaches the root when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_report_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportFeedbackBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      id = R.id.dis;
      TextInputEditText dis = rootView.findViewById(id);
      if (dis == null) {
        break missingId;
      }

      id = R.id.file_text;
      TextView fileText = rootView.findViewById(id);
      if (fileText == null) {
        break missingId;
      }

      id = R.id.reportFeedbackButton;
      Button reportFeedbackButton = rootView.findViewById(id);
      if (reportFeedbackButton == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentReportFeedbackBinding((RelativeLayout) rootView, dis, fileText,
          reportFeedbackButton, text1);
    }
    // id holds the failed ID; with dis absent, the message ends in id/dis.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
