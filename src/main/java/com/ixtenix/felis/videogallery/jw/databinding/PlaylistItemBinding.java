/*
 * Inflates the item_playlist_playlist layout and exposes its thumbnail image and title text as
 * final fields. inflate hands the root to bind. bind resolves the two children in order and
 * returns a binding only when both exist; otherwise it throws naming the missing one.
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

public final class PlaylistItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPlaylistThumbnail;

  @NonNull
  public final TextView tvTitle;

  private PlaylistItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgPlaylistThumbnail, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgPlaylistThumbnail = imgPlaylistThumbnail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params, and attaching is done afterwards so bind gets the
    // inflated root. attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_playlist_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error names the missing view.
    int id;
    // imgPlaylistThumbnail is looked up first. If the thumbnail and the title are both missing,
    // the message names imgPlaylistThumbnail only.
    missingId: {
      id = R.id.imgPlaylistThumbnail;
      ImageView imgPlaylistThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgPlaylistThumbnail == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // The TextView type comes from this assignment. A view of another class under tvTitle throws
      // ClassCastException instead of the missing-view error.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws.
      return new PlaylistItemBinding((ConstraintLayout) rootView, imgPlaylistThumbnail, tvTitle);
    }
    // This line runs only after a break, so id is the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
