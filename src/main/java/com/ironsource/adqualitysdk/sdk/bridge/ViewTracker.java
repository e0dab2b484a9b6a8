package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

public abstract class ViewTracker<T> extends BridgeBase {

    private Map<T, WebViewTracker> trackers = new WeakHashMap<>();
    private WebViewTracker singleTracker;

    TrackingConfig config = new TrackingConfig();

    final void setConfig(TrackingConfig config) {
        this.config = config;
    }

    @Override
    public final void onAttachPayload(JSONObject json, Object target, Object view) {
        super.attachPayload(json, (WebView) target, (T) view);
    }

    void track(T view, String baseUrl) {
        trackInternal(new JSONObject(), view, baseUrl);
    }

    final void trackInternal(JSONObject json, T view, String baseUrl) {
        boolean shouldIdentify = config.identify && !TextUtils.isEmpty(config.label);

        WebViewTracker tracker = config.perView ? trackers.get(view) : singleTracker;

        if (tracker == null) {
            tracker = createTracker();
            if (config.perView) {
                trackers.put(view, tracker);
            } else {
                singleTracker = tracker;
            }
            tracker.setFinder(getWebViewFinder());
        }

        tracker.release();
        tracker.init(config.label, config.keywords, shouldIdentify, config.logEnabled, config.waitForLayout);
        tracker.setBaseUrl(baseUrl);

        if (!config.searchChildren) {
            super.onAttachPayload(json, null, view);
        } else {

            List<WebView> webViews = new ArrayList<>();

            findWebViews(view, webViews);

            if (webViews.size() == 0 || config.forceRefresh) {

                View anchorView = getTargetView(view);

                if (anchorView != null) {
                    anchorView.addOnLayoutChangeListener(new ViewLayoutListener(this, view));
                }

                if (webViews.size() == 0) {
                    super.onAttachPayload(json, null, view);
                    return;
                }
            }

            if(!config.dispatchOnMain) {
                prepareWebViews(view, webViews);

                super.onAttachPayload(json, webViews.get(0), view);
            } else {
                TaskRunner.getHandler().post(new ViewDispatchTask(this, view, webViews, json));
            }
        }
    }

    void release(T view) {
        stripPayloadKey(new JSONObject(),
                (config.perView ? trackers.get(view) : singleTracker).getWebView(), view);
    }


    private void prepareWebViews(T view, List<WebView> webViews) {
        (config.perView ? trackers.get(view) : singleTracker).attachAll(webViews);
        if (config.useIdentifier) {
            (config.perView ? trackers.get(view) : singleTracker).setBaseUrl(Integer.toHexString(webViews.get(0).hashCode()));
        }
    }

    @Override
    protected final String getBaseUrl(Object target) {
        return (config.perView ? trackers.get(target) : singleTracker).getBaseUrl(target);
    }

    abstract View getTargetView(T view);

    abstract WebViewTracker createTracker();

    abstract Observer<WebView, T> getWebViewFinder();

    abstract void findWebViews(T view, List<WebView> webViews);

    /**
     * Builder-style configuration for {@link ViewTracker}.
     */
    public class TrackingConfig {

        private String label;
        private List<String> keywords;
        private boolean useIdentifier;
        private boolean logEnabled;
        private boolean identify;

        boolean forceRefresh;

        private boolean searchChildren;
        private boolean perView;
        private boolean waitForLayout;
        private boolean dispatchOnMain;

        /**
         * Sets tracker label. Identification only applies when the label is not empty.
         *
         * @param label tracker label
         * @return {@link TrackingConfig}
         * @see #setIdentify(boolean)
         */
        public final TrackingConfig setLabel(String label) {
            this.label = label;
            return this;
        }

        public final TrackingConfig setKeywords(List<String> keywords) {
            this.keywords = keywords;
            return this;
        }

        /**
         * Sets whether the hex hash code of the first found {@link WebView} is handed to the tracker.
         *
         * @param useHash if true, the hash code is handed to the tracker after the WebViews are attached
         * @return {@link TrackingConfig}
         */
        public final TrackingConfig setUseIdentifier(boolean useHash) {
            this.useIdentifier = useHash;
            return this;
        }

        public final TrackingConfig setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        /**
         * Sets whether identification is requested; only applies when a label is set.
         *
         * @param identify if true, identification is requested
         * @return {@link TrackingConfig}
         * @see #setLabel(String)
         */
        public final TrackingConfig setIdentify(boolean identify) {
            this.identify = identify;
            return this;
        }

        /**
         * If true, a layout listener is added to the target view even when WebViews were already found.
         *
         * @param forceRefresh true to always listen for layout changes
         * @return {@link TrackingConfig}
         */
        public final TrackingConfig setForceRefresh(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
            return this;
        }

        public final TrackingConfig setSearchChildren(boolean searchChildren) {
            this.searchChildren = searchChildren;
            return this;
        }

        public final TrackingConfig setPerView(boolean perView) {
            this.perView = perView;
            return this;
        }

        public final TrackingConfig setWaitForLayout(boolean waitForLayout) {
            this.waitForLayout = waitForLayout;
            return this;
        }

        /**
         * Sets whether the found WebViews are handed over through the shared handler.
         *
         * @param dispatchOnMain if true, a task is posted to the shared handler
         * @return {@link TrackingConfig}
         */
        public final TrackingConfig setDispatchOnMain(boolean dispatchOnMain) {
            this.dispatchOnMain = dispatchOnMain;
            return this;
        }
    }
}
