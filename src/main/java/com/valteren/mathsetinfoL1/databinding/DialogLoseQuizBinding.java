/*
 * Turns dialog_lose_quiz into typed fields. Both inflate overloads build the layout unattached and
 * pass its root to bind. bind finds each required button by id, and if one is absent it throws a
 * NullPointerException naming it; otherwise it builds the binding with the root cast to
 * LinearLayout.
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

/**
 * Holds the two buttons of dialog_lose_quiz. Both are Buttons, so swapping the constructor
 * arguments would compile and mix up continue and restart.
 */
public final class DialogLoseQuizBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button continueGame;

  @NonNull
  public final Button restart;

  private DialogLoseQuizBinding(@NonNull LinearLayout rootView, @NonNull Button continueGame,
      @NonNull Button restart) {
    this.rootView = rootView;
    this.continueGame = continueGame;
    this.restart = restart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoseQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoseQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_lose_quiz, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it. The root
    // is added after inflating, so bind receives the layout's own root instead of the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoseQuizBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the view that was not found.
    int id;
    // Checks run as continueGame, then restart; the first missing one is reported.
    missingId: {
      id = R.id.continue_game;
      Button continueGame = rootView.findViewById(id);
      if (continueGame == null) {
        break missingId;
      }

      id = R.id.restart;
      Button restart = rootView.findViewById(id);
      if (restart == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogLoseQuizBinding((LinearLayout) rootView, continueGame, restart);
    }
    // Example: if continue_game is found but restart is not, id is R.id.restart here, and the
    // message ends in restart's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
