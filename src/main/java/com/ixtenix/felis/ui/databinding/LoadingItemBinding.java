/*
 * View binding for the ui_item_loading_indicator layout, whose root is a frame layout with no
 * bound children; the root is returned by getRoot and also exposed as frame. inflate builds the
 * layout and hands its root to bind.
 */
package com.ixtenix.felis.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtenix.felis.ui.R;

public final class LoadingItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout frame;

    private LoadingItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame) {
        this.rootView = rootView;
        this.frame = frame;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes the inflater return the frame itself, which bind
        // requires; a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.ui_item_loading_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a FrameLayout throws ClassCastException.
        FrameLayout frame = (FrameLayout) rootView;

        return new LoadingItemBinding((FrameLayout) rootView, frame);
    }
}
