/*
 * Loads one native campaign from the network's SDK and binds its icon, title, call to action and
 * description into placeholder views the host supplies. setup initialises the SDK through
 * MobvistaProxy, and loadAd asks the proxy for an MBNativeHandler. The inner listener stores the
 * first campaign the SDK delivers. showAd fills the views, passes campaign, handler and views to
 * the proxy, then reports the show. The icon downloads on a background AsyncTask; cleanupAdapter
 * releases the handler through the proxy and forgets the campaign, so showAd fails until the next
 * load delivers one.
 */
package com.ixtenix.inventory.navidad.adapters.mobvista;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.ixtenix.inventory.api.adapter.NativeAdPlaceholderViews;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.mobvista.placments.MobvistaPlacementData;
import com.ixtenix.inventory.navidad.ads.natives.NativeBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterShowCallback;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class MobvistaNativeAdapter extends NativeBaseAdAdapter {

    private final MobvistaProxy proxy;
    private final MobvistaIbaConfigurator ibaConfigurator;
    private final MobvistaPlacementData adapterPlacements;
    private MobvistaAdListener mobvistaAdListener;
    /**
     * Set by the listener's onAdLoaded to the first delivered campaign; null before that and after
     * cleanupAdapter, and showAd refuses to run while it is null.
     */
    private Campaign campaign = null;
    private final MobvistaErrorMapper errorMapper;
    /**
     * Returned by proxy.loadNativeAd and handed back to the proxy both for showing and for
     * cleanup.
     */
    private MBNativeHandler nativeHandle;


    public MobvistaNativeAdapter(String key,
                                 String name,
                                 boolean enabled,
                                 int order,
                                 Map<String, String> adapterSettings,
                                 List<AdapterFilter> filterList,
                                 AppServices appServices,
                                 TaskExecutorService taskExecutorService,
                                 MobvistaProxy proxy,
                                 MobvistaIbaConfigurator ibaConfigurator,
                                 AdAdapterCallbackDispatcher dispatcher,
                                 double threshold) {
        super(key, name, enabled, order, filterList, appServices, taskExecutorService, dispatcher, threshold);
        this.adapterPlacements = Util.parseMapToClass(adapterSettings, MobvistaPlacementData.class);
        this.proxy = proxy;
        this.ibaConfigurator = ibaConfigurator;
        this.errorMapper = new MobvistaErrorMapper();
    }


    @Override
    public void showAd(Activity context, AdAdapterShowCallback callback, NativeAdPlaceholderViews nativeAdPlaceholderViews) {
        LOGGER.debug("showNativeAd() - Entry");

        // With no campaign there is nothing to bind, so the show fails with OTHER and no
        // placeholder view is touched.
        if (campaign == null) {
            LOGGER.debug("onAdShowFailed() - Invoked");
            AdShowError showError = new AdShowError(AdAdapterShowErrors.OTHER, "Mobvista had no campaign for native ad.");
            invokeAdShowFailed(showError);
            return;
        }
        // Placeholders are cast to fixed widget types, so the media view must be a LinearLayout
        // and the call-to-action a Button or the cast throws; null placeholders pass the casts and
        // are skipped below.
        ImageView iconView = (ImageView) nativeAdPlaceholderViews.getIconView();
        LinearLayout bigImageView = (LinearLayout) nativeAdPlaceholderViews.getMediaView();
        TextView titleView = (TextView) nativeAdPlaceholderViews.getTitleView();
        Button ctaBtn = (Button) nativeAdPlaceholderViews.getCtaView();
        TextView desc = (TextView) nativeAdPlaceholderViews.getDescriptionView();

        // The icon is fetched asynchronously and appears after showAd has returned; an empty URL
        // or a missing icon view skips the download.
        if (!TextUtils.isEmpty(campaign.getIconUrl()) && iconView != null) {
            new ImageLoadTask(campaign.getIconUrl(), iconView).execute();
        }

        // Each text is set only when both the campaign value and its view are present; otherwise
        // the placeholder keeps its own text.
        if (campaign.getAppName() != null && titleView != null) {
            titleView.setText(campaign.getAppName());
        }

        if (campaign.getAdCall() != null && ctaBtn != null) {
            ctaBtn.setText(campaign.getAdCall());
        }

        if (campaign.getAppDesc() != null && desc != null) {
            desc.setText(campaign.getAppDesc());
        }

        // The proxy receives the media, icon and call-to-action views, any of which may be null,
        // and invokeAdShown follows as soon as this call returns.
        proxy.showNativeAd(context, campaign, nativeHandle, bigImageView, iconView, ctaBtn);
        invokeAdShown();
        LOGGER.debug("showNativeAd() - Entry");

    }

    @Override
    public void closeAd() {
        LOGGER.debug("closeAd() - Invoked");
        // Only reports the dismissal; the handler is released in cleanupAdapter.
        invokeAdDismissed(true);
    }

    @Override
    protected void cleanupAdapter() {
        // Releases the handler through the proxy with the same placement data; clearing campaign
        // makes a later showAd fail instead of showing old content.
        if (proxy != null) {
            proxy.cleanNativeAd(adapterPlacements, nativeHandle);
        }
        campaign = null;
    }

    @Override
    public void setup(Activity context) {
        super.setup(context);

        proxy.init(adapterPlacements.getAppId(),
                adapterPlacements.getSign(), context, appServices, isIba(),
                getAdNetworkName(), ibaConfigurator);
    }

    @Override
    protected void loadAd(Activity context) {
        LOGGER.debug("loadAd() - Entry");
        // If the SDK is not ready, the load failure is sent at once with no error code and no
        // handler is requested.
        if (proxy.isSdkInitialised()) {
            mobvistaAdListener = new MobvistaAdListener();
            // Each load registers a new listener, and the returned handle replaces the one kept
            // from the previous load.
            nativeHandle = proxy.loadNativeAd(context, adapterPlacements.getPlacement(),
                    adapterPlacements.getUnitId(), mobvistaAdListener);
        } else {
            AdRequestError loadError = new AdRequestError(null, "Mobvista SDK not initialized.");
            invokeAdLoadFailed(loadError);
        }
        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    public SampleAdapterFilterContext getFilterContext() {
        // Gives filters the network name, the ad unit id and the IBA status; it needs a request
        // context with an ad unit already set.
        return new SampleAdapterFilterContext.Builder()
                .networkName(getAdNetworkName())
                .adUnit(getRequestContext().getAdUnit().getId())
                .adUnit(getRequestContext().getAdUnit().getId())
                .adapterIbaStatus(ibaConfigurator.getIbaStatus())
                .build();
    }

    public MobvistaAdListener getAdListener() {
        return mobvistaAdListener;
    }

    /**
     * Static, and holding only weak references, so a pending download keeps neither the adapter
     * nor the icon view alive.
     */
    private static class ImageLoadTask extends AsyncTask<Void, Void, Drawable> {

        private WeakReference<String> url;

        private WeakReference<ImageView> iconView;

        ImageLoadTask(String url, ImageView imageView) {
            this.url = new WeakReference<>(url);
            this.iconView = new WeakReference<>(imageView);
        }

        @Override
        protected Drawable doInBackground(Void... params) {

            Drawable drawable = null;
            String src = url.get();
            try {
                URL url = new URL(src);
                InputStream stream = (InputStream) url.openConnection().getContent();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while (-1 != (n = stream.read(buf))) {
                    out.write(buf, 0, n);
                }
                byte[] response = out.toByteArray();
                Bitmap bitmap = BitmapFactory.decodeByteArray(response, 0, response.length);
                drawable = new BitmapDrawable(bitmap);

                stream.close();
                out.close();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return drawable;
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            super.onPostExecute(drawable);

            onReceived(drawable);
        }

        public void onReceived(Drawable drawable) {
            // If the view has already been collected the result is dropped; a null drawable clears
            // the image.
            ImageView imageView = iconView.get();

            if (imageView != null) {
                imageView.setImageDrawable(drawable);
            }
        }

    }

    private class MobvistaAdListener implements NativeListener.NativeAdListener {

        @Override
        public void onAdLoaded(List<Campaign> list, int i) {
            LOGGER.debug("onAdLoaded() - Invoked");
            invokeAdLoaded();
            if (list != null && list.size() > 0) {
                campaign = list.get(0);
            }
        }

        @Override
        public void onAdFramesLoaded(List<Frame> list) {

        }

        @Override
        public void onAdLoadError(String s) {
            LOGGER.debug("onAdLoadError() - Invoked");
            invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.NO_FILL, s));
        }

        @Override
        public void onAdClick(Campaign campaign) {
            LOGGER.debug("onAdClick() - Invoked");
            invokeAdClicked();
        }

        @Override
        public void onLoggingImpression(int i) {
            LOGGER.debug("onLoggingImpression() - Invoked");
            invokeAdShownCallback();
        }
    }
}
