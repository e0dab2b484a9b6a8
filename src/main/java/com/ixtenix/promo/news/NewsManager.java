package com.ixtenix.promo.news;

import android.content.Context;

import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.funnetworks.AppConfig;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.funnetworks.util.Util;
import com.ixtenix.promo.news.analytics.NewsAnalyticsEvents;
import com.ixtenix.promo.news.creative.image.PromoCreativeImageHandlerPool;
import com.ixtenix.talkingfriends.event.EventBus;

import java.io.File;
import java.util.Date;

import org.json.JSONObject;
import org.springframework.util.StringUtils;

/**
 * Base NewsManager class for news initialization, creative data validation,
 * news creative preparation and notifying that news is ready to show.
 */
public abstract class NewsManager implements OnDataLoad {

	protected final String TAG = getClass().getSimpleName();

	/**
	 * News creative cache directory name.
	 */
	protected final String cacheDirName = "promocreatives";

	/**
	 * NewsDataParser instance for news data parsing.
	 */
	private NewsDataParser newsDataParser;

	/**
	 * NewsEventReporter instance for news events.
	 */
	private NewsEventReporter newsEventReporter;

	/**
	 * Wrapper class for initial news data and all subsequent loaded news data.
	 */
	private NewsGridDataProxy newsGridDataProxy;
	/**
	 * PromoCreativeImageHandlerPool instance for sharing bitmaps between
	 * creatives.
	 */
	private PromoCreativeImageHandlerPool imageHandlerPool;

	/**
	 * News creative cache directory path.
	 */
	private String cacheDirPath;

	/**
	 * NewsContext instance for current news.
	 */
	private NewsContext currentNewsContext;

	/**
	 * Indicates if news is ready to show.
	 */
	private boolean isNewsReady;

	/**
	 * Context instance obtained from an external class via setter method.
	 */
	private Context context;

	public void init() {
		// The cache path needs the Context, so setContext must be called before init.
		cacheDirPath = createCacheDirPath();
		newsDataParser.addNewsDataParserCallback(newsEventReporter);
		// An app update clears current news and the cache before any stored data is used, so
		// creatives cached by an older build are never reused.
		if (newsGridDataProxy.isAppUpdate()) {
			clear(true);
		}
		// Stored data is handled before the load callback is registered, so the initial data is
		// processed first and later loads arrive through onDataLoad.
		if (newsGridDataProxy.getData() != null) {
			initNewsData(newsGridDataProxy.getData(),
					newsGridDataProxy.getDataTime(),
					newsGridDataProxy.isFreshData());
		}
		newsGridDataProxy.addOnDataLoadCallback(this);
	}

	/**
	 * Clears current news and optionally deletes the news cache.
	 * 
	 * @param remove
	 *            true if the news cache should be deleted, false otherwise
	 */
    public void clear(boolean remove) {
		if (remove) {
			deleteCacheDir();
		}
		currentNewsContext = null;
		// Passing null matches currentNewsContext just set to null, so the not-ready event fires
		// only if the news was ready before.
		setNewsReady(null, false, true);
	}

	public void clearPrefs() {
		deleteCacheDir();
	}

	/**
	 * Creates a path of cache directory.
	 * 
	 * @return news cache directory path.
	 */
	protected String createCacheDirPath() {
		// Resolves to the promocreatives folder inside the app's private files directory.
		return new File(context.getFilesDir().getPath(), cacheDirName)
				.getPath();
	}

	/**
	 * Deletes cache directory.
	 */
	protected void deleteCacheDir() {
		try {
			// Failure to delete is only logged, so clearing news still proceeds.
			Util.deleteRecursive(createCacheDirPath());
		} catch (Exception e) {
			Logger.warning(TAG, "Cannot delete cache: '%s'",
					createCacheDirPath(), e);
		}
	}

	/**
	 * Parses news data.
	 * 
	 * @param data
	 *            news data.
	 * @return NewsData if the news data is parsed, null otherwise.
	 */
	protected NewsData parseNewsData(JSONObject data) {
		if (data == null) {
			Logger.info(TAG, "No news data");
			logErrorEvent("data-missing");
			return null;
		} else {
			return newsDataParser.parseData(data);
		}
	}
	
	private void logErrorEvent(String errorType) {
		// Detail events are nested under the promo-error group, so they are logged only when both
		// groups are active.
		if (FelisCore.getAnalytics().isGroupActive("promo-error")) {
			FelisCore
					.getAnalytics()
					.logEvent(
							new NewsAnalyticsEvents.DataContentErrorAnalyticsEvent(errorType, ""));

			if (FelisCore.getAnalytics().isGroupActive("promo-error-details")) {
				FelisCore
						.getAnalytics()
						.logEvent(
								new NewsAnalyticsEvents.DataContentErrorDetailsAnalyticsEvent(
										errorType,
										"",
										newsGridDataProxy.getData().toString()));
			}
		}
	}

	/**
	 * Validates news data.
	 * 
	 * @param data
	 *            NewsData which holds news creative data.
	 * @return true if news data is valid, false otherwise.
	 */
	protected boolean validateNewsData(NewsData data) {
		// Debug builds skip the installed-app check so creatives can be tested even when their
		// apps are installed.
		if (AppConfig.DEBUG) {
			return true;
		}

		int installedCount = 0;

		for (int i = 0; i < data.getCreatives().size(); i++) {
			NewsCreativeData creativeData = (NewsCreativeData) data.getCreatives().get(i);
			if (StringUtils.hasText(creativeData.getAdvertisedAppId())) {

				if (Util.isAppInstalled(context,
						creativeData.getAdvertisedAppId())) {
					Logger.debug(TAG, "Advertised app '%s' is already installed ",
							creativeData.getAdvertisedAppId());
					creativeData.setIsAdvertisedAppInstalled(true);
					installedCount++;
				}
			}
		}

		// Equal counts also hold for an empty creative list, so data with no creatives is
		// rejected.
		if (data.getCreatives().size() == installedCount) {
			Logger.warning(TAG, "All advertised apps are already installed");
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Prepares news creatives. Starts preparation of the context's creatives
	 * in background and calls onNewsDone on the main thread when done.
	 * 
	 * @param context
	 *            NewsContext instance which holds news creative data and NewsPreparer
	 *            instance.
	 */
	protected void prepareNewsCreatives(final NewsContext context) {
		Logger.debug(TAG, "Preparing news creatives...");
		// Preparation starts off the calling thread; only the final onNewsDone is posted back to
		// the main thread.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				context.getPreparer().startPreparingHandlers(
						new OnNewsPrepared() {

							public void onPreparerDone() {
								Runnable doneRunnable = new Runnable() {
									public void run() {
										onNewsDone(context);
									}
								};
								Util.postOnMainThread(doneRunnable);
							}
						});
			}
		});
		thread.start();
	}

	/**
	 * Called when current NewsContext is done preparing. If there are valid
	 * creative data, the news is ready to show, otherwise the news is not ready
	 * to show.
	 * 
	 * @param context NewsContext instance.
	 */
	protected void onNewsDone(final NewsContext context) {
		// A context replaced or cleared while it was preparing is ignored, so a late result cannot
		// mark newer news as ready.
		if (!validateNewsContext(context)) {
			return;
		}

		if (context.getPreparer().getCreativeHandlers().size() == 0) {
			Logger.debug(TAG, "News not ready to show: no valid creatives: '%s'",
					context);
			logErrorEvent("no-valid-creatives");
		} else {
			Logger.debug(TAG, "News ready to show: '%s'", context);
			onNewsReady(context, null);
		}
	}

	/**
	 * Called when the news is ready to show. Sends news ready event and marks
	 * the news as ready to show, if it is not already ready to show.
	 * 
	 * @param context NewsContext instance.
	 * @param requestId Request ID to be sent to event reporter instance.
	 */
	protected void onNewsReady(NewsContext context, String requestId) {
		newsEventReporter.onNewsReady(context.getData(), requestId);
		setNewsReady(context, true, true);
	}

	/**
	 * Marks the news as ready to show or not ready to show.
	 * 
	 * @param context NewsContext instance.
	 * @param ready true if news should be marked as ready to show, false
	 *            otherwise
	 * @param callNow true if ready to show event should be called, false
	 *            otherwise
	 * @return true if NewsContext instance which is passed through is 'current'
	 *         and the news has been marked (not) ready to show, false
	 *         otherwise.
	 */
	public boolean setNewsReady(NewsContext context, boolean ready,
			boolean callNow) {
		// Only the current context can change readiness, so stale contexts return false.
		if (context != currentNewsContext) {
			return false;
		}

		// A state that is already set returns false and fires no event, so listeners see only real
		// changes.
		if (ready == isNewsReady) {
			return false;
		}

		isNewsReady = ready;
		Logger.verbose(TAG, "News set to ready: '%s'", ready);

		if (callNow) {
			// ready-to-show event id
			EventBus.getInstance().fireEvent(-23,
					ready);
		}

		return true;
	}

	/**
	 * Validates NewsContext instance. If there is no "current" news, or news
	 * context is not valid (another news is on the way), news context will not
	 * be valid.
	 * 
	 * @param context NewsContext instance.
	 * @return true if news is valid, false otherwise.
	 */
	public boolean validateNewsContext(NewsContext context) {
		if (currentNewsContext == null) {
			Logger.debug(TAG, "Old news context. No current news");
			return false;
		} else if (context != currentNewsContext) {
			Logger.debug(TAG, "Old news context. Another news is on way");
			return false;
		}

		return true;
	}
	
	@Override
	public void onDataLoad(JSONObject data, Date dataTime,
			boolean isFreshData) {
		initNewsData(data, dataTime, isFreshData);
	}

	/**
	 * Initializes initial and all subsequent loaded news data.
	 * 
	 * @param data JSONObject instance which holds news data.
	 * @param dataTime date when data is set.
	 * @param fetchPromos indicates if the data is fresh.
	 */
	protected abstract void initNewsData(JSONObject data, Date dataTime,
			boolean fetchPromos);
	
	/* --- Getters and setters --- */

	public NewsGridDataProxy getNewsGridDataProxy() {
		return newsGridDataProxy;
	}

	public void setNewsGridDataProxy(NewsGridDataProxy newsGridDataProxy) {
		this.newsGridDataProxy = newsGridDataProxy;
	}

	public void setNewsDataParser(NewsDataParser newsDataParser) {
		this.newsDataParser = newsDataParser;
	}

	public NewsEventReporter getNewsEventReporter() {
		return newsEventReporter;
	}

	public void setNewsEventReporter(NewsEventReporter newsEventReporter) {
		this.newsEventReporter = newsEventReporter;
	}

	public PromoCreativeImageHandlerPool getImageHandlerPool() {
		return imageHandlerPool;
	}

	public void setImageHandlerPool(
			PromoCreativeImageHandlerPool imageHandlerPool) {
		this.imageHandlerPool = imageHandlerPool;
	}

	public boolean isNewsReady() {
		return isNewsReady;
	}

	public NewsContext getCurrentNewsContext() {
		return currentNewsContext;
	}

	public void setCurrentNewsContext(NewsContext currentNewsContext) {
		this.currentNewsContext = currentNewsContext;
	}

	public String getCacheDirPath() {
		return cacheDirPath;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

}
