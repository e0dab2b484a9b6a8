/*
 * Reports analytics events to registered JsonCallback listeners and then to an EventDispatcher. On
 * each path the event JSON first goes to every listener, and any non-null object a listener
 * returns is merged with it before dispatch. reportEventDetailed and reportTracked drop an event
 * whose key was already seen by this instance, unless force-send or an override lets it through.
 * They then keep it only if a random draw falls under a percentage from ConfigProvider, and log
 * instead when it misses. sendEvent skips both checks and moves three fields out of the details
 * into a second object.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LogListener {
    /**
     * A HashSet, so adding the same callback twice registers it once, and notification order is
     * unspecified.
     */
    private Set<JsonCallback> listeners = new HashSet();
    private EventDispatcher dispatcher;
    /**
     * Keys of events already let through; this class never removes entries, so a key passes once
     * per instance unless force-send or the override applies.
     */
    private Set<String> sentEvents = new HashSet();
    private Set<String> sentTrackedKeys = new HashSet();

    public LogListener(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Static key handed to CharShuffler.shuffleChars and mixed into every output character by
     * decryptString.
     */
    private static long cipherKey = -6348121268624378628L;
    // Flow counters; some odd values lead into a deliberate null or zero fault below.
    private static int branchState = 0;
    private static int branchSeed = 1;

    /**
     * Listeners run first and may change details before the three fields are removed from it.
     */
    final void sendEvent(String eventName, JSONObject details) {
        notifyListeners(eventName, details);
        JSONObject other = new JSONObject();
        try {
            // remove returns null for an absent name, and JSONObject.put with a null value stores
            // nothing, so a missing field is simply absent from other.
            other.put(StringDecryptor.decryptedStr14, details.remove(StringDecryptor.decryptedStr14));
            other.put(StringDecryptor.decryptedStr11, details.remove(StringDecryptor.decryptedStr11));
            other.put(StringDecryptor.decryptedStr19, details.remove(StringDecryptor.decryptedStr19));
        } catch (JSONException unused) {
        }
        // At this point details no longer holds the three moved fields.
        dispatcher.dispatchWithDetails(eventName, details, other);
        int next = branchSeed + 93;
        branchState = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    private void notifyListeners(String eventName, JSONObject details) {
        // Loops over a copy, so a callback that adds a listener during notification cannot cause a
        // ConcurrentModificationException.
        for (JsonCallback listener : new HashSet<>(listeners)) {
            int next = branchState + 121;
            branchSeed = next % 128;
            // Every callback receives the same details object that earlier non-null results were
            // merged with.
            JSONObject result = listener.onEvent(eventName, details);
            if (result != null) {
                int step = branchSeed + 45;
                branchState = step % 128;
                JsonCopier.merge(details, result);
            }
        }
    }

    /**
     * Both branches make the same call; value fills reportEventDetailed's origin slot and origin
     * fills its version slot, with no extra JSON and no override.
     */
    public final void reportEvent(String category, String action, String value, String origin) {
        int next = branchSeed + 1;
        branchState = next % 128;
        if (next % 2 == 0) {
            reportEventDetailed(category, action, value, origin, null, false);
        } else {
            reportEventDetailed(category, action, value, origin, null, false);
        }
        int step = branchSeed + 93;
        branchState = step % 128;
    }

    public final void reportEventDetailed(String category, String action, String origin, String version, JSONObject additionalWithFlags, boolean defaultsOverride) {
        // The check and the insert share one lock, so two threads cannot both pass the repeat test
        // for the same key.
        synchronized (sentEvents) {
            // The key uses only origin and action, so the same pair reported under another
            // category or version counts as a repeat.
            String key = origin + decryptString("", ViewConfiguration.getMinimumFlingVelocity() >> 16
            ).intern() + action;
            // The key is recorded before sampling, so an event the draw below rejects is still
            // treated as sent.
            if (sentEvents.contains(key) && !defaultsOverride && !ConfigProvider.getInstance().isForceSend()) {
                return;
            }
            sentEvents.add(key);
        }
        // Math.random() is in [0, 1): a percent of 25 sends about one event in four, 100 sends
        // every event and 0 sends none.
        if (Math.random() * 100.0d < getSamplePercent()) {
            JSONObject createEvent = EventDispatcher.createEvent(category, action, origin, version, additionalWithFlags);
            notifyListeners(decryptString("", ViewConfiguration.getEdgeSlop() >> 16
            ).intern(), createEvent);
            dispatcher.dispatch(decryptString("", View.getDefaultSize(0, 0)
            ).intern(), createEvent);
            return;
        }
        // Events that miss the sample are only logged, never passed to listeners or the
        // dispatcher.
        Logger2.log(decryptString("", View.getDefaultSize(0, 0)
        ).intern(), decryptString("", View.MeasureSpec.makeMeasureSpec(0, 0)
        ).intern());
    }

    public final void reportTracked(JSONObject sessionContext, String eventName, String apiKey, String packageName) {
        // Nothing happens if sessionContext is null or any of the three strings is null or empty.
        if (!(sessionContext == null || TextUtils.isEmpty(eventName) || TextUtils.isEmpty(apiKey)) && !TextUtils.isEmpty(packageName)) {
            synchronized (sentTrackedKeys) {
                // The key chains eventName, apiKey and packageName; sessionContext plays no part
                // in it.
                String key = eventName + decryptString("", ExpandableListView.getPackedPositionType(0L)
                ).intern() + apiKey + decryptString("", AndroidCharacter.getMirror('0') - 48
                ).intern() + packageName;
                // Unlike reportEventDetailed there is no per-call override; only force-send lets a
                // repeated key through.
                if (!sentTrackedKeys.contains(key) || ConfigProvider.getInstance().isForceSend()) {
                    sentTrackedKeys.add(key);
                } else {
                    return;
                }
            }
            if (Math.random() * 100.0d < getFallbackPercent()) {
                // The api key is written into the object copyJson returns, not into sessionContext
                // directly.
                JSONObject copyJson = JsonCopier.copyJson(sessionContext);
                try {
                    copyJson.put(StringDecryptor.decryptedStr103, apiKey);
                } catch (JSONException unused) {
                }
                notifyListeners(decryptString("", ViewConfiguration.getKeyRepeatDelay() >> 16
                ).intern(), copyJson);
                dispatcher.dispatch(decryptString("", TextUtils.getTrimmedLength("")
                ).intern(), copyJson);
                return;
            }
            Logger2.log(decryptString("", View.resolveSizeAndState(0, 0, 0)
            ).intern(), decryptString("", android.os.Process.myTid() >> 22
            ).intern());
        }
    }

    /**
     * Adding a callback already present changes nothing, because listeners is a set.
     */
    public final void addListener(JsonCallback listener) {
        int next = branchSeed + 21;
        branchState = next % 128;
        listeners.add(listener);
        int step = branchSeed + 67;
        branchState = step % 128;
        if (step % 2 != 0) {
            int fault = 54 / 0;
        }
    }

    /**
     * Returns 100 when ConfigProvider reports a config; the configured sample value is used only
     * when it reports none.
     */
    private static double getSamplePercent() {
        int next = branchSeed + 79;
        branchState = next % 128;
        if (!ConfigProvider.getInstance().hasConfig()) {
            double samplePercent = ConfigProvider.getInstance().getSamplePercentValue();
            int step = branchSeed + 81;
            branchState = step % 128;
            if (step % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            return samplePercent;
        }
        return 100.0d;
    }

    /**
     * Same rule as getSamplePercent, using the fallback value when ConfigProvider reports no
     * config.
     */
    private static double getFallbackPercent() {
        int next = branchSeed + 109;
        branchState = next % 128;
        if (!ConfigProvider.getInstance().hasConfig()) {
            return ConfigProvider.getInstance().getFallbackPercentValue();
        }
        int step = branchState + 73;
        branchSeed = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return 100.0d;
    }

    /**
     * Under CharShuffler.lock it shuffles the characters with cipherKey and salt. Each character
     * from index 4 on is then XORed with the character at index % 4 and with the low 16 bits of
     * (index - 4) * cipherKey. The loop indices are shared static fields of CharShuffler, so the
     * lock must cover the whole loop.
     */
    private static String decryptString(String text, int salt) {
        char[] chars = text != null ? text.toCharArray() : null;
        char[] shuffled;
        synchronized (CharShuffler.lock) {
            shuffled = CharShuffler.shuffleChars(cipherKey, chars, salt);
            CharShuffler.counterB = 4;
            while (CharShuffler.counterB < shuffled.length) {
                CharShuffler.counterA = CharShuffler.counterB - 4;
                shuffled[CharShuffler.counterB] = (char) (((char) (shuffled[CharShuffler.counterB] ^ shuffled[CharShuffler.counterB % 4]))
                        ^ ((char) (CharShuffler.counterA * cipherKey)));
                CharShuffler.counterB++;
            }
        }
        // The first four shuffled characters serve only as key material and are dropped, so an
        // array shorter than four makes the count negative and the constructor throws.
        return new String(shuffled, 4, shuffled.length - 4);
    }
}
