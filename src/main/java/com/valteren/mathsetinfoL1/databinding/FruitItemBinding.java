/*
 * Binds the fruit_item layout, a LinearLayout root with a single Button exposed as textView.
 * inflate inflates the row and delegates to bind, which makes one lookup and throws with the
 * resource name if the button is absent.
 */
package com.valteren.mathsetinfoL1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valteren.mathsetinfoL1.R;

public final class FruitItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button textView;

  private FruitItemBinding(@NonNull LinearLayout rootView, @NonNull Button textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FruitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FruitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned rather than the parent, because attaching is done by hand
    // below; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fruit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FruitItemBinding bind(@NonNull View rootView) {
    // There is only one view to find, so the id constant is used directly instead of a labeled
    // block. Although the field is named textView, the assignment expects a Button.
    Button textView = rootView.findViewById(R.id.textView);
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.textView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the root to be a LinearLayout.
    return new FruitItemBinding((LinearLayout) rootView, textView);
  }
}
