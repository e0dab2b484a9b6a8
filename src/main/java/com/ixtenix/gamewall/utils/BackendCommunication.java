/*
 * Follows click-URL redirects by hand to find the final deep link, and reports offer impressions
 * to a backend. resolveDeepLink makes blocking HTTP requests on the caller's thread. Impressions
 * go out on short-lived background HandlerThreads: items queued in promoItems within a 3-second
 * window go together as one JSON POST through sendPromoImpressions, while calls with no impression
 * URL request the item's own URL at once.
 */
package com.ixtenix.gamewall.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.funnetworks.util.RESTClient;
import com.ixtenix.gamewall.data.GWOfferData;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendCommunication {

	private static final int MAX_REDIRECTS = 5;
	private static final int SEND_TIMEOUT_MS = 30 * 1000;

	private static final String TAG = BackendCommunication.class
			.getSimpleName();

	/**
	 * Marker substring; a redirect target containing it aborts resolution with an IOException.
	 */
	private static final String STOP_REDIRECTING_MAGIC = "bee7stopdeeplinking";
	/**
	 * Pending impressions shared by callers and the flush task, guarded by synchronizing on the
	 * list itself; empty means no flush is scheduled.
	 */
	private List<GWOfferData> promoItems = new ArrayList<GWOfferData>(20);

	/**
	 * Returns the first store link, the first non-redirect URL, or after MAX_REDIRECTS rounds the
	 * last Location resolved. With autoResolve false only one request is made, and the second
	 * round returns its Location without connecting.
	 */
	public String resolveDeepLink(String urlText, boolean acceptApk,
			boolean autoResolve) throws IOException {
		URL url = null;
		String nextUrl = null;
		for (int i = 0; i < MAX_REDIRECTS; i++) {
			url = new URL(url, urlText); // NOTE this relative to last url and
											// works with abs urls
			if (i > 0 && !autoResolve) {
				// Leave the client to do the actual redirect
				Logger.debug(TAG, String.format(
						"Resolved our click uro to: '%s'", url));
				nextUrl = url.toString();
				break;
			}

			URLConnection connection = url.openConnection();
			if (!(connection instanceof HttpURLConnection)) {
				throw new MalformedURLException("Url is not http: " + urlText);
			}

			HttpURLConnection httpConnection = (HttpURLConnection) connection;
			httpConnection.setConnectTimeout(SEND_TIMEOUT_MS);
			httpConnection.setReadTimeout(SEND_TIMEOUT_MS);
			httpConnection.setInstanceFollowRedirects(false);

			try {
				Logger.debug(TAG, String.format("Connecting to '%s'...", urlText));
				int responseCode = 0;
				try {
					httpConnection.connect();
					responseCode = httpConnection.getResponseCode();
				} catch (IOException e) {
					// Other connect failures leave responseCode at 0, so the loop takes the
					// non-redirect path below.
					if (e.getMessage() != null
							&& e.getMessage().startsWith("Unknown protocol")) {
						// Unknown protocol is ignored, the response code is
						// still read
						responseCode = httpConnection.getResponseCode();
					} else {
						Logger.debug("New Exception");
					}
				}
				if (responseCode >= 400) {
					Logger.debug("New Exception");
				}
				String newUrl = httpConnection.getHeaderField("Location");
				Logger.debug(TAG, "Next URL: " + newUrl);

				// A missing Location keeps urlText, so a 3xx without it requests the same URL
				// again in the next round.
				if (!CommonUtils.hasText(newUrl)) {
					Logger.debug(TAG, String.format(
							"No more redirection. Last URL: '%s'", urlText));
				} else {
					newUrl = newUrl.trim();
					urlText = newUrl;
				}
				if (urlText.contains(STOP_REDIRECTING_MAGIC)) {
					throw new IOException("Redirecting canceled");
				}
				try {
					if (urlText.startsWith("market://")
							|| "play.google.com".equals(new URL(url, urlText)
									.getHost())) {
						Logger.debug(TAG,
								String.format("Got known redirect URL: '%s'",
										urlText));
						nextUrl = urlText;
						break;
					}
				} catch (Exception commonException) {
					// this is ok ignore
				}
				try {
					if (urlText.startsWith("amzn://")
							|| "www.amazon.com".equals(new URL(url, urlText)
									.getHost())) {
						Logger.debug(TAG,
								String.format("Got known redirect URL: '%s'",
										urlText));
						nextUrl = urlText;
						break;
					}
				} catch (Exception commonException) {
					// this is ok ignore
				}

				if (responseCode >= 300) {
					// OK some URL, next testing round...
					continue;
				}

				if (acceptApk && urlText.endsWith(".apk")) {
					Logger.debug(TAG, String.format("Got known apk URL: '%s'",
							urlText));
					nextUrl = new URL(url, urlText).toString();
					break;
				}

				// Any non-redirect response ends the loop with the current URL in absolute form.
				Logger.debug(TAG, String.format(
						"No more redirection for URL: '%s'", urlText));
				try {
					nextUrl = new URL(url, urlText).toString();
					break;
				} catch (MalformedURLException e) {
					throw e;
				}
			} finally {
				// Runs on break, continue and throw alike, so every connection opened in the loop
				// is released.
				httpConnection.disconnect();
			}
		}

		// Reached with nextUrl null only after all MAX_REDIRECTS rounds continued; the last
		// Location is resolved against the last URL requested.
		if (nextUrl == null) {
			Logger.debug(TAG, String.format(
					"Max redirects '%s' reached. Last URL: '%s'", MAX_REDIRECTS, urlText));
			nextUrl = new URL(url, urlText).toString();
		}
		return nextUrl;
	}

	/**
	 * With no impUrl, the item's own impression URL is requested alone and at once, and itemData
	 * must then be non-null. Otherwise the item joins the batch sent to impUrl. For example, calls
	 * at 0, 1 and 2 s put three items in one POST about 3 s after the first, and the impUrl passed
	 * by that first call is the one used.
	 */
	public void postPromoImpression(final String impUrl,
			final GWOfferData itemData) {
		if (impUrl == null || impUrl.length() == 0) {
			if (itemData.getImpUrl() == null) {
				return;
			}

			// A new thread is started for each call, and its looper quits once the request runs.
			final HandlerThread mHandlerThread = new HandlerThread("BackendComm",
					Process.THREAD_PRIORITY_BACKGROUND);
			mHandlerThread.start();
			Looper mServiceLooper = mHandlerThread.getLooper();
			Handler mServiceHandler = new Handler(mServiceLooper);

			mServiceHandler.post(new Runnable() {
				@Override
				public void run() {
					// quit() lets this running task finish and then stops the looper, so the
					// thread ends after one request.
					mHandlerThread.quit();
					sendPromoImpressions(itemData.getImpUrl(), null);
				}
			});
			return;
		}

		if (impUrl == null || impUrl.isEmpty()) {
			return;
		}

		boolean schedulePush = false;

		synchronized (promoItems) {
			// Only the first call of a window finds the list empty, so only that call schedules a
			// flush.
			if (promoItems.size() == 0) {
				schedulePush = true;
			}
			promoItems.add(itemData);
		}

		if (!schedulePush) {
			// Sending is already scheduled
			return;
		}

		// collect events and report in batches
		final HandlerThread mHandlerThread = new HandlerThread("BackendComm1",
				Process.THREAD_PRIORITY_BACKGROUND);
		mHandlerThread.start();
		Looper mServiceLooper = mHandlerThread.getLooper();
		Handler mServiceHandler = new Handler(mServiceLooper);
		mServiceHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mHandlerThread.quit();
				List<GWOfferData> dataList = null;
				// The list is copied and cleared under the lock, so items added while this batch
				// is sent start a new window.
				synchronized (promoItems) {
					// Clone the list
					dataList = new ArrayList<GWOfferData>(promoItems);
					promoItems.clear();
				}

				if (dataList.size() > 0) {
					try {
						JSONArray itemsJson = new JSONArray();
						for (GWOfferData itemData : dataList) {
							// Keys s and cP are added only when non-null; lx takes the row index
							// and ly the column index.
							JSONObject valuesObj = new JSONObject();
							if (itemData.getSignature() != null) {
								valuesObj.put("s", itemData.getSignature());
							}
							if (itemData.getPayload() != null) {
								valuesObj.put("cP", itemData.getPayload());
							}
							valuesObj.put("id", itemData.getId());
							valuesObj.put("lx", itemData.getRowIdx());
							valuesObj.put("ly", itemData.getColIdx());
							itemsJson.put(valuesObj);
						}

						Logger.debug(TAG, itemsJson.toString());

						sendPromoImpressions(impUrl, itemsJson);
					} catch (JSONException e) {
						Logger.debug(TAG,
								"Failed to prepare impression params", e);
					}
				}
			}
		}, 3000);
	}

	/**
	 * Posts params as a JSON array string when given, otherwise uses RESTClient's single-argument
	 * call; any exception is logged and not thrown.
	 */
	public void sendPromoImpressions(final String impUrl,
			JSONArray params) {

		try {
			Logger.debug(TAG, "Sending impressions to " + impUrl);

            StringBuilder response = new StringBuilder();

			if (params != null) {
                RESTClient.getResponse(impUrl, params.toString(), RESTClient.RequestType.POST, response);
			} else {
				RESTClient.getResponse(impUrl);
			}
		} catch (Exception e1) {
			Logger.debug(TAG, "Failed to send impressions", e1);
		}
	}
}
