/*
 * Builds the manual news from each grid response. It reads "pc"."mNC", parses and validates it,
 * then wires a NewsPreparer for the creatives and a ManualNewsButtonsPreparer for the button
 * images. Both preparers share the manager's event reporter, image handler pool and cache
 * directory. The new context becomes current and is marked ready before creatives and buttons
 * start preparing. The open count and rotation position live both in the context and in
 * SharedPreferences. The two setters here keep them in step, and data that is not fresh restores
 * them from preferences.
 */
package com.ixtenix.promo.news.manual;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.promo.news.NewsContext;
import com.ixtenix.promo.news.NewsData;
import com.ixtenix.promo.news.NewsManager;
import com.ixtenix.promo.news.NewsPreparer;
import com.ixtenix.talkingfriends.event.EventBus;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Manages the manual news of the grid's promo config ("pc"."mNC"): its creatives, the game's news
 * button images, how often it was opened and where its rotation stands. A prepared button is
 * announced with the MANUAL_NEWS_BUTTON_READY event (-26).
 */
public class ManualNewsManager extends NewsManager {

    private static final String OPEN_COUNT_PREF_KEY = "ManualNewsManager.News.OpenCount";
    private static final String LAST_NEXT_SHOWN_PREF_KEY = "ManualNewsManager.News.LastNextShownCreativePosition";

    private SharedPreferences prefs;
    private final Set<ManualNewsButtonHandler> buttonImpressions = new HashSet<>();

    @Override
    public void init() {
        // prefs is set before super.init() runs. initNewsData and both setters read it.
        prefs = getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        super.init();
    }

    @Override
    protected void initNewsData(JSONObject response, Date timestamp, boolean fresh) {
        Logger.debug(TAG, "Initing news data (timestamp=%s, fresh=%b)...", timestamp, fresh);

        // Data that is not fresh is used only when no context exists yet. Otherwise the current
        // context is kept.
        if (!fresh && getCurrentNewsContext() != null) {
            Logger.debug(TAG, "News data already inited (no fresh data)");
            return;
        }

        NewsData newsData = null;
        JSONObject configResponse = response.optJSONObject("pc");
        if (configResponse != null) {
            JSONObject newsConfig = configResponse.optJSONObject("mNC");
            if (newsConfig != null) {
                newsData = parseNewsData(newsConfig);
            }
        }

        // A missing config or one that fails validation drops the current news and stops here.
        if (newsData == null || !validateNewsData(newsData)) {
            clear(false);
            return;
        }

        NewsPreparer newsPreparer = new NewsPreparer();
        newsPreparer.setNewsData(newsData);
        newsPreparer.setEventReporter(getNewsEventReporter());
        newsPreparer.setImageHandlerPool(getImageHandlerPool());
        newsPreparer.setCacheDirPath(getCacheDirPath());
        newsPreparer.init();

        ManualNewsButtonsPreparer buttonsPreparer = new ManualNewsButtonsPreparer();
        buttonsPreparer.setNewsData(newsData);
        // This cast requires the manager's event reporter to be a ManualNewsEventReporter. Any
        // other kind throws ClassCastException.
        buttonsPreparer.setEventReporter((ManualNewsEventReporter) getNewsEventReporter());
        buttonsPreparer.setImageHandlerPool(getImageHandlerPool());
        buttonsPreparer.setCacheDirPath(getCacheDirPath());
        buttonsPreparer.init();

        ManualNewsContext context = new ManualNewsContext((ManualNewsData) newsData, newsPreparer, buttonsPreparer);
        // Fresh data leaves both counters at the context's default of 0. Stored values are
        // restored only for data that is not fresh.
        if (!fresh) {
            context.setOpenCount(prefs.getInt(OPEN_COUNT_PREF_KEY, 0));
            context.setLastNextShownCreativePosition(prefs.getInt(LAST_NEXT_SHOWN_PREF_KEY, 0));
        }
        // A new news resets impressions, so setButtonImpression returns true again for each
        // button's first showing under it.
        buttonImpressions.clear();
        setCurrentNewsContext(context);
        setNewsReady(context, false, true);

        prepareNewsCreatives(context);
        // The listener runs for each button whose preparation ends. The event fires only while
        // this context still passes validateNewsContext and the image is there, so a button of a
        // replaced news or a failed download is not announced.
        buttonsPreparer.startPreparingHandlers(handler -> {
            if (validateNewsContext(context) && handler.isReady()) {
                EventBus.getInstance().fireEvent(-26, handler);
            }
        });
    }

    public void setContextOpenCount(ManualNewsContext context, int openCount) {
        context.setOpenCount(openCount);
        // apply() changes the in-memory preferences at once and writes them to disk
        // asynchronously.
        prefs.edit().putInt(OPEN_COUNT_PREF_KEY, openCount).apply();
    }

    public void setContextLastNextShownCreativePosition(ManualNewsContext context, int position) {
        context.setLastNextShownCreativePosition(position);
        prefs.edit().putInt(LAST_NEXT_SHOWN_PREF_KEY, position).apply();
    }

    /**
     * @return true the first time a button is shown for the current news
     */
    public boolean setButtonImpression(ManualNewsButtonHandler handler) {
        // Set.add returns false for a repeat. ManualNewsButtonHandler does not override equals, so
        // repeats are matched by identity.
        return buttonImpressions.add(handler);
    }

    /**
     * The placements on which the manual news can open now, comma separated; empty while it is
     * not ready.
     */
    public String getPlacementsReadyStateString() {
        NewsContext context = getCurrentNewsContext();
        if (!isNewsReady() || context == null) {
            return "";
        }
        List<ManualNewsPlacementPolicy> placements = ((ManualNewsData) context.getData()).getPlacementPolicy();
        if (placements == null) {
            // With no placement list, the news opens from the default button only, so this returns
            // "default".
            return ManualNewsPlacementPolicy.DEFAULT.name().toLowerCase();
        }
        StringBuilder builder = new StringBuilder();
        // For example, [DEFAULT, PLACEMENT] gives "default,placement", and an empty list gives "".
        for (ManualNewsPlacementPolicy placement : placements) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(placement.name().toLowerCase());
        }
        return builder.toString();
    }
}
