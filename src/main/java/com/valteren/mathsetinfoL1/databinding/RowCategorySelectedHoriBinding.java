/*
 * Wraps an inflated row_category_selected_hori layout whose root is a CardView and exposes no
 * child views. bind only checks the root for null and casts it, so getRoot is the sole access
 * point.
 */
package com.valteren.mathsetinfoL1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.valteren.mathsetinfoL1.R;

public final class RowCategorySelectedHoriBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private RowCategorySelectedHoriBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCategorySelectedHoriBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCategorySelectedHoriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the card itself rather than parent, so the cast in bind applies
    // to the right view.
    View root = inflater.inflate(R.layout.row_category_selected_hori, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCategorySelectedHoriBinding bind(@NonNull View rootView) {
    // No lookup touches rootView here, so without this check a null root would pass the cast and
    // be stored in the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a CardView.
    return new RowCategorySelectedHoriBinding((CardView) rootView);
  }
}
