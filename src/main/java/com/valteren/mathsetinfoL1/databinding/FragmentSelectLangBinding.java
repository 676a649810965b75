/*
 * Wraps the select-language layout, a RelativeLayout root holding three CardViews (Arr, Frr and
 * next), so callers reach them through fields instead of repeated lookups. Both inflate overloads
 * build the view tree and pass it to bind. bind looks up each card by id and returns a binding
 * only when all three are found.
 */
package com.valteren.mathsetinfoL1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.valteren.mathsetinfoL1.R;

public final class FragmentSelectLangBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView Arr;

  @NonNull
  public final CardView Frr;

  @NonNull
  public final CardView next;

  private FragmentSelectLangBinding(@NonNull RelativeLayout rootView, @NonNull CardView Arr,
      @NonNull CardView Frr, @NonNull CardView next) {
    this.rootView = rootView;
    this.Arr = Arr;
    this.Frr = Frr;
    this.next = next;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectLangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can make layout params for it. Attaching is done by
    // hand below, so root stays the inflated view rather than the parent. If attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_select_lang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectLangBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first card that was not
    // found, and the message below reports that one.
    missingId: {
      id = R.id.Arr;
      CardView Arr = rootView.findViewById(id);
      if (Arr == null) {
        break missingId;
      }

      id = R.id.Frr;
      CardView Frr = rootView.findViewById(id);
      if (Frr == null) {
        break missingId;
      }

      id = R.id.next;
      CardView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentSelectLangBinding((RelativeLayout) rootView, Arr, Frr, next);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
