/*
 * View binding for the item_showcase_playlist_item layout: a constraint layout root with a
 * thumbnail image and a title text view. inflate builds the layout and passes its root to bind.
 * bind finds both children by id, thumbnail first, and throws with the resource name of the first
 * one missing.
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

public final class ShowcasePlaylistEntryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final TextView titleView;

    private ShowcasePlaylistEntryBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView thumbnail, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.thumbnail = thumbnail;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShowcasePlaylistEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShowcasePlaylistEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching during inflation makes the inflater return the layout root; with
        // attachToParent true the parent must be non-null.
        View root = inflater.inflate(R.layout.item_showcase_playlist_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShowcasePlaylistEntryBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id for the error message.
        int id;
        missingId: {
            id = R.id.imgLandingPlaylistThumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            // Only reached once the thumbnail is found, so a layout lacking both views reports the
            // thumbnail's id.
            id = R.id.txtLandingPlaylistTitle;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout throws ClassCastException for any other root
            // type.
            return new ShowcasePlaylistEntryBinding((ConstraintLayout) rootView, thumbnail,
                    titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
