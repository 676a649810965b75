/*
 * Binds the splash-screen layout, a LinearLayout root holding firstTime, profileImage,
 * progressBar, retray and textView. inflate builds the tree and hands it to bind. bind finds the
 * five views by id in a fixed order and returns a binding only when every one is present. The
 * first absent view stops the search and raises an exception that names its resource.
 */
package com.valteren.mathsetinfoL1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valteren.mathsetinfoL1.R;
import com.mikhaellopez.circularimageview.CircularImageView;

public final class FragmentSplashScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstTime;

  @NonNull
  public final CircularImageView profileImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button retray;

  @NonNull
  public final TextView textView;

  private FragmentSplashScreenBinding(@NonNull LinearLayout rootView, @NonNull TextView firstTime,
      @NonNull CircularImageView profileImage, @NonNull ProgressBar progressBar,
      @NonNull Button retray, @NonNull TextView textView) {
    this.rootView = rootView;
    this.firstTime = firstTime;
    this.profileImage = profileImage;
    this.progressBar = progressBar;
    this.retray = retray;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's own view. When attachToParent is true
    // it is added here, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so after a break id names the view that failed. For example, if
    // firstTime is found but profileImage is absent, the block exits at the second check. The
    // message names profileImage even if later views are missing too.
    missingId: {
      id = R.id.firstTime;
      TextView firstTime = rootView.findViewById(id);
      if (firstTime == null) {
        break missingId;
      }

      id = R.id.profileImage;
      // CircularImageView comes from an external image-view library; the view with this id must be
      // of that type.
      CircularImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retray;
      Button retray = rootView.findViewById(id);
      if (retray == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Arguments follow the private constructor's order; the root cast requires a LinearLayout.
      return new FragmentSplashScreenBinding((LinearLayout) rootView, firstTime, profileImage,
          progressBar, retray, textView);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
