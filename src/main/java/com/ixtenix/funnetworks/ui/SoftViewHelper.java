package com.ixtenix.funnetworks.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

/**
 * A "soft view": content shown in the placeholder of a full-screen dialog over the engine. The
 * owner creates the dialog, hands it in with setDialog and calls show; hide (or back) closes the
 * content through hideImpl.
 */
public abstract class SoftViewHelper {

    /**
     * Also the context for views the subclasses create.
     */
    protected final Activity main;
    protected final int placeholderId;
    protected Dialog dialog;
    /**
     * Set by show, cleared by hide; guards hideImpl so it runs once for each show.
     */
    private boolean shown;

    public SoftViewHelper(Activity main, int placeholderId) {
        this.main = main;
        this.placeholderId = placeholderId;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /** The placeholder of the dialog, or null while there is none. */
    protected ViewGroup getPlaceholder() {
        // Looked up on each call, so it follows whichever dialog was set last.
        return dialog != null ? (ViewGroup) dialog.findViewById(placeholderId) : null;
    }

    /** Whether the view can show now; when not, reportWontShow is called. */
    public boolean canShow() {
        if (!canShowInternal()) {
            reportWontShow();
            return false;
        }
        return true;
    }

    protected boolean canShowInternal() {
        return true;
    }

    /** Tells whoever waits for the view that it will not show. */
    public void reportWontShow() {
    }

    public void show() {
        // Set before showInternal and kept even when showInternal adds nothing, so a later hide
        // still calls hideImpl.
        shown = true;
        showInternal();
    }

    protected void showInternal() {
    }

    public void hide() {
        // A second hide, or a hide before show, does nothing.
        if (!shown) {
            return;
        }
        shown = false;
        hideImpl();
    }

    protected abstract void hideImpl();

    public boolean isShown() {
        return shown;
    }

    /** Back closes the view; returns whether back was handled. */
    public boolean onBackPressed() {
        // Returning false lets the caller handle back itself.
        if (!shown) {
            return false;
        }
        hide();
        return true;
    }

    /** The banner ad's height changed (in dp), for views that lay out around it. */
    public void onBannerHeightChange(int heightDp) {
    }
}
