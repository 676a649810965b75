/*
 * Supplies typed access to fragment_lessons_manager. Both inflate overloads create the root
 * without attaching it, optionally add it to parent, and end in bind. bind requires five views in
 * field order and casts the root to LinearLayout. A missing view makes bind throw a
 * NullPointerException naming its resource id, so no partly filled binding exists.
 */
package com.valteren.mathsetinfoL1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valteren.mathsetinfoL1.R;

/**
 * Binds fragment_lessons_manager: a list with the exit, our-apps, rate and share cards.
 * LibraryFragment and lesson_file_manager both use it; the latter reads only recyclerView.
 */
public final class FragmentLessonsManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView exist;

  @NonNull
  public final CardView ourApps;

  @NonNull
  public final CardView rateUs;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CardView shareApp;

  private FragmentLessonsManagerBinding(@NonNull LinearLayout rootView, @NonNull CardView exist,
      @NonNull CardView ourApps, @NonNull CardView rateUs, @NonNull RecyclerView recyclerView,
      @NonNull CardView shareApp) {
    // Each field is set from a value that bind has already checked, so each @NonNull holds for the
    // life of the object.
    this.rootView = rootView;
    this.exist = exist;
    this.ourApps = ourApps;
    this.rateUs = rateUs;
    this.recyclerView = recyclerView;
    this.shareApp = shareApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLessonsManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLessonsManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here means bind searches only the new layout; addView below is the only place the
    // root joins parent.
    View root = inflater.inflate(R.layout.fragment_lessons_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLessonsManagerBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order, and only the first missing view is reported.
    missingId: {
      id = R.id.exist;
      CardView exist = rootView.findViewById(id);
      if (exist == null) {
        break missingId;
      }

      id = R.id.our_apps;
      CardView ourApps = rootView.findViewById(id);
      if (ourApps == null) {
        break missingId;
      }

      id = R.id.rate_us;
      CardView rateUs = rootView.findViewById(id);
      if (rateUs == null) {
        break missingId;
      }

      // A screen that reads only recyclerView still needs all four cards in the layout, because
      // bind checks them too. A missing share_app fails after this check.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.share_app;
      CardView shareApp = rootView.findViewById(id);
      if (shareApp == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new FragmentLessonsManagerBinding((LinearLayout) rootView, exist, ourApps, rateUs,
          recyclerView, shareApp);
    }
    // For example, with our_apps absent, exist passes and the second check breaks, so the message
    // names id/our_apps.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
