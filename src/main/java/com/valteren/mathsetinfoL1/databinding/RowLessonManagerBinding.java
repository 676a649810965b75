/*
 * Binds an inflated row_lesson_manager layout. inflate creates the views and passes the root to
 * bind. bind finds a CardView container, a date text, a delete LinearLayout and a username text by
 * id, and wraps them with the root LinearLayout. The first view not found stops binding with an
 * exception that names its id.
 */
package com.valteren.mathsetinfoL1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.valteren.mathsetinfoL1.R;

public final class RowLessonManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView container;

  @NonNull
  public final TextView date;

  /**
   * A LinearLayout rather than a button widget, so a click listener set here covers that whole
   * group of views.
   */
  @NonNull
  public final LinearLayout delete;

  @NonNull
  public final TextView username;

  private RowLessonManagerBinding(@NonNull LinearLayout rootView, @NonNull CardView container,
      @NonNull TextView date, @NonNull LinearLayout delete, @NonNull TextView username) {
    this.rootView = rootView;
    this.container = container;
    this.date = date;
    this.delete = delete;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLessonManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLessonManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false ensures inflate returns the inflated root and not parent, which is what bind casts.
    View root = inflater.inflate(R.layout.row_lesson_manager, parent, false);
    // Requires parent to be non-null when attachToParent is true, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLessonManagerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // Each null result breaks out of the labeled block, skipping the return. If date is missing,
    // delete and username are never searched for.
    missingId: {
      id = R.id.container;
      CardView container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      // The layout must give the view with this id the LinearLayout type; findViewById infers the
      // target type from the local variable.
      id = R.id.delete;
      LinearLayout delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // Built only once all four views exist; casting the root throws ClassCastException if it is
      // not a LinearLayout.
      return new RowLessonManagerBinding((LinearLayout) rootView, container, date, delete,
          username);
    }
    // Yields the full resource name, for example "com.valteren.mathsetinfoL1:id/date" when the
    // date lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
