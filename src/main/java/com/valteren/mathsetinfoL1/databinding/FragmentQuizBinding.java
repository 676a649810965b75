/*
 * Gives typed access to the views of the fragment_quiz layout, whose root is a LinearLayout. The
 * inflate overloads build the tree and pass its root to bind, which looks up twelve child views by
 * ID in order and reuses the root as mainContent. The three CardViews r1, r2 and r3 are each
 * paired with a TextView field of the same name plus Test. A binding is returned only when every
 * lookup succeeds; otherwise bind throws, naming the first missing ID.
 */
package com.valteren.mathsetinfoL1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.valteren.mathsetinfoL1.R;

public final class FragmentQuizBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton back;

  /**
   * Same object as rootView; it is not found by ID.
   */
  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final TextView numberQ;

  @NonNull
  public final TextView point;

  @NonNull
  public final CardView q;

  @NonNull
  public final TextView question;

  @NonNull
  public final CardView r1;

  @NonNull
  public final TextView r1Test;

  @NonNull
  public final CardView r2;

  @NonNull
  public final TextView r2Test;

  @NonNull
  public final CardView r3;

  @NonNull
  public final TextView r3Test;

  @NonNull
  public final TextView timer;

  private FragmentQuizBinding(@NonNull LinearLayout rootView, @NonNull ImageButton back,
      @NonNull LinearLayout mainContent, @NonNull TextView numberQ, @NonNull TextView point,
      @NonNull CardView q, @NonNull TextView question, @NonNull CardView r1,
      @NonNull TextView r1Test, @NonNull CardView r2, @NonNull TextView r2Test,
      @NonNull CardView r3, @NonNull TextView r3Test, @NonNull TextView timer) {
    this.rootView = rootView;
    this.back = back;
    this.mainContent = mainContent;
    this.numberQ = numberQ;
    this.point = point;
    this.q = q;
    this.question = question;
    this.r1 = r1;
    this.r1Test = r1Test;
    this.r2 = r2;
    this.r2Test = r2Test;
    this.r3 = r3;
    this.r3Test = r3Test;
    this.timer = timer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, leaving the root unattached for the caller to place.
   */
  @NonNull
  public static FragmentQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays off here so the layout root, not the parent, comes back for bind. When
    // attachToParent is true, addView runs on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuizBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      id = R.id.back;
      ImageButton back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      // The root is cast right after back is found. A root that is not a LinearLayout therefore
      // throws ClassCastException before any later ID is checked.
      LinearLayout mainContent = (LinearLayout) rootView;

      id = R.id.number_q;
      // A view under this ID whose class is not TextView throws ClassCastException at this
      // assignment instead of taking the missing-view path.
      TextView numberQ = rootView.findViewById(id);
      if (numberQ == null) {
        break missingId;
      }

      id = R.id.point;
      TextView point = rootView.findViewById(id);
      if (point == null) {
        break missingId;
      }

      id = R.id.q;
      CardView q = rootView.findViewById(id);
      if (q == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      id = R.id.r1;
      CardView r1 = rootView.findViewById(id);
      if (r1 == null) {
        break missingId;
      }

      id = R.id.r1Test;
      TextView r1Test = rootView.findViewById(id);
      if (r1Test == null) {
        break missingId;
      }

      id = R.id.r2;
      CardView r2 = rootView.findViewById(id);
      if (r2 == null) {
        break missingId;
      }

      id = R.id.r2Test;
      TextView r2Test = rootView.findViewById(id);
      if (r2Test == null) {
        break missingId;
      }

      id = R.id.r3;
      CardView r3 = rootView.findViewById(id);
      if (r3 == null) {
        break missingId;
      }

      id = R.id.r3Test;
      TextView r3Test = rootView.findViewById(id);
      if (r3Test == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = rootView.findViewById(id);
      if (timer == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail, since the same cast already succeeded for
      // mainContent.
      return new FragmentQuizBinding((LinearLayout) rootView, back, mainContent, numberQ, point, q,
          question, r1, r1Test, r2, r2Test, r3, r3Test, timer);
    }
    // The message names the failing ID; a layout lacking only timer reports a name ending in
    // id/timer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
