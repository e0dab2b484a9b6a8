/*
 * View binding for the item_showcase_loading layout, which binds no children and exposes only its
 * constraint layout root. inflate builds the layout, and bind checks the root for null and casts
 * it.
 */
package com.ixtenix.felis.videogallery.jw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixtenix.felis.videogallery.jw.R;

public final class ShowcaseLoadingItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ShowcaseLoadingItemBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShowcaseLoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShowcaseLoadingItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so it returns the layout root; with attachToParent true
        // the parent must be non-null.
        View root = inflater.inflate(R.layout.item_showcase_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShowcaseLoadingItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a ConstraintLayout throws ClassCastException here.
        return new ShowcaseLoadingItemBinding((ConstraintLayout) rootView);
    }
}
