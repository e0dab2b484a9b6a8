/*
 * View binding for the ui_fragment_data layout, whose root is a frame layout holding a content
 * container, an error text view and an included loading indicator. inflate builds the layout and
 * passes its root to bind. bind looks up each child by id and wraps the included indicator in its
 * own binding. The first child it cannot find ends binding with an exception naming that id.
 */
package com.ixtenix.felis.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtenix.felis.ui.R;

public final class FragmentDataBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final TextView errorView;

    @NonNull
    public final LoadingIndicatorBinding loadingIndicator;

    /**
     * Same object as the root view; the layout root is exposed under this name as well as through
     * getRoot.
     */
    @NonNull
    public final FrameLayout frame;

    private FragmentDataBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout contentContainer, @NonNull TextView errorView,
            @NonNull LoadingIndicatorBinding loadingIndicator, @NonNull FrameLayout frame) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.errorView = errorView;
        this.loadingIndicator = loadingIndicator;
        this.frame = frame;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach, so it returns the layout root rather than the
        // parent; a given parent only supplies layout parameters, and attaching is done by hand
        // below.
        View root = inflater.inflate(R.layout.ui_fragment_data, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDataBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id for the error message.
        int id;
        missingId: {
            id = R.id.content_container;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.error_view;
            TextView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.loading_indicator_layout;
            View loadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (loadingIndicator == null) {
                break missingId;
            }
            // The include's root is cast to ProgressBar inside LoadingIndicatorBinding, so that
            // view must be a progress bar.
            LoadingIndicatorBinding binding_loadingIndicator = LoadingIndicatorBinding.bind(loadingIndicator);

            FrameLayout frame = (FrameLayout) rootView;

            return new FragmentDataBinding((FrameLayout) rootView, contentContainer, errorView,
                    binding_loadingIndicator, frame);
        }
        // id still holds the lookup that failed; for example, if content_container is found but
        // error_view is not, the message names R.id.error_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
