/*
 * Manages the automatic news item. It parses the news config out of a response, builds a
 * NewsPreparer and NewsContext for it, and keeps pending, shown, last-shown session and last-shown
 * time state, persisting the last three in the "prefs" SharedPreferences. init must run before any
 * method that touches prefs or lastNewsShownTime. An item already marked shown is skipped when the
 * data is not fresh. Readiness is held back while the session id equals the last-shown session id,
 * and onNewSession replays it later. Pending changes fire event -24 on the EventBus.
 */
package com.ixtenix.promo.news.auto;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.funnetworks.AppConfig;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.promo.news.NewsContext;
import com.ixtenix.promo.news.NewsData;
import com.ixtenix.promo.news.NewsManager;
import com.ixtenix.promo.news.NewsPreparer;
import com.ixtenix.talkingfriends.event.EventBus;

import java.util.Date;

import org.json.JSONObject;

public class AutoNewsManager extends NewsManager {

    /**
     * The same three keys are removed by clear(true), clearPrefs and resetNewsShown.
     */
    private final String NEWS_SHOWN_PREF_KEY = "AutoNewsManager.News.Shown";
    private final String NEWS_LAST_SHOWN_SESSION_ID_PREF_KEY = "AutoNewsManager.News.LastShownSessionId";
    private final String NEWS_LAST_SHOWN_TIME_PREF_KEY = "AutoNewsManager.News.LastShownTime";

    private SharedPreferences prefs;

    /**
     * Holds a context whose ready state was withheld because it became ready in the last-shown
     * session; onNewSession replays it.
     */
    private NewsContext sessionNewsReadyContext;

    /**
     * 0 is the default when nothing is stored, and onNewsReady reports a match on 0 as the "first"
     * session.
     */
    private int lastNewsShownSessionId;
    private Date lastNewsShownTime;
    /**
     * Tracks the last pending value; setNewsPending fires an event only when this changes.
     */
    private boolean isNewsPending;

    /**
     * Read only by resetNewsShown during init, so setClearNewsShown must be called before init for
     * it to take effect.
     */
    private boolean clearNewsShown;

    @Override
    public void init() {
        Logger.debug(TAG, "Initing...");

        prefs = getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);

        // Runs after prefs exists but before the stored values are read, so a reset leaves the
        // fields at their defaults of 0 and epoch time.
        resetNewsShown();

        lastNewsShownSessionId = prefs.getInt(NEWS_LAST_SHOWN_SESSION_ID_PREF_KEY, 0);
        lastNewsShownTime = new Date(prefs.getLong(NEWS_LAST_SHOWN_TIME_PREF_KEY, new Date(0L).getTime()));
        // Passing the current context satisfies setNewsPending's identity check, so pending turns
        // true and event -24 fires unless pending was already true.
        setNewsPending(getCurrentNewsContext(), true, true);

        super.init();

        Logger.debug(
                TAG, "Done, cache=%s, lastShownSessionId=%d, lastShownTime=%s",
                getCacheDirPath(),
                lastNewsShownSessionId,
                lastNewsShownTime
        );
    }

    @Override
    protected void initNewsData(JSONObject response, Date timestamp, boolean fresh) {
        Logger.debug(TAG, "Initing news data (timestamp=%s, fresh=%b)...", timestamp, fresh);

        // Non-fresh data is ignored once a context exists; fresh data always rebuilds the context.
        if (!fresh && getCurrentNewsContext() != null) {
            Logger.debug(TAG, "News data already inited (no fresh data)");
            return;
        }

        NewsData newsData = null;
        // The config sits at response.pc.nC. An already-shown item on non-fresh data skips
        // parsing, so newsData stays null and clear(false) runs.
        if (!checkAndHandleNewsAlreadyShown(fresh)) {
            JSONObject configResponse = response.optJSONObject("pc");
            if (configResponse != null) {
                JSONObject newsConfig = configResponse.optJSONObject("nC");
                newsData = parseNewsData(newsConfig);
            }
        }

        // Missing or invalid data clears in-memory state but keeps the stored shown flags.
        if (newsData == null) {
            clear(false);
            return;
        }

        if (!validateNewsData(newsData)) {
            clear(false);
            return;
        }

        NewsPreparer newsPreparer = new NewsPreparer();
        newsPreparer.setNewsData(newsData);
        newsPreparer.setEventReporter(getNewsEventReporter());
        newsPreparer.setImageHandlerPool(getImageHandlerPool());
        newsPreparer.setCacheDirPath(getCacheDirPath());
        newsPreparer.init();

        setCurrentNewsContext(new NewsContext(newsData, newsPreparer));

        // The new context starts not ready and pending before its creatives are prepared.
        setNewsReady(getCurrentNewsContext(), false, true);
        setNewsPending(getCurrentNewsContext(), true, true);

        Logger.debug(TAG, "News data valid: " + newsData);

        prepareNewsCreatives(getCurrentNewsContext());
    }

    @Override
    public void clear(boolean clearPrefs) {
        // Resets the fields to the same defaults that init would read from empty prefs.
        if (clearPrefs) {
            lastNewsShownSessionId = 0;
            lastNewsShownTime = new Date(0L);

            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(NEWS_SHOWN_PREF_KEY);
            editor.remove(NEWS_LAST_SHOWN_SESSION_ID_PREF_KEY);
            editor.remove(NEWS_LAST_SHOWN_TIME_PREF_KEY);
            editor.apply();
        }

        super.clear(clearPrefs);

        // With this cleared, onNewSession has nothing to replay.
        sessionNewsReadyContext = null;

        setNewsPending(getCurrentNewsContext(), false, true);
    }

    @Override
    public void clearPrefs() {
        super.clearPrefs();

        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(NEWS_SHOWN_PREF_KEY);
        editor.remove(NEWS_LAST_SHOWN_SESSION_ID_PREF_KEY);
        editor.remove(NEWS_LAST_SHOWN_TIME_PREF_KEY);
        editor.apply();
    }

    /**
     * Replays a withheld ready with a null action. onNewsReady rechecks the session, so if the
     * current id still equals lastNewsShownSessionId, the context is held again.
     */
    public void onNewSession() {
        if (sessionNewsReadyContext == null) {
            return;
        }

        onNewsReady(sessionNewsReadyContext, null);
    }

    /**
     * Returns true only when the shown flag is set and the data is neither fresh nor from a debug
     * build. Fresh data or a debug build removes the flag, so the item can show again.
     */
    private boolean checkAndHandleNewsAlreadyShown(boolean fresh) {
        if (!prefs.getBoolean(NEWS_SHOWN_PREF_KEY, false)) {
            return false;
        }

        if (fresh || AppConfig.DEBUG) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(NEWS_SHOWN_PREF_KEY);
            editor.apply();

            return false;
        }

        Logger.debug(TAG, "This news has already been shown");

        ((AutoNewsEventReporter)getNewsEventReporter()).onNewsAlreadyShown();

        return true;
    }

    /**
     * Writes the pref only when the id actually changes, and returns whether it did.
     */
    private boolean setNewsLastShownSessionId(int newsLastShownSessionId) {
        if (newsLastShownSessionId == lastNewsShownSessionId) {
            return false;
        }

        lastNewsShownSessionId = newsLastShownSessionId;

        prefs.edit().putInt(NEWS_LAST_SHOWN_SESSION_ID_PREF_KEY, lastNewsShownSessionId).apply();

        Logger.verbose(TAG, "Last news shown session ID set to: " + newsLastShownSessionId);

        return true;
    }

    @Override
    protected void onNewsDone(NewsContext newsContext) {
        setNewsPending(newsContext, false, true);

        super.onNewsDone(newsContext);
    }

    @Override
    protected void onNewsReady(NewsContext newsContext, String action) {
        getNewsEventReporter().onNewsReady(newsContext.getData(), action);

        // Example: if the last-shown id is 5, a current id of 5 holds the context back, while 6
        // clears the held context and sets ready.
        int currentSessionId = (int)FelisCore.getSession().getId();

        if (currentSessionId == lastNewsShownSessionId) {
            sessionNewsReadyContext = newsContext;

            boolean isFirstSession = lastNewsShownSessionId == 0;
            String sessionType = isFirstSession ? "first" : "same";

            Logger.info(TAG, "Cannot set news to ready on %s session (ID=%d)", sessionType, lastNewsShownSessionId);

            return;
        }

        sessionNewsReadyContext = null;

        setNewsReady(newsContext, true, true);
    }

    /**
     * Returns true only when the context is current and the value changes; notify controls whether
     * event -24 is fired with the new value.
     */
    private boolean setNewsPending(NewsContext newsContext, boolean pending, boolean notify) {
        if (newsContext != getCurrentNewsContext()) {
            return false;
        }

        if (pending == isNewsPending) {
            return false;
        }

        isNewsPending = pending;

        Logger.verbose(TAG, "News set to pending: " + pending);

        if (notify) {
            // -24: news pending state changed event
            EventBus.getInstance().fireEvent(-24, isNewsPending);
        }

        return true;
    }

    public boolean setNewsShown(NewsContext newsContext, boolean shown) {
        // The session id is recorded before the identity check, so it is stored even for a context
        // that is no longer current.
        if (shown) {
            int currentSessionId = (int)FelisCore.getSession().getId();
            setNewsLastShownSessionId(currentSessionId);
        }

        if (newsContext != getCurrentNewsContext()) {
            return false;
        }

        prefs.edit().putBoolean(NEWS_SHOWN_PREF_KEY, shown).apply();

        Logger.verbose(TAG, "News set as shown: " + shown);

        return true;
    }

    public boolean setLastNewsShownTime(Date newsLastShownTime) {
        // Keeps only a strictly later time. If the stored value is 1000 ms, passing 1000 returns
        // false and prefs stay untouched, while passing 1500 stores it. Needs init to have set
        // lastNewsShownTime.
        if (newsLastShownTime.before(lastNewsShownTime) || newsLastShownTime.equals(lastNewsShownTime)) {
            return false;
        }

        lastNewsShownTime = newsLastShownTime;

        prefs.edit().putLong(NEWS_LAST_SHOWN_TIME_PREF_KEY, lastNewsShownTime.getTime()).apply();

        Logger.verbose(TAG, "Last news shown time set to: " + newsLastShownTime);

        return true;
    }

    public boolean isNewsPending() {
        return isNewsPending;
    }

    public int getLastNewsShownSessionId() {
        return lastNewsShownSessionId;
    }

    public Date getLastNewsShownTime() {
        return lastNewsShownTime;
    }

    public void setClearNewsShown(boolean clearNewsShown) {
        this.clearNewsShown = clearNewsShown;
    }

    /**
     * Does nothing unless setClearNewsShown(true) was called; otherwise it removes all three
     * stored keys.
     */
    protected void resetNewsShown() {
        if (!clearNewsShown) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(NEWS_SHOWN_PREF_KEY);
        editor.remove(NEWS_LAST_SHOWN_SESSION_ID_PREF_KEY);
        editor.remove(NEWS_LAST_SHOWN_TIME_PREF_KEY);
        editor.apply();
    }

}
