/*
 * Inflates the item_player_next layout and exposes its image and text view as final fields. Both
 * inflate overloads pass the new root to bind. bind looks up each child in order and either builds
 * the binding or throws naming the first view it could not find.
 */
package com.ixtenix.felis.videogallery.jw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtenix.felis.videogallery.jw.R;

public final class PlayerNextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgNextUp;

  @NonNull
  public final TextView txtNextUp;

  private PlayerNextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgNextUp,
      @NonNull TextView txtNextUp) {
    this.rootView = rootView;
    this.imgNextUp = imgNextUp;
    this.txtNextUp = txtNextUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerNextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater call never attaches, so bind receives this root rather than the parent. Any
    // attaching happens in the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_player_next, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerNextBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error names the missing view.
    int id;
    // imgNextUp is checked before txtNextUp. If both are absent, only imgNextUp appears in the
    // error.
    missingId: {
      id = R.id.imgNextUp;
      // The ImageView type is taken from this assignment. A differently typed view with this id
      // throws ClassCastException here.
      ImageView imgNextUp = ViewBindings.findChildViewById(rootView, id);
      if (imgNextUp == null) {
        break missingId;
      }

      id = R.id.txtNextUp;
      TextView txtNextUp = ViewBindings.findChildViewById(rootView, id);
      if (txtNextUp == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new PlayerNextBinding((ConstraintLayout) rootView, imgNextUp, txtNextUp);
    }
    // id holds the lookup that failed, and getResourceName turns it into readable text for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
