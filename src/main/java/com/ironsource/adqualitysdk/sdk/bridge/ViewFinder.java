/*
 * Searches Android view trees for views that match a type, an optional set of ids and an optional
 * class-name prefix, and appends the matches to a caller's list. collectFromActivity tries one
 * view id first, then falls back to the whole window. collectViews does the depth-first walk and
 * tests each child with matches. getActivity walks up from a view and unwraps its context to find
 * the owning Activity.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ViewFinder {

    /**
     * z stops after the first match, z2 continues the search into a matched view's children, list
     * limits the ids and str limits the class-name prefix. An id of -1 skips the targeted lookup.
     */
    public static <E extends View> void collectFromActivity(Activity activity, Class<E> cls, int i, String str, boolean z, boolean z2, List<Integer> list, List<E> list2) {
        if (i != -1) {
            View viewFindViewById = activity.findViewById(i);
            if (cls.isInstance(viewFindViewById)) {
                ((List) list2).add(viewFindViewById);
                if (z) {
                    return;
                }
            }
            // A missing id gives null, which collectViews ignores because null is not a ViewGroup.
            collectViews(viewFindViewById, cls, str, z, z2, list, list2);
            if (list2.size() > 0 && z) {
                return;
            }
        }
        // 16908290 is android.R.id.content. When z is false this search also runs and appends to
        // the same list.
        View viewFindViewById2 = activity.findViewById(16908290);
        if (viewFindViewById2 != null) {
            collectFromRoot(viewFindViewById2, cls, str, z, z2, list, list2);
        }
    }

    
    private static <E extends View> void collectFromRoot(View view, Class<E> cls, String str, boolean z, boolean z2, List<Integer> list, List<E> list2) {
        View view2 = view;
        // Climbs while the parent is a ViewGroup, so the walk starts at the window's top view and
        // not only the content area.
        while (view2.getParent() != null) {
            if (!(view2.getParent() instanceof ViewGroup)) {
                break;
            } else {
                view2 = (View) view2.getParent();
            }
        }
        collectViews(view2, cls, str, z, z2, list, list2);
    }

    
    public static <E extends View> void collectFromView(View view, Class<E> cls, boolean z, boolean z2, List<Integer> list, List<E> list2) {
        collectViews(view, cls, null, z, z2, list, list2);
    }

    
    public static <E extends View> void collectViews(View view, Class<E> cls, String str, boolean z, boolean z2, List<Integer> list, List<E> list2) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                // Only children are tested, never the starting view. When z2 is false, a matched
                // view's subtree is skipped.
                if (matches(childAt, cls, str, list)) {
                    ((List) list2).add(childAt);
                    if (z) {
                        return;
                    } else if (z2) {
                        collectViews(childAt, cls, str, z, z2, list, list2);
                    }
                } else {
                    collectViews(childAt, cls, str, z, z2, list, list2);
                    // Passes an early stop found deeper in the tree up through each level of the
                    // recursion.
                    if (list2 != null && list2.size() > 0 && z) {
                        return;
                    }
                }
            }
        }
    }

    
    public static <E extends View> boolean matches(View view, Class<E> cls, String str, List<Integer> list) {
        // A null or empty id list accepts any id. A prefix like "com.foo." matches class
        // "com.foo.Bar".
        return cls.isInstance(view) && (isNullOrEmpty(list) || list.contains(Integer.valueOf(view.getId()))) && (str == null || view.getClass().getName().startsWith(str));
    }

    
    private static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    
    public static Activity getActivity(View view) {
        if (view != null) {
            View view2 = view;
            // Stops at the content view or at the top of the tree, then unwraps ContextWrapper
            // layers until an Activity appears.
            while (view2.getId() != 16908290 && (view2.getParent() instanceof View)) {
                view2 = (View) view2.getParent();
            }
            for (Context baseContext = view2.getContext(); baseContext instanceof ContextWrapper; baseContext = ((ContextWrapper) baseContext).getBaseContext()) {
                if (baseContext instanceof Activity) {
                    return (Activity) baseContext;
                }
            }
        }
        if (view != null) {
            // This fallback searches the view's own subtree and uses the content view's context
            // only when it is directly an Activity.
            View viewFindViewById = view.findViewById(16908290);
            if (viewFindViewById != null && (viewFindViewById.getContext() instanceof Activity)) {
                return (Activity) viewFindViewById.getContext();
            }
            return null;
        }
        return null;
    }
}
