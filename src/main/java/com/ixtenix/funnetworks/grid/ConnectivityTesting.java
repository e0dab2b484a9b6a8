/*
 * Runs a one-off connectivity check described by a server response. When the network is available
 * and the response holds a non-empty "cT"."us" URL list, a new thread sends a GET to each URL in
 * order. It records each outcome and its elapsed milliseconds, then logs all results as one
 * analytics event if that analytics group is active. The caller returns as soon as the thread
 * starts and never sees the results.
 */
package com.ixtenix.funnetworks.grid;

import android.content.Context;

import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.funnetworks.grid.analytics.GridAnalyticsEvents;
import com.ixtenix.funnetworks.util.RESTClient;

import org.json.JSONArray;
import org.json.JSONObject;

class ConnectivityTesting {

    /**
     * Each early return exits with no thread started: no network, no "cT" object, no "us" array,
     * or an empty array. A JSON type error, such as "cT" not being an object, is caught by the
     * outer handler and printed.
     */
    static void doConnectivityTesting(final Context context, final JSONObject response) {
        if (!FelisCore.getNetworkUtils().getConnectivityObserver().isNetworkAvailable()) {
            return;
        }
        try {
            if (!response.has("cT")) {
                return;
            }
            JSONObject connTestingObj = response.getJSONObject("cT");
            if (!connTestingObj.has("us")) {
                return;
            }
            final JSONArray urls = connTestingObj.getJSONArray("us");

            // if test urls array is empty, no need to do testing
            if (urls.length() == 0) {
                return;
            }

            Thread th = new Thread() {
                public void run() {
                    String url;
                    String result;
                    long rT;

                    JSONArray testsArray = new JSONArray();
                    for (int i = 0; i < urls.length(); ++i) {
                        // Reset on every pass so that a non-string entry leaves url null instead
                        // of the previous entry's value.
                        url = null;
                        try {
                            url = urls.getString(i);
                        } catch (Exception e) {
                            // url should be string
                        }

                        // The timing covers failed requests too. For example, a start of 1000 and
                        // an end of 1250 stores 250.
                        rT = System.currentTimeMillis();
                        try {
                            StringBuilder tout = new StringBuilder();
                            result = RESTClient.getString(url, null, RESTClient.RequestType.GET, tout, null, true);
                            // result becomes "OK" when a body comes back, the text collected in
                            // tout when the call returns null, or the exception message, which may
                            // itself be null.
                            if (result == null) {
                                result = tout.toString();
                            } else {
                                result = "OK";
                            }
                        } catch (Exception e) {
                            result = e.getMessage();
                        }
                        rT = System.currentTimeMillis() - rT;

                        JSONObject testObj = new JSONObject();
                        try {
                            testObj.put("u", url);
                            testObj.put("r", result);
                            testObj.put("rT", rT);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An entry is added for every URL, even when a put failed, so the array
                        // has one entry per URL.
                        testsArray.put(testObj);
                    }

                    // When the group is inactive the requests have still been made, but their
                    // results are dropped.
                    if (FelisCore.getAnalytics().isGroupActive("connectivty")) {
                        FelisCore.getAnalytics().logEvent(new GridAnalyticsEvents.ConnectivityAnalyticsEvent(testsArray.toString()));
                    }
                }
            };

            th.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
