/*
 * Turns dialog_won_quiz into a typed holder. inflate creates the root without attaching it,
 * optionally adds it to parent, and delegates to bind. bind finds exit and then restartGame, then
 * casts the root. A missing view ends bind with a NullPointerException that names it.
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
 * Holds the exit and restart buttons of dialog_won_quiz; both are required.
 */
public final class DialogWonQuizBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button exit;

  @NonNull
  public final Button restartGame;

  private DialogWonQuizBinding(@NonNull LinearLayout rootView, @NonNull Button exit,
      @NonNull Button restartGame) {
    this.rootView = rootView;
    this.exit = exit;
    this.restartGame = restartGame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWonQuizBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout attributes against, so
    // the container the root is later added to decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWonQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_won_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWonQuizBinding bind(@NonNull View rootView) {
    int id;
    // id names the view last looked up, so after a break it is the missing one.
    missingId: {
      id = R.id.exit;
      Button exit = rootView.findViewById(id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.restart_game;
      // This check is reached only when exit was found. If both views are missing, only exit is
      // named.
      Button restartGame = rootView.findViewById(id);
      if (restartGame == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new DialogWonQuizBinding((LinearLayout) rootView, exit, restartGame);
    }
    // For example, a layout without restart_game passes the exit check and breaks at the second
    // one, so the message names id/restart_game.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
