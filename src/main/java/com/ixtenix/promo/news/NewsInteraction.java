/*
 * Coordinates one news UI session. It validates the context through the manager, reports each step
 * to the event reporter, prepares creative handlers on background threads and sends impression and
 * click pings to the backend. opened and closed bracket a session by resetting the close-on-pause
 * flag and the impression bitmask, so each creative position gets at most one impression ping
 * between them. shown, clicked and textureLoadFailed first check that the handler belongs to the
 * context's preparer and throw otherwise. Each backend call runs on a fresh thread and only logs
 * failures. Set the manager and reporter before opened, shown, clicked or closed, which use both.
 */
package com.ixtenix.promo.news;

import android.content.Context;

import com.ixtenix.funnetworks.repackaged.com.google.common.base.Preconditions;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.funnetworks.util.Util;
import com.ixtenix.promo.news.creative.PromoCreativeData;
import com.ixtenix.promo.news.install.api.ExternalPromoInstall;
import com.ixtenix.promo.news.install.api.PromoInstall;
import com.ixtenix.promo.news.install.api.PromoInstallListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.springframework.util.FileCopyUtils;
import org.springframework.util.StringUtils;

public class NewsInteraction {

    protected final String TAG = getClass().getSimpleName();

    private NewsManager newsManager;

    private NewsEventReporter newsEventReporter;

    private boolean shouldUiCloseOnPause;

    /**
     * Holds one bit per creative position, set after that position's impression ping. Positions 0
     * to 31 map to distinct bits.
     */
    private int creativeImpressionCallBits;

    protected String placementId;

    protected boolean nonClassicEnabled;

    /**
     * Used as both the connect and the read timeout of each backend ping.
     */
    private int backendCallTimeoutMs = 30000;

    public boolean opened(final NewsContext context) {
        Logger.debug(TAG, "News UI opened");

        // The result is returned as is, so a disabled context still gets its open event and
        // handler preparation.
        final boolean isEnabled = newsManager.validateNewsContext(context);

        shouldUiCloseOnPause = false;

        creativeImpressionCallBits = 0;

        newsEventReporter.onNewsOpen(context, isEnabled);

        // Preparation runs on a new thread, so opened returns without waiting for it.
        final Thread preparerThread = new Thread(new Runnable() {
            public void run() {
                context.getPreparer().startPreparingHandlersForOpen();
            }
        });
        preparerThread.start();

        return isEnabled;
    }

    public boolean textureLoadFailed(final NewsContext context,
            final NewsCreativeHandler handler, boolean isOpen) {
        Logger.debug(TAG, "News UI texture loading failed handler: '%s'", handler);

        // Throws IllegalArgumentException if the handler is not in the context's preparer list.
        validateNewsCreativeHandler(context, handler);

        final boolean isEnabled = newsManager.validateNewsContext(context);

        return isEnabled;
    }

    public boolean shown(final NewsContext context, final NewsCreativeHandler handler) {
        Logger.debug(TAG, "News UI shown handler: '%s'", handler);

        validateNewsCreativeHandler(context, handler);

        final boolean isEnabled = newsManager.validateNewsContext(context);

        // When the installer is absent, the action URL stays as received. When present, the magnet
        // link is requested asynchronously and on success becomes the action URL of the handler's
        // news creative data. A failure is only logged.
        final PromoInstall installer = ExternalPromoInstall.getInstance(newsManager.getContext());

        if (installer != null) {
            installer.requestMagnetLink(handler.getNewsCreativeData().getAdvertisedAppId(), new PromoInstallListener() {
                @Override
               public void onSuccess(String magnetLink) {
                    handler.getNewsCreativeData().setActionUrl(magnetLink);
                }
                @Override
                public void onError(Throwable e) {
                    Logger.debug(NewsInteraction.this.TAG, "Error requesting magnet link");
                }
            });

        }
        shouldUiCloseOnPause = false;

        newsEventReporter.onCreativeShow(context, handler, isEnabled);

        final Thread preparerThread = new Thread(new Runnable() {
            public void run() {
                context.getPreparer().startPreparingHandlerForShow(handler);
            }
        });
        preparerThread.start();

        // The tag depends on video readiness at this moment. A ready video handler gives
        // &cT=video; otherwise, including when there is no video handler, it is &cT=static.
        final String cType = (handler.getVideoHandler() != null && handler.getVideoHandler()
                .isReady()) ? "&cT=video" : "&cT=static";

        checkAndMakeImpressionToBackend(handler.getCreativeData(), cType);

        return isEnabled;
    }

    protected boolean checkAndMakeImpressionToBackend(PromoCreativeData creativeData,
            String cType) {

        // Creatives without an impression URL send nothing and leave their bit clear.
        if (!StringUtils.hasText(creativeData.getImpressionUrl())) {
            return false;
        }

        // For example, position 2 gives bit 4. With bits at 0, the ping is sent and bits become 4.
        // A second show of that position before closed finds the bit set and returns false.
        final int creativeBit = 1 << creativeData.getPosition();

        final boolean isAllowed = (creativeImpressionCallBits & creativeBit) != creativeBit;

        if (!isAllowed) {
            return false;
        }

        // The tag is appended directly, so the pinged URL ends with &cT=static or &cT=video.
        makeImpressionToBackend(creativeData.getImpressionUrl() + cType);

        creativeImpressionCallBits |= creativeBit;

        return true;
    }

    protected void makeImpressionToBackend(String url) {
        Logger.debug(TAG, "Making impression to BE with URL: '%s'", url);

        callBackend(url, "Error in impression response");
    }

    public boolean clicked(final NewsContext context,
            final NewsCreativeHandler handler, Context androidContext) {
        Logger.debug(TAG, "News UI was clicked inside from handler: '%s'", handler);

        validateNewsCreativeHandler(context, handler);

        final boolean isEnabled = newsManager.validateNewsContext(context);

        // Only a click can make shouldCloseOnPause true; opened, shown and closed reset it to
        // false.
        shouldUiCloseOnPause = context.getData().isShouldCloseOnClick();

        newsEventReporter.onCreativeClick(context, handler, isEnabled);

        final String cType = (handler.getVideoHandler() != null && handler.getVideoHandler()
                .isReady()) ? "&cT=video" : "&cT=static";

        final String clickUrl = handler.getCreativeData().getClickUrl() + cType;

        String actionUrl = handler.getCreativeData().getActionUrl();

        // With an action URL, the click URL is pinged in the background and the action URL is
        // opened. Without one, the click URL itself is opened and no separate ping is sent.
        if (StringUtils.hasText(actionUrl)) {
            makeClickToBackend(clickUrl);
            makeAction(actionUrl, androidContext);
        } else {
            makeAction(clickUrl, androidContext);
        }

        return isEnabled;
    }

    protected void makeClickToBackend(String url) {
        Logger.debug(TAG, "Making click to BE with URL: '%s'", url);

        callBackend(url, "Error in click response");
    }

    protected void makeAction(String url, Context context) {
        Logger.debug(TAG, "Opening URL: '%s'", url);

        Util.openURL(url, context);
    }

    public boolean shouldCloseOnPause(NewsContext context) {
        Logger.debug(TAG, "News UI should close itself on pause: '%s'", shouldUiCloseOnPause);

        return shouldUiCloseOnPause;
    }

    public boolean closed(NewsContext context) {
        Logger.debug(TAG, "News UI close/back button clicked");

        final boolean isEnabled = newsManager.validateNewsContext(context);

        shouldUiCloseOnPause = false;

        creativeImpressionCallBits = 0;

        newsEventReporter.onNewsClose(context, isEnabled);

        return isEnabled;
    }

    protected int validateNewsCreativeHandler(NewsContext context, NewsCreativeHandler handler) {
        final int handlerIndex = context.getPreparer().getCreativeHandlers().indexOf(handler);

        // Preconditions.checkArgument throws IllegalArgumentException when the condition is false.
        // The message string is built on every call, even when the check passes.
        Preconditions.checkArgument(handlerIndex != -1, String.format(
                "Handler %s not found in context %s", handler, context));

        return handlerIndex;
    }

    public NewsCreativeHandler getUpcomingCreativeHandler(NewsContext context) {
        final List<NewsCreativeHandler> creativeHandlers = context.getPreparer()
                .getCreativeHandlers();

        // Always returns the first handler in the preparer's list; an empty list throws
        // IndexOutOfBoundsException.
        return creativeHandlers.get(0);
    }

    // backend tracking

    protected void callBackend(final String url, final String errorMessageForLog) {
        // Each call gets its own thread, so pings never block the caller and may finish in any
        // order.
        final Thread backendThread = new Thread(new Runnable() {

            public void run() {
                HttpURLConnection urlConn = null;

                try {
                    final URL execUrl = new URL(adjustBackendLink(url));

                    urlConn = (HttpURLConnection) execUrl.openConnection();
                    urlConn.setReadTimeout(backendCallTimeoutMs);
                    urlConn.setConnectTimeout(backendCallTimeoutMs);
                    // Sends an empty User-Agent header with every ping.
                    urlConn.setRequestProperty("USER-AGENT", "");

                    // getResponseCode performs the request. Codes above 400 have their error body
                    // logged when it is non-empty; 400 itself and lower codes log nothing.
                    if (urlConn.getResponseCode() > 400) {
                        final InputStream responseInputStream = urlConn.getErrorStream();

                        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        FileCopyUtils.copy(responseInputStream, byteArrayOutputStream);
                        String data = new String(byteArrayOutputStream.toByteArray());

                        if (!data.isEmpty()) {
                            Logger.warning(TAG, errorMessageForLog + ": " + data);
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as a malformed URL or a timeout, is logged and swallowed,
                    // so the caller never learns of it.
                    Logger.warning(TAG, errorMessageForLog, e);
                } finally {
                    if (urlConn != null) {
                        urlConn.disconnect();
                    }
                }
            }
        });
        backendThread.start();
    }

    /**
     * Returns the URL unchanged here; subclasses can override it to rewrite every backend URL
     * before it is opened.
     */
    protected String adjustBackendLink(String url) {
        return url;
    }

    // getters and setters

    public NewsManager getNewsManager() {
        return newsManager;
    }

    public void setNewsManager(NewsManager newsManager) {
        this.newsManager = newsManager;
    }

    public NewsEventReporter getNewsEventReporter() {
        return newsEventReporter;
    }

    public void setNewsEventReporter(NewsEventReporter newsEventReporter) {
        this.newsEventReporter = newsEventReporter;
    }

    public boolean isNonClassicEnabled() {
        return nonClassicEnabled;
    }

    public void setNonClassicEnabled(boolean isNonClassicEnabled) {
        this.nonClassicEnabled = isNonClassicEnabled;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void dumpAllStatus() {
        // Logging-only diagnostics over the manager's current context. A null context or an empty
        // handler list logs a warning and stops.
        final NewsContext newsContext = newsManager.getCurrentNewsContext();

        if (newsContext == null) {
            Logger.warning(TAG, "No context");

            return;
        }

        final List<NewsCreativeHandler> creativeHandlers = newsContext.getPreparer()
                .getCreativeHandlers();

        if (creativeHandlers == null || creativeHandlers.isEmpty()) {
            Logger.warning(TAG, "No handlers");

            return;

        }

        for (NewsCreativeHandler creativeHandler : creativeHandlers) {
            dumpCreativeHandlerStatus(creativeHandler);
        }
    }

    public void dumpCreativeHandlerStatus(NewsCreativeHandler creativeHandler) {

        Logger.info(TAG, "Checking creative handler: '%s'", creativeHandler);

        final NewsCreativeData newsCreativeData = creativeHandler.getNewsCreativeData();
        Logger.info(TAG, "* Data: '%s'", newsCreativeData);

        Logger.info(TAG, "* Button: '%s' text: '%s'",
                newsCreativeData.getButtonType(), newsCreativeData.getButtonText());

        if (creativeHandler.isReady()) {

            Logger.info(TAG, "** Ready");

            Logger.info(TAG, "** Background Image: '%s'",
                    newsCreativeData.getBackgroundImagePosition());

            Logger.info(TAG, "*** Url: '%s'", newsCreativeData.getBackgroundImageUrl());

            // Logs the size in whole kB by integer division; for example, 1500 bytes logs 1.
            Logger.info(TAG, "*** Cache: '%d' kB '%s'",
                    creativeHandler.getBackgroundImageData().length / 1024,
                    creativeHandler.getBackgroundImageHandler().getCache().getFilePath()
            );

            // Overlay details are logged only when the handler says it uses an overlay image.
            if (creativeHandler.shouldUseOverlayImage()) {

                Logger.info(TAG, "** Overlay Image: '%s'",
                        newsCreativeData.getOverlayImagePosition());

                Logger.info(TAG, "*** Url: '%s'", newsCreativeData.getOverlayImageUrl());

                Logger.info(TAG, "*** Cache: '%d' kB '%s'",
                        creativeHandler.getOverlayImageData().length / 1024,
                        creativeHandler.getOverlayImageHandler().getCache().getFilePath()
                );
            }

        } else {
            // Handlers that are not ready are logged as warnings, split by whether preparation is
            // still running.
            if (creativeHandler.isPreparing()) {
                Logger.warning(TAG, "** Preparing...");

            } else {
                Logger.warning(TAG, "** Not prepared / Error");
            }
        }
    }

}
