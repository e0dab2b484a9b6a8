/*
 * View binding for the fragment_player layout: a constraint layout root holding a banner frame, a
 * player view, an included header and a recycler view. inflate builds the layout and hands its
 * root to bind. bind finds the children by id in a fixed order, binds the included header through
 * HeaderItemBinding, and throws naming the first id it cannot find.
 */
package com.ixtenix.felis.videogallery.jw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.ixtenix.felis.videogallery.jw.R;

public final class PlayerFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout bannerContainer;

    /**
     * Binding for the included header layout, built from the view found under layoutHeader.
     */
    @NonNull
    public final HeaderItemBinding header;

    @NonNull
    public final JWPlayerView playerView;

    @NonNull
    public final RecyclerView recyclerView;

    private PlayerFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout bannerContainer, @NonNull JWPlayerView playerView,
            @NonNull HeaderItemBinding header, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.header = header;
        this.playerView = playerView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflating so the inflater returns the layout root, which
        // bind expects; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerFragmentBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id for the error message.
        int id;
        missingId: {
            id = R.id.bannerContainer;
            FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.jwPlayerView;
            JWPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            // The header is an included layout, so only its root is looked up here and its own
            // children are resolved by HeaderItemBinding.bind.
            id = R.id.layoutHeader;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            HeaderItemBinding binding_header = HeaderItemBinding.bind(header);

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout; another root type throws ClassCastException
            // even when every child was found.
            return new PlayerFragmentBinding((ConstraintLayout) rootView, bannerContainer,
                    playerView, binding_header, recyclerView);
        }
        // id holds the lookup that failed: if the banner and player are found but the header is
        // not, the message names R.id.layoutHeader.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
