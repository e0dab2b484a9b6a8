/*
 * Turns a game wall JSON payload into a GWData and GWConfiguration pair on a single worker thread,
 * using the two parsers passed to the constructor, then hands the pair to the callback on the UI
 * thread. The previous GWData is passed to the data parser together with the new payload, and the
 * logAnalytics and isPortrait flags go only to the configuration parser. A payload that is not
 * valid JSON skips both parsers and delivers null in place of the pair, so callbacks must handle a
 * null result.
 */
package com.ixtenix.gamewall;

import android.content.Context;

import androidx.core.util.Pair;

import com.ixtenix.funnetworks.concurrency.O7Dispatchers;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.funnetworks.util.Util;
import com.ixtenix.gamewall.configuration.GWConfiguration;
import com.ixtenix.gamewall.configuration.GWConfigurationParser;
import com.ixtenix.gamewall.data.GWData;
import com.ixtenix.gamewall.data.GWDataParser;

import org.json.JSONException;
import org.json.JSONObject;

class GameWallConfigParser {

    private static final String TAG = "GameWallConfigParser";

    private final GWConfigurationParser gwConfigurationParser;
    private final GWDataParser gwDataParser;

    interface Callback {
        void onResult(Pair<GWData, GWConfiguration> result);
    }

    public GameWallConfigParser(GWDataParser gwDataParser,
                                GWConfigurationParser gwConfigurationParser) {
        this.gwDataParser = gwDataParser;
        this.gwConfigurationParser = gwConfigurationParser;
    }

    public void parseConfig(Context context, String payload, GWData oldGwData, boolean logAnalytics, boolean isPortrait, Callback callback) {
        // Work goes to one shared single worker, so parse requests run one after another in the
        // order they were submitted, off the calling thread.
        O7Dispatchers.singleWorker().execute(() -> {
            JSONObject payloadObject;
            try {
                payloadObject = new JSONObject(payload);
            } catch (JSONException e) {
                notify(callback, null);
                return;
            }
            // Data is parsed before configuration, and the pair is built only after both parsers
            // have returned.
            GWData data = parseData(context, payloadObject, oldGwData);
            GWConfiguration configuration = parseConfiguration(payloadObject, logAnalytics, isPortrait);
            notify(callback, Pair.create(data, configuration));
        });
    }

    private GWData parseData(Context context, JSONObject objectData, GWData oldGwData) {
        Logger.debug(TAG, "Parsing GWData");
        // When objectData is null, the data parser is skipped and the pair gets a null GWData.
        if (objectData != null) {
            return gwDataParser.parseData(oldGwData, objectData, context);
        }
        Logger.debug(TAG, "Input parameter at parseGWData is null");
        return null;
    }

    private GWConfiguration parseConfiguration(JSONObject objectData, boolean logAnalytics, boolean isPortrait) {
        Logger.debug(TAG, "Parsing GWConfiguration");
        if (objectData != null) {
            return gwConfigurationParser.parseData(objectData, logAnalytics, isPortrait);
        }
        Logger.debug(TAG, "Input parameter at parseGWConfiguration is null");
        return null;
    }

    /**
     * Every result, including the null from a parse failure, reaches the callback through
     * runOnUiThread, so onResult is never called on the worker thread.
     */
    private void notify(Callback callback, Pair<GWData, GWConfiguration> result) {
        Util.runOnUiThread(() -> callback.onResult(result));
    }

}
