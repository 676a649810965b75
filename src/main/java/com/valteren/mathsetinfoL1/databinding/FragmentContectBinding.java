/*
 * Turns fragment_contect into a binding with a back ImageButton and a TextView. inflate builds the
 * layout and hands its root to bind, which finds both views by id. If one is absent, bind throws a
 * NullPointerException naming the first such view; otherwise it stores both, with the root cast to
 * LinearLayout. The contect fragment creates the binding in onCreateView and drops it in
 * onDestroyView.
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
import androidx.viewbinding.ViewBinding;

import com.valteren.mathsetinfoL1.R;

/**
 * Binds fragment_contect, a back button over one text. The contect and ccpInfoDialogFragment
 * screens both use it, each with its own text.
 */
public final class FragmentContectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final TextView text;

  private FragmentContectBinding(@NonNull LinearLayout rootView, @NonNull ImageButton back,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.back = back;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, which the fragment returns from
    // onCreateView.
    return rootView;
  }

  @NonNull
  public static FragmentContectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contect, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null. contect passes
      // false and leaves adding the view to the fragment manager.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContectBinding bind(@NonNull View rootView) {
    int id;
    // Checks run as back, then text; the first missing one is reported.
    missingId: {
      id = R.id.back;
      // If the view with this id is not an ImageButton, the assignment throws ClassCastException
      // instead of the missing-view error.
      ImageButton back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new FragmentContectBinding((LinearLayout) rootView, back, text);
    }
    // Example: with back present and text absent, id is R.id.text, so the message names text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
