/*
 * View binding for the fragment_showcase layout: a constraint layout root holding a banner frame,
 * an included header and a recycler view. bind looks these up by id in that order and wraps the
 * header in HeaderItemBinding. It throws with the resource name of the first id it cannot find.
 * inflate builds the layout and then calls bind.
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

import com.ixtenix.felis.videogallery.jw.R;

public final class ShowcaseFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout bannerContainer;

    /**
     * Binding of the included header layout rather than a plain view.
     */
    @NonNull
    public final HeaderItemBinding header;

    @NonNull
    public final RecyclerView recyclerView;

    private ShowcaseFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout bannerContainer, @NonNull HeaderItemBinding header,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.header = header;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShowcaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShowcaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is not asked to attach, so it returns the layout root for bind; attaching
        // happens below and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_showcase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShowcaseFragmentBinding bind(@NonNull View rootView) {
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
            // Runs before the recycler view lookup, so an exception from the header's own binding
            // is raised ahead of a missing recycler view.
            HeaderItemBinding binding_header = HeaderItemBinding.bind(header);

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout throws ClassCastException for any other root
            // type.
            return new ShowcaseFragmentBinding((ConstraintLayout) rootView, bannerContainer,
                    binding_header, recyclerView);
        }
        // Example: if only the recycler view is absent, id is R.id.recyclerView here and the
        // message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
