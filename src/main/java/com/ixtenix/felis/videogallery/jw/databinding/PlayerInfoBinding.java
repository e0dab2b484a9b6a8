/*
 * Inflates the item_player_info layout and exposes a FrameLayout container plus three text views
 * as final fields. inflate delegates to bind, which resolves each child by id in a fixed order and
 * stops at the first one missing. It then throws with that view's resource name, so a returned
 * binding always has all four fields set.
 */
package com.ixtenix.felis.videogallery.jw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtenix.felis.videogallery.jw.R;

public final class PlayerInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout mrecContainer;

  @NonNull
  public final TextView txtNextUp;

  @NonNull
  public final TextView txtPlayerDescription;

  @NonNull
  public final TextView txtPlayerTitle;

  private PlayerInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout mrecContainer, @NonNull TextView txtNextUp,
      @NonNull TextView txtPlayerDescription, @NonNull TextView txtPlayerTitle) {
    this.rootView = rootView;
    this.mrecContainer = mrecContainer;
    this.txtNextUp = txtNextUp;
    this.txtPlayerDescription = txtPlayerDescription;
    this.txtPlayerTitle = txtPlayerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so bind always gets the inflated root rather than
    // the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_player_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerInfoBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error names the missing view.
    int id;
    // The order is mrecContainer, txtNextUp, txtPlayerDescription, txtPlayerTitle. For example, if
    // only the two description and title views are missing, the error names txtPlayerDescription.
    missingId: {
      id = R.id.mrecContainer;
      // findChildViewById is generic, so the view type comes from this assignment. A view of
      // another class under this id fails with ClassCastException, not the missing-view error.
      FrameLayout mrecContainer = ViewBindings.findChildViewById(rootView, id);
      if (mrecContainer == null) {
        break missingId;
      }

      id = R.id.txtNextUp;
      TextView txtNextUp = ViewBindings.findChildViewById(rootView, id);
      if (txtNextUp == null) {
        break missingId;
      }

      id = R.id.txtPlayerDescription;
      TextView txtPlayerDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtPlayerDescription == null) {
        break missingId;
      }

      id = R.id.txtPlayerTitle;
      TextView txtPlayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPlayerTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new PlayerInfoBinding((ConstraintLayout) rootView, mrecContainer, txtNextUp,
          txtPlayerDescription, txtPlayerTitle);
    }
    // Only a break reaches this line, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
