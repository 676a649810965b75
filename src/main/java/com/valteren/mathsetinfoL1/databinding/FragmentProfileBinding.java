/*
 * Gives typed access to the views of the fragment_profile layout, whose root is a
 * CoordinatorLayout. Either inflate overload builds the tree and passes its root to bind, and bind
 * may also be given a tree inflated elsewhere. bind looks up eighteen child views by ID: thirteen
 * CardViews, four TextViews and one CircularImageView from a third-party library. It returns a
 * binding only if every lookup succeeds; otherwise it throws, naming the first missing ID. All
 * fields stay final once the private constructor sets them.
 */
package com.valteren.mathsetinfoL1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.valteren.mathsetinfoL1.R;
import com.mikhaellopez.circularimageview.CircularImageView;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view passed to bind, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CardView activate;

  @NonNull
  public final CardView category;

  @NonNull
  public final CardView downloadAll;

  @NonNull
  public final CardView facebook;

  @NonNull
  public final CardView faq;

  @NonNull
  public final CardView feedback;

  @NonNull
  public final CardView instgram;

  @NonNull
  public final CardView lang;

  @NonNull
  public final TextView level;

  @NonNull
  public final CardView logout;

  @NonNull
  public final CardView ourApps;

  @NonNull
  public final CardView payment;

  @NonNull
  public final TextView point;

  /**
   * Typed as CircularImageView, so the layout element under profileImage must be that class or a
   * subclass.
   */
  @NonNull
  public final CircularImageView profileImage;

  @NonNull
  public final CardView quiz;

  @NonNull
  public final CardView rateUs;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView username;

  private FragmentProfileBinding(@NonNull CoordinatorLayout rootView, @NonNull CardView activate,
      @NonNull CardView category, @NonNull CardView downloadAll, @NonNull CardView facebook,
      @NonNull CardView faq, @NonNull CardView feedback, @NonNull CardView instgram,
      @NonNull CardView lang, @NonNull TextView level, @NonNull CardView logout,
      @NonNull CardView ourApps, @NonNull CardView payment, @NonNull TextView point,
      @NonNull CircularImageView profileImage, @NonNull CardView quiz, @NonNull CardView rateUs,
      @NonNull TextView time, @NonNull TextView username) {
    this.rootView = rootView;
    this.activate = activate;
    this.category = category;
    this.downloadAll = downloadAll;
    this.facebook = facebook;
    this.faq = faq;
    this.feedback = feedback;
    this.instgram = instgram;
    this.lang = lang;
    this.level = level;
    this.logout = logout;
    this.ourApps = ourApps;
    this.payment = payment;
    this.point = point;
    this.profileImage = profileImage;
    this.quiz = quiz;
    this.rateUs = rateUs;
    this.time = time;
    this.username = username;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the returned root is unattached and the caller must add it to a
   * container.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attachment off so that the layout root
    // comes back for bind. addView below attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      // Lookups run in the alphabetical order of the field names, which decides which ID is
      // reported when several are missing. For example, a layout lacking both logout and username
      // reports logout.
      id = R.id.activate;
      CardView activate = rootView.findViewById(id);
      if (activate == null) {
        break missingId;
      }

      id = R.id.category;
      CardView category = rootView.findViewById(id);
      if (category == null) {
        break missingId;
      }

      id = R.id.downloadAll;
      CardView downloadAll = rootView.findViewById(id);
      if (downloadAll == null) {
        break missingId;
      }

      id = R.id.facebook;
      CardView facebook = rootView.findViewById(id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.faq;
      CardView faq = rootView.findViewById(id);
      if (faq == null) {
        break missingId;
      }

      id = R.id.feedback;
      CardView feedback = rootView.findViewById(id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.instgram;
      CardView instgram = rootView.findViewById(id);
      if (instgram == null) {
        break missingId;
      }

      id = R.id.lang;
      CardView lang = rootView.findViewById(id);
      if (lang == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = rootView.findViewById(id);
      if (level == null) {
        break missingId;
      }

      id = R.id.logout;
      CardView logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.our_apps;
      CardView ourApps = rootView.findViewById(id);
      if (ourApps == null) {
        break missingId;
      }

      id = R.id.payment;
      CardView payment = rootView.findViewById(id);
      if (payment == null) {
        break missingId;
      }

      id = R.id.point;
      TextView point = rootView.findViewById(id);
      if (point == null) {
        break missingId;
      }

      id = R.id.profileImage;
      // If the view under this ID is a plain ImageView rather than a CircularImageView, the
      // assignment throws ClassCastException instead of reaching the missing-view path.
      CircularImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.quiz;
      CardView quiz = rootView.findViewById(id);
      if (quiz == null) {
        break missingId;
      }

      id = R.id.rate_us;
      CardView rateUs = rootView.findViewById(id);
      if (rateUs == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // Reached only once all eighteen lookups return non-null views. The constructor arguments
      // follow the same order as the field declarations.
      return new FragmentProfileBinding((CoordinatorLayout) rootView, activate, category,
          downloadAll, facebook, faq, feedback, instgram, lang, level, logout, ourApps, payment,
          point, profileImage, quiz, rateUs, time, username);
    }
    // id holds the failed ID, which getResourceName gives in package:type/entry form, for example
    // a name ending in id/rate_us. The NullPointerException carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
