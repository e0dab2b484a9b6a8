/*
 * Inflates the item_header layout and holds its three image views in final fields, so callers
 * reach them without repeated lookups. Both inflate overloads end in bind, which checks each
 * required child in a fixed order. A binding is built only when every child is found; otherwise
 * bind throws with the missing view's resource name.
 */
package com.ixtenix.felis.videogallery.jw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtenix.felis.videogallery.jw.R;

public final class HeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgExit;

  @NonNull
  public final ImageView imgHeader;

  private HeaderItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgBack,
      @NonNull ImageView imgExit, @NonNull ImageView imgHeader) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgExit = imgExit;
    this.imgHeader = imgHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done separately because inflating with attach set returns the parent instead of this root.
    // If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error names the missing view.
    int id;
    // The lookups run in the order imgBack, imgExit, imgHeader, and the first null leaves the
    // block. So if imgExit and imgHeader are both absent, the message names only imgExit.
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgExit;
      ImageView imgExit = ViewBindings.findChildViewById(rootView, id);
      if (imgExit == null) {
        break missingId;
      }

      id = R.id.imgHeader;
      ImageView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      return new HeaderItemBinding((ConstraintLayout) rootView, imgBack, imgExit, imgHeader);
    }
    // This line is reached only through a break. getResourceName turns the int id into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
