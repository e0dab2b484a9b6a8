/*
 * View binding for the ui_loading_indicator layout, whose root is itself the progress bar. bind
 * casts the given view and exposes it both as root and as progressBar, and inflate builds the
 * layout before binding it.
 */
package com.ixtenix.felis.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtenix.felis.ui.R;

public final class LoadingIndicatorBinding implements ViewBinding {
    @NonNull
    private final ProgressBar rootView;

    @NonNull
    public final ProgressBar progressBar;

    private LoadingIndicatorBinding(@NonNull ProgressBar rootView,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ProgressBar getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingIndicatorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the code below so the inflater returns the progress bar itself;
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.ui_loading_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingIndicatorBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A view that is not a ProgressBar fails here with a ClassCastException.
        ProgressBar progressBar = (ProgressBar) rootView;

        return new LoadingIndicatorBinding((ProgressBar) rootView, progressBar);
    }
}
