/*
 * View binding for the fragment_playlist layout: a constraint layout root with a banner frame, an
 * included header, a recycler view and a title text view. bind looks these up by id in that order
 * and binds the header through HeaderItemBinding. On the first missing view it throws with that
 * view's resource name. inflate builds the layout and then calls bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtenix.felis.videogallery.jw.R;

public final class PlaylistFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout bannerContainer;

    @NonNull
    public final HeaderItemBinding header;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    private PlaylistFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout bannerContainer, @NonNull HeaderItemBinding header,
            @NonNull RecyclerView recyclerView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.header = header;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaylistFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaylistFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the layout root for bind; a parent only
        // supplies layout parameters, and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_playlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaylistFragmentBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id for the error message.
        int id;
        missingId: {
            id = R.id.bannerContainer;
            FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.layoutHeader;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // Runs before the recycler view and title are looked up, so any exception from the
            // header's own binding comes ahead of a missing recycler view or title.
            HeaderItemBinding binding_header = HeaderItemBinding.bind(header);

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a layout with a different root type fails
            // here with ClassCastException.
            return new PlaylistFragmentBinding((ConstraintLayout) rootView, bannerContainer,
                    binding_header, recyclerView, titleView);
        }
        // Example: with the banner, header and recycler view present but no title, id is
        // R.id.tvTitle and the message ends with that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
