/*
 * Wraps renderer content in a frame that keeps one image button above every child added later. The
 * button starts hidden at the top right. setCloseButtonType picks its look and shows it. From then
 * on a tap and back both run one click handler, which calls the optional click listener and then
 * the closed listener. The button is also reported to Open Measurement as a close-ad friendly
 * obstruction.
 */
package com.ixtenix.inventory.renderer.view.closeable;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.iab.omid.library.outfit7.adsession.FriendlyObstructionPurpose;
import com.ixtenix.inventory.renderer.view.RendererView;
import com.ixtenix.inventory.renderer.view.SizeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A renderer view with a close button over its content. The button stays hidden until a type is
 * set; back does what the button does once it is there.
 */
public abstract class CloseableRendererView extends FrameLayout implements RendererView, CloseableView {
    /**
     * Side of the square button and its optional gap from the edge, in dp; at density 2.0 they
     * become 80 and 16 px.
     */
    private static final int CLOSE_BUTTON_SIZE_DP = 40;
    private static final int CLOSE_BUTTON_MARGIN_DP = 8;

    private final ImageButton closeButton;
    private final RendererViewClosedListener rendererViewClosedListener;
    private View.OnClickListener closeButtonListener;
    /**
     * Null until setCloseButtonType is called; onBackButtonClicked reads it to know whether the
     * button is showing.
     */
    private CloseButtonType closeButtonType;

    public CloseableRendererView(Context context) {
        this(context, null);
    }

    public CloseableRendererView(Context context, RendererViewClosedListener rendererViewClosedListener) {
        super(context);
        this.rendererViewClosedListener = rendererViewClosedListener;
        closeButton = new ImageButton(context);
        closeButton.setContentDescription("Close");
        closeButton.setVisibility(View.GONE);
        // The view's own listener runs before the closed listener; a null listener is skipped.
        closeButton.setOnClickListener(view -> {
            if (closeButtonListener != null) {
                closeButtonListener.onClick(view);
            }
            if (this.rendererViewClosedListener != null) {
                this.rendererViewClosedListener.onCloseClicked(this);
            }
        });
        // The params are set before the button is added, so addView keeps them instead of making
        // default frame params.
        setCloseButtonLocation(CloseButtonLocation.TOP_RIGHT, true);
        addView(closeButton);
    }

    public void setCloseButtonListener(View.OnClickListener closeButtonListener) {
        this.closeButtonListener = closeButtonListener;
    }

    public void setCloseButtonType(CloseButtonType closeButtonType) {
        this.closeButtonType = closeButtonType;
        if (closeButtonType == CloseButtonType.IMAGE) {
            closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            closeButton.setBackgroundColor(Color.argb(128, 0, 0, 0));
        } else {
            closeButton.setImageDrawable(null);
            closeButton.setBackgroundColor(Color.TRANSPARENT);
        }
        closeButton.setVisibility(View.VISIBLE);
        // This runs on every call, so the button is raised again even if other children were added
        // since.
        closeButton.bringToFront();
    }

    /** Places the button; with a margin it keeps off the very edge of the view. */
    public void setCloseButtonLocation(CloseButtonLocation location, boolean withMargin) {
        int size = SizeUtils.dip2Px(CLOSE_BUTTON_SIZE_DP, getContext());
        LayoutParams params = new LayoutParams(size, size, location.gravity);
        int margin = withMargin ? SizeUtils.dip2Px(CLOSE_BUTTON_MARGIN_DP, getContext()) : 0;
        params.setMargins(margin, margin, margin, margin);
        closeButton.setLayoutParams(params);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Each new child is drawn over the earlier ones, so the button is raised back on top; the
        // check skips the button's own add.
        if (child != closeButton) {
            closeButton.bringToFront();
        }
    }

    @Override
    public void onBackButtonClicked() {
        if (closeButtonType != null) {
            // performClick goes through the same listener chain as a tap, so back and the button
            // close the same way.
            closeButton.performClick();
        }
    }

    @Override
    public Map<View, FriendlyObstructionPurpose> getFriendlyObstructions() {
        Map<View, FriendlyObstructionPurpose> obstructions = new HashMap<>();
        obstructions.put(closeButton, FriendlyObstructionPurpose.CLOSE_AD);
        return obstructions;
    }
}
