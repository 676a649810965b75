/*
 * Gives typed access to the views of the fragment_payment layout, built either from a fresh
 * inflation or from an existing tree passed to bind. bind looks up five child views by ID in order
 * and throws on the first missing one, naming it. The remaining field, nestedContent, is not
 * looked up but is the root itself. All fields are final and set once in the private constructor.
 */
package com.valteren.mathsetinfoL1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.valteren.mathsetinfoL1.R;

public final class FragmentPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final Button button;

  @NonNull
  public final TextInputEditText edit;

  @NonNull
  public final ImageView iconImage;

  /**
   * Always the same object as rootView, so changes made through it apply to the whole layout root.
   */
  @NonNull
  public final LinearLayout nestedContent;

  @NonNull
  public final TextView problem;

  private FragmentPaymentBinding(@NonNull LinearLayout rootView, @NonNull ImageButton back,
      @NonNull Button button, @NonNull TextInputEditText edit, @NonNull ImageView iconImage,
      @NonNull LinearLayout nestedContent, @NonNull TextView problem) {
    this.rootView = rootView;
    this.back = back;
    this.button = button;
    this.edit = edit;
    this.iconImage = iconImage;
    this.nestedContent = nestedContent;
    this.problem = problem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView so that bind receives the layout root rather than the parent.
    // Passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      id = R.id.back;
      ImageButton back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.edit;
      TextInputEditText edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      // No null check is needed because the root itself is used. If the root is not a
      // LinearLayout, the cast throws ClassCastException here, before problem is looked up.
      LinearLayout nestedContent = (LinearLayout) rootView;

      id = R.id.problem;
      TextView problem = rootView.findViewById(id);
      if (problem == null) {
        break missingId;
      }

      return new FragmentPaymentBinding((LinearLayout) rootView, back, button, edit, iconImage,
          nestedContent, problem);
    }
    // The message names the failing ID in package:type/entry form; if only problem is absent, it
    // ends in id/problem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
