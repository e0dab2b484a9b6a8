package com.ixtenix.inventory.renderer.plugins.impl.mraid.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Moves MRAID containers between the ad's place and the activity's root view (for resize and
 * expand).
 */
public final class ViewHierarchyUtils {
    private ViewHierarchyUtils() {
    }

    /**
     * Does nothing for null or for a view without a parent group.
     */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The content view of the activity, else the root of the view's own hierarchy. */
    public static ViewGroup getRootView(View view, Activity activity) {
        if (activity != null) {
            View content = activity.findViewById(android.R.id.content);
            if (content instanceof ViewGroup) {
                return (ViewGroup) content;
            }
        }
        // With no activity content view, this falls back to the top of the view's own tree; null
        // if that top is not a group.
        View root = view.getRootView();
        return root instanceof ViewGroup ? (ViewGroup) root : null;
    }

    /**
     * Fills the root.
     */
    public static void addToRootView(View anchor, Activity activity, View view) {
        addToRootView(anchor, activity, view,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public static void addToRootView(View anchor, Activity activity, View view, ViewGroup.LayoutParams layoutParams) {
        ViewGroup root = getRootView(anchor, activity);
        // With no root found, the view stays where it is.
        if (root != null) {
            // A view still in a parent cannot be added elsewhere, so it is detached first.
            removeFromParent(view);
            root.addView(view, layoutParams);
        }
    }
}
