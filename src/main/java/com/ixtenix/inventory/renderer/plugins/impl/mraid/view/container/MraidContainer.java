/*
 * Frame layout that hosts one MraidWebView and presents it as a RendererWebView. loadContent only
 * stores the markup and reports the load as done; loadContentDuringShow later hands that markup to
 * the attached web view. attachWebView must run before methods that use the web view without a
 * null check, such as loadContentDuringShow, dispatchOutboundViewMethod, removeWebView and
 * getCreativeMetadataContext. The lifecycle and client methods skip the call when no web view is
 * attached.
 */
package com.ixtenix.inventory.renderer.plugins.impl.mraid.view.container;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ixtenix.inventory.renderer.core.RendererLoadListener;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.view.MraidViewProperties;
import com.ixtenix.inventory.renderer.view.CreativeMetadataContext;
import com.ixtenix.inventory.renderer.view.closeable.CloseableRendererView;
import com.ixtenix.inventory.renderer.view.closeable.RendererViewClosedListener;
import com.ixtenix.inventory.renderer.view.impl.webview.RendererWebView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MraidContainer extends CloseableRendererView implements RendererWebView {

    private Logger log = LoggerFactory.getLogger("O7InvRen");

    private MraidViewProperties viewProperties;

    private MraidWebView mraidWebView;

    private String content;

    private RendererLoadListener rendererLoadListener;

    /**
     * Touches pass through to the page until setClickable(false) is called.
     */
    private boolean isClickable = true;

    public MraidContainer(Context context, int id, RendererLoadListener rendererLoadListener, RendererViewClosedListener rendererViewClosedListener) {
        super(context, rendererViewClosedListener);
        this.viewProperties = new MraidViewProperties(context);
        this.rendererLoadListener = rendererLoadListener;
        // The view id comes from the caller; MraidViewFactory passes the id of the container type.
        setId(id);
    }

    public void attachWebView(MraidWebView mraidWebView) {
        this.mraidWebView = mraidWebView;

        addView(this.mraidWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Down and up events give the web view focus if it lacks it. While the container is not
        // clickable, these events are consumed, so the page never sees them. Otherwise the touch
        // is recorded as a click in the view properties and passed on by returning false.
        this.mraidWebView.setOnTouchListener((v, event) -> {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                if (!v.hasFocus()) {
                    v.requestFocus();
                }

                if(!isClickable) {
                    log.debug("View not clickable yet");
                    return true;
                }

                this.viewProperties.setClicked(true);
            }
            return false;
        });
    }

    public void removeWebView() {
        // The touch listener is cleared before the view is removed, so the web view no longer
        // refers back to this container.
        mraidWebView.setOnTouchListener(null);
        removeView(mraidWebView);
    }

    public MraidWebView getWebView() {
        return mraidWebView;
    }

    public MraidViewProperties getViewProperties() {
        return viewProperties;
    }

    public void loadContentDuringShow() {
        mraidWebView.loadContent(content);
    }

    @Override
    public void loadContent(String content) {
        // Only stores the markup. The listener is told loading finished, although the web view
        // receives the markup only in loadContentDuringShow.
        this.content = content;
        rendererLoadListener.onLoadedCallbackOnly();
    }

    @Override
    public void dispatchOutboundViewMethod(String method) {
        mraidWebView.dispatchOutboundViewMethod(method);
    }

    @Override
    public boolean isInContainerViewHierarchy() {
        return viewProperties.isInContainerViewHierarchy();
    }

    @Override
    public void updateContext(Context context) {
        // no implementation needed
    }

    @Override
    public void cleanup() {
        if (mraidWebView != null) {
            mraidWebView.cleanup();
        }
    }

    @Override
    public void onPause() {
        if (mraidWebView != null) {
            mraidWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mraidWebView != null) {
            mraidWebView.onResume();
        }
    }

    @Override
    public CreativeMetadataContext getCreativeMetadataContext() {
        return mraidWebView.getCreativeMetadataContext();
    }

    public void setInContainerViewHierarchy(boolean inContainerViewHierarchy) {
        viewProperties.setInContainerViewHierarchy(inContainerViewHierarchy);
    }

    @Override
    public void notifyViewOnTop() {
        // no implementation needed
    }

    @Override
    public void attachWebViewClient(WebViewClient webViewClient) {
        if (mraidWebView != null) {
            mraidWebView.attachWebViewClient(webViewClient);
        }
    }

    @Override
    public void attachWebViewChromeClient(WebChromeClient webChromeClient) {
        if (mraidWebView != null) {
            mraidWebView.attachWebViewChromeClient(webChromeClient);
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        this.isClickable = clickable;
    }

    @Override
    public View getAdView() {
        return mraidWebView;
    }
}
