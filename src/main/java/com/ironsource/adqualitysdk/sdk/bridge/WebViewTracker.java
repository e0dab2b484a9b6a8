/*
 * Tracks Android WebViews for an ad-quality bridge: each attached view gets a session, a per-view
 * event listener and a layout listener, and the events that reach that listener are turned into
 * JSON payloads passed to the send methods of BridgeBase. init must run before attach for script
 * injection to happen, because it sets the debug flag and builds the ScriptInjector that syncView
 * uses. Sessions live in a weak map keyed by view, while the first attached session is kept
 * separately as the primary one for getWebView and getViewState. Message names, log text and some
 * JSON keys are produced at run time by three static decoding routines, each serialised on its own
 * shared lock. release undoes every attach and resets the tracker so that views can be attached
 * again.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebViewTracker<T> extends BridgeBase implements View.OnLayoutChangeListener {

    // Key material mixed into every character produced by decryptString
    private static char cipherChar;
    private static int cipherInt;
    /**
     * The XOR at the output step promotes the char expression to long and casts the result back to
     * char, so only the low 16 bits of this key affect the decoded characters.
     */
    private static long cipherKey = -1584415862112723966L;

    /**
     * Keys are held weakly, so a view that nothing else references can drop out together with its
     * session; containsKey on this map is also the guard that stops a view from being attached
     * twice.
     */
    private Map<WebView, WebViewSession> sessionsByView = new WeakHashMap();
    /**
     * Holds the first session created after construction or after release; later attaches never
     * replace it, so getWebView and getViewState always describe that first view.
     */
    private WebViewSession viewSession;
    private ScriptInjector scriptInjector;
    /**
     * Keeps every listener created by attach so that release can unregister them; release tries
     * each stored listener against each session.
     */
    private List<WebViewListener> pendingCallbacks = new ArrayList<>();
    /**
     * Returned unchanged by getBaseUrl, whatever object is passed to it.
     */
    private String baseUrl;

    /**
     * When false, syncView never injects the script, even for a ready session.
     */
    private boolean debugMode;
    /**
     * Checked by onPageLoaded; while false, no page-load payload is sent.
     */
    boolean enabled;
    private boolean verbose;
    /**
     * Null or empty lets every loaded URL be reported; otherwise a URL must start with one of
     * these entries.
     */
    List<String> allowedPrefixes;

    /**
     * attach payload
     */
    @Override
    public final void onAttachPayload(final JSONObject jsonObject, Object obj, Object obj2) {
        // The casts require obj to be a WebView (or null) and obj2 a T, otherwise a
        // ClassCastException is thrown; routing through appendAttachedState adds the attached flag
        // before the base class sees the payload.
        appendAttachedState(jsonObject, (WebView) obj, (T) obj2);
    }

    /**
     * detach payload
     */
    @Override
    public final void onDetachPayload(final JSONObject jsonObject, Object obj, Object obj2) {
        // Goes through stripPayloadKey, so the transient field is removed before the base detach
        // handling runs.
        stripPayloadKey(jsonObject, (WebView) obj, (T) obj2);
    }

    /**
     * init
     */
    final void init(String encoded, List<String> list, boolean z, boolean z2, boolean z3) {
        // Calling init again replaces the injector and all flags; the prefix list is stored as the
        // same reference, so later changes to that list by the caller affect filtering.
        this.debugMode = z;
        this.verbose = z2;
        this.scriptInjector = new ScriptInjector(encoded);
        this.enabled = z3;
        this.allowedPrefixes = list;
    }

    /**
     * release
     */
    public final void release() {
        // Both the layout listener and the stored callbacks must be removed before the map is
        // cleared, because the map is the only record of which views were attached.
        for (WebView webView : this.sessionsByView.keySet()) {
            webView.removeOnLayoutChangeListener(this);
            WebViewSession session = this.sessionsByView.get(webView);
            for (WebViewListener removeListener : this.pendingCallbacks) {
                session.removeListener(removeListener);
            }
        }
        // With the list and the map empty and the primary session null, a later attach starts over
        // and its view becomes the new primary one.
        this.pendingCallbacks.clear();
        this.viewSession = null;
        this.sessionsByView.clear();
    }

    public final WebView getWebView() {
        WebViewSession session = this.viewSession;
        if (session == null) {
            return null;
        }
        return session.getWebView();
    }

    final WebViewState getViewState() {
        WebViewSession session = this.viewSession;
        if (session != null) {
            return session.getState();
        }
        return null;
    }

    /**
     * attach
     */
    public final void attach(WebView webView) {
        // Null views and views already in the map are ignored, so attaching the same view twice
        // adds no second listener.
        if (webView != null && !this.sessionsByView.containsKey(webView)) {
            // The session comes from WebViewSession.getInstance, which receives a name produced by
            // decryptString and the verbose flag from init.
            WebViewSession view = WebViewSession.getInstance(webView,
                    decryptString("", -771388747 - (ViewConfiguration.getLongPressTimeout() >> 16),
                    (char) (ViewConfiguration.getTapTimeout() >> 16), "", "").intern(), this.verbose);
            // Only the first attach since construction or release sets the primary session.
            if (this.viewSession == null) {
                this.viewSession = view;
            }
            this.sessionsByView.put(webView, view);
            // The callback is recorded before it is registered, so release can always find it
            // again.
            WebViewListener createCallback = createCallback();
            this.pendingCallbacks.add(createCallback);
            view.addListener(createCallback);
            // The first sync happens right away; the layout listener is added last, so later
            // layout passes sync the view again.
            syncView(webView);
            webView.addOnLayoutChangeListener(this);
        }
    }

    @Override
    public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        try {
            // Layout events from views that are not in the map, for example after release, do
            // nothing.
            if (view instanceof WebView && this.sessionsByView.containsKey(view)) {
                syncView((WebView) view);
            }
        } catch (Throwable th) {
            // Any Throwable raised while syncing is passed to EventReporter.logError and not
            // rethrown, so it does not escape the layout callback.
            EventReporter.logError(decryptString("", ViewConfiguration.getJumpTapTimeout() >> 16,
                    (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 62830), "", "").intern(),
                    decryptString("", Color.green(0) - 631367618,
                    (char) (TextUtils.indexOf("", '0', 0) + 1), "", "").intern(), th, false);
        }
    }

    /**
     * attach all
     */
    public final void attachAll(List<WebView> list) {
        // A null list is ignored; each element goes through attach, which skips nulls and views
        // that are already attached.
        if (list != null) {
            for (WebView attach : list) {
                attach(attach);
            }
        }
    }

    /**
     * createCallback
     */
    private WebViewListener createCallback() {
        // Each callback keeps a strong reference to this tracker and forwards every event to it.
        return new TrackerCallback<>(this);
    }

    /**
     * Receives the events of one attached WebView and forwards them to the tracker.
     */
    private static final class TrackerCallback<T> implements WebViewListener {
        /**
         * These static tables and bases feed decodeBytes; the short table is read only when the
         * byte table is null.
         */
        private static short[] shortTable;
        private static int indexBase = 644774233;
        private static int charBase = 343020086;
        private static int offset = 92;
        private static byte[] byteTable = {};
        private static char[] charTable = {};

        private final WebViewTracker<T> tracker;

        TrackerCallback(WebViewTracker<T> tracker) {
            this.tracker = tracker;
        }

        @Override
        public final void onMessage(WebView webView, String str, String str2) {
            // The message is split at its first '?': for "a?b?c" the command is "a" and the
            // payload is "b?c". A '?' must be present, since with none substring(0, -1) throws;
            // the str argument is not used here.
            String substring = str2.substring(0, str2.indexOf('?'));
            String substring2 = str2.substring(str2.indexOf('?') + 1);
            // Float and long values in this class are reduced to -1, 0 or 1 by these comparisons
            // before being added into the decoder arguments.
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            float complexToFraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            // Each branch compares the command with a decoded name and returns after handling it,
            // so at most one branch runs per message; this first one only re-syncs the view.
            if (substring.equals(decodeBytes((byte) Color.blue(0), (android.os.Process.myTid() >> 22) - 86,
                    -343019971 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                    (ViewConfiguration.getMaximumFlingVelocity() >> 16) - 644774233,
                    (short) (complexToFraction1 > 0.0F ? 1 : complexToFraction1 == 0.0F ? 0 : -1)).intern())) {
                tracker.syncView(webView);
                return;
            }
            if (substring.equals(decodeText("", new int[]{}, true).intern())) {
                // The payload goes through appendAttachedState with fresh view data, so the
                // attached flag is added before the base class handles it.
                JSONObject parsePayload = WebViewTracker.parsePayload(substring2);
                tracker.appendAttachedState(parsePayload, webView, tracker.createViewData(webView));
                return;
            }
            float minVolume = AudioTrack.getMinVolume();
            float minVolume1 = AudioTrack.getMinVolume();
            if (substring.equals(decodeBytes((byte) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                    (minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1) - 86,
                    -343019971 - View.combineMeasuredStates(0, 0), ImageFormat.getBitsPerPixel(0) - 644774227,
                    (short) (KeyEvent.getMaxKeyCode() >> 16)).intern())) {
                JSONObject parsePayload2 = WebViewTracker.parsePayload(substring2);
                // The state passed comes from getViewState, which is the primary session's state
                // and may be null; it is not necessarily the state of the view that sent the
                // message.
                tracker.sendStateUpdate(parsePayload2, webView, tracker.getViewState(), tracker.createViewData(webView));
                return;
            }
            long uptimeMillis = SystemClock.uptimeMillis();
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            if (substring.equals(decodeBytes((byte) (ViewConfiguration.getPressedStateDuration() >> 16),
                    (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 87,
                    -343019971 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                    -644774223 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                    (short) View.resolveSizeAndState(0, 0, 0)).intern())) {
                JSONObject parsePayload3 = WebViewTracker.parsePayload(substring2);
                // The transient field is stripped before sendPayload, as in stripPayloadKey.
                parsePayload3.remove(JsonKeys.TRANSIENT_FIELD);
                tracker.sendPayload(parsePayload3, webView, tracker.createViewData(webView));
                return;
            }
            if (substring.equals(decodeText("", new int[]{}, true).intern())) {
                JSONObject parsePayload4 = WebViewTracker.parsePayload(substring2);
                // optString returns an empty string for a missing key, so reportEvent always
                // receives four non-null strings.
                String firstValue = parsePayload4.optString(decodeBytes((byte) (TextUtils.lastIndexOf("", '0') + 1),
                        -86 - TextUtils.getTrimmedLength(""), Color.argb(0, 0, 0, 0) - 343019971,
                        -644774218 - TextUtils.getCapsMode("", 0, 0), (short) Color.alpha(0)).intern());
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                String secondValue = parsePayload4.optString(decodeBytes((byte) (TextUtils.indexOf("", '0', 0, 0) + 1),
                        -87 - android.os.Process.getGidForName(""),
                        -343019971 - (ViewConfiguration.getTapTimeout() >> 16),
                        TextUtils.getTrimmedLength("") - 644774213,
                        (short) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1)).intern());
                float complexToFraction2 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                String thirdValue = parsePayload4.optString(decodeBytes((byte) View.MeasureSpec.makeMeasureSpec(0, 0),
                        -86 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                        (complexToFraction2 > 0.0F ? 1 : complexToFraction2 == 0.0F ? 0 : -1) - 343019971,
                        (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 644774209,
                        (short) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1)).intern());
                byte fourthKey = (byte) TextUtils.indexOf("", "", 0, 0);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                EventReporter.reportEvent(firstValue, secondValue, thirdValue,
                        parsePayload4.optString(decodeBytes(fourthKey,
                        -85 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                        TextUtils.indexOf("", '0', 0, 0) - 343019970, -644774203 - TextUtils.getTrimmedLength(""),
                        (short) Color.argb(0, 0, 0, 0)).intern()));
            }
        }

        @Override
        public final void onPageLoaded(WebView webView, String str, boolean z) {
            // Reporting requires the enabled flag set by init; the prefix list then decides which
            // URLs pass.
            if (tracker.enabled) {
                if (tracker.allowedPrefixes == null || tracker.allowedPrefixes.isEmpty()) {
                    sendResult(webView, str, z);
                    return;
                }
                // The first matching prefix sends the result and stops the loop; matching is
                // case-sensitive, so a prefix "ab" matches "abc" but not "Abc".
                for (String startsWith : tracker.allowedPrefixes) {
                    if (str.startsWith(startsWith)) {
                        sendResult(webView, str, z);
                        return;
                    }
                }
            }
        }

        @Override
        public final void onPageStarted(WebView webView) {
            // Each new page triggers a sync, so the page can get the script again when debug mode
            // is on and the session is ready.
            tracker.syncView(webView);
        }

        /**
         * Builds the page-loaded payload from the URL, a decoded event name and the view's
         * original URL, adding the page flag only when z is true.
         */
        private void sendResult(WebView webView, String str, boolean z) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put(JsonKeys.URL, str);
                jSONObject.put(JsonKeys.EVENT, decodeBytes((byte) (TextUtils.lastIndexOf("", '0', 0, 0) + 1),
                        -89 - (android.os.Process.myPid() >> 22),
                        -343019967 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                        -644774198 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                        (short) (ViewConfiguration.getEdgeSlop() >> 16)).intern());
                jSONObject.put(JsonKeys.ORIGINAL_URL, webView.getOriginalUrl());
                if (z) {
                    jSONObject.put(JsonKeys.PAGE_FLAG, true);
                }
            } catch (JSONException e) {
                // A JSONException is only logged as a warning; the object built up to that point
                // is still sent below.
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                float scrollFriction = ViewConfiguration.getScrollFriction();
                SdkLogger.logWarning(decodeBytes((byte) ExpandableListView.getPackedPositionGroup(0L),
                        -75 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                        TextUtils.lastIndexOf("", '0') - 343019998, -661551412 - Color.rgb(0, 0, 0),
                        (short) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1)).intern(),
                        decodeBytes((byte) (android.os.Process.getThreadPriority(0) + 20 >> 6),
                        -65 - KeyEvent.normalizeMetaState(0), -343020017 - TextUtils.getOffsetAfter("", 0),
                        -644774181 - (android.os.Process.myPid() >> 22),
                        (short) ExpandableListView.getPackedPositionGroup(0L)).intern() + e.getLocalizedMessage());
            }
            // This send happens whether or not building the object failed.
            tracker.sendPageLoaded(jSONObject, webView, tracker.getViewState(), tracker.createViewData(webView));
        }

        @Override
        public final void onRequest(WebView webView, String str) {
            try {
                // The payload nests a request object holding the URL and a fixed type under a
                // single key, and this callback is passed along to sendRequest.
                JSONObject request = new JSONObject();
                request.put(JsonKeys.REQUEST_URL, str);
                request.put(JsonKeys.REQUEST_TYPE, JsonKeys.REQUEST_TYPE_VALUE);
                JSONObject payload = new JSONObject();
                payload.put(JsonKeys.REQUEST, request);
                tracker.sendRequest(payload, webView, this, tracker.createViewData(webView));
            } catch (Exception e) {
                // Any failure while building or sending the request goes to EventReporter.logError
                // and is not rethrown.
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                long uptimeMillis = SystemClock.uptimeMillis();
                EventReporter.logError(decodeBytes((byte) Color.argb(0, 0, 0, 0),
                        (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 77,
                        (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) - 343019999,
                        -644774195 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                        (short) View.MeasureSpec.makeMeasureSpec(0, 0)).intern(),
                        decodeText("", new int[]{}, true).intern(), e, false);
            }
        }

        // Builds a string from the byte (or short) table, walking it backwards from the given position
        private static String decodeBytes(byte key, int lengthOffset, int firstChar, int position, short delta) {
            String result;
            // Every TableDecodeState field is shared static state, so the lock stops concurrent
            // decodes from sharing a cursor or running count.
            synchronized (TableDecodeState.lock) {
                StringBuilder sb = new StringBuilder();
                // The length is lengthOffset plus offset; only when that sum is exactly -1 is the
                // length read from the table at indexBase plus position, shifted by offset, and
                // the cursor then starts one entry further on.
                int length = lengthOffset + offset;
                boolean lengthFromTable = length == -1;
                if (lengthFromTable) {
                    if (byteTable != null) {
                        length = (byte) (byteTable[indexBase + position] + offset);
                    } else {
                        length = (short) (shortTable[indexBase + position] + offset);
                    }
                }
                // A length of zero or less yields an empty string.
                if (length > 0) {
                    // The table is read backwards from this cursor: with position plus indexBase
                    // equal to p and a length of 3, the two table entries read are p+1 and then p.
                    TableDecodeState.cursor = position + length - 2 + indexBase + (lengthFromTable ? 1 : 0);
                    TableDecodeState.shift = key;
                    // The first character comes straight from firstChar plus charBase; each later
                    // character is the previous one plus the table entry, shifted by delta and
                    // XORed with key, and the char cast makes each sum wrap at 16 bits.
                    TableDecodeState.current = (char) (firstChar + charBase);
                    sb.append(TableDecodeState.current);
                    TableDecodeState.previous = TableDecodeState.current;
                    TableDecodeState.count = 1;
                    while (TableDecodeState.count < length) {
                        if (byteTable != null) {
                            byte value = byteTable[TableDecodeState.cursor--];
                            TableDecodeState.current = (char) (TableDecodeState.previous + ((byte) (value + delta) ^ TableDecodeState.shift));
                        } else {
                            short value = shortTable[TableDecodeState.cursor--];
                            TableDecodeState.current = (char) (TableDecodeState.previous + ((short) (value + delta) ^ TableDecodeState.shift));
                        }
                        sb.append(TableDecodeState.current);
                        TableDecodeState.previous = TableDecodeState.current;
                        TableDecodeState.count++;
                    }
                }
                result = sb.toString();
            }
            return result;
        }

        // Copies a slice of the char table, then applies bit restoration, rotation, reversal and shift
        private static String decodeText(String str, int[] iArr, boolean z) {
            // When str is not null, its bytes decide, one position at a time, whether a low bit of
            // 1 is restored in the loop below.
            try {
                byte[] bArr = str != null ? str.getBytes("") : null;
                String str2;
                synchronized (ByteDecodeState.lock) {
                    // iArr must hold at least four values, read in the order start, length, shift
                    // and rotation; length chars are copied from the char table starting at start.
                    int start = iArr[0];
                    int length = iArr[1];
                    int shift = iArr[2];
                    int rotation = iArr[3];
                    char[] result = new char[length];
                    System.arraycopy(charTable, start, result, 0, length);
                    if (bArr != null) {
                        char[] restored = new char[length];
                        ByteDecodeState.index = 0;
                        char previous = '\0';
                        while (ByteDecodeState.index < length) {
                            if (bArr[ByteDecodeState.index] == 1) {
                                // Each restored char is the stored char doubled, plus the flag
                                // bit, minus the previous restored char: a stored 5 with bit 1
                                // after a previous 0 gives 11.
                                restored[ByteDecodeState.index] = (char) ((result[ByteDecodeState.index] << 1) + 1 - previous);
                            } else {
                                restored[ByteDecodeState.index] = (char) ((result[ByteDecodeState.index] << 1) - previous);
                            }
                            previous = restored[ByteDecodeState.index];
                            ByteDecodeState.index++;
                        }
                        result = restored;
                    }
                    // Rotation moves the first rotation chars to the end: "abcde" with rotation 2
                    // becomes "cdeab".
                    if (rotation > 0) {
                        char[] rotCache = new char[length];
                        System.arraycopy(result, 0, rotCache, 0, length);
                        int split = length - rotation;
                        System.arraycopy(rotCache, 0, result, split, rotation);
                        System.arraycopy(rotCache, rotation, result, 0, split);
                    }
                    // Reversal runs after rotation and before the shift, so changing this order
                    // changes the result.
                    if (z) {
                        char[] revCache = new char[length];
                        ByteDecodeState.index = 0;
                        while (ByteDecodeState.index < length) {
                            revCache[ByteDecodeState.index] = result[length - ByteDecodeState.index - 1];
                            ByteDecodeState.index++;
                        }
                        result = revCache;
                    }
                    // The shift from iArr[2] is subtracted from every char, and only when it is
                    // positive.
                    if (shift > 0) {
                        ByteDecodeState.index = 0;
                        while (ByteDecodeState.index < length) {
                            result[ByteDecodeState.index] = (char) (result[ByteDecodeState.index] - iArr[2]);
                            ByteDecodeState.index++;
                        }
                    }
                    str2 = new String(result);
                }
                return str2;
            } catch (Throwable th) {
                // Any Throwable, including checked ones such as an encoding exception, leaves this
                // method unchanged rather than wrapped.
                throw rethrowUnchecked(th);
            }
        }

        /**
         * E is erased at run time, so the cast has no effect and the original throwable is thrown
         * as it is; the RuntimeException return type lets callers write throw
         * rethrowUnchecked(th).
         */
        private static <E extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws E {
            throw (E) th;
        }
    }

    private void syncView(WebView webView) {
        // The view is expected to be in the map; every caller (attach, layout change, message and
        // page start) passes an attached view. Injection needs debug mode and a session that
        // reports itself ready.
        WebViewSession session = this.sessionsByView.get(webView);
        if (this.debugMode && session.isReady()) {
            injectScript(webView);
        }
    }

    private void injectScript(WebView webView) {
        this.scriptInjector.inject(webView);
    }

    static JSONObject parsePayload(String str) {
        try {
            // A payload that does not begin with the decoded prefix yields an empty object; when
            // it matches, only the first character is dropped before URL-decoding with a decoded
            // charset name.
            if (str.startsWith(decryptString("", AndroidCharacter.getMirror('0') - 558917448,
                    (char) (MotionEvent.axisFromString("") + 61467), "", "").intern())) {
                int myPid = (android.os.Process.myPid() >> 22) + 954374762;
                long uptimeMillis = SystemClock.uptimeMillis();
                String decode = URLDecoder.decode(str.substring(1), decryptString("", myPid,
                        (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 50211), "", "").intern());
                // An empty decoded string gives an empty object, not a parse error.
                if (TextUtils.isEmpty(decode)) {
                    return new JSONObject();
                }
                return new JSONObject(decode);
            }
            return new JSONObject();
        } catch (Exception e) {
            float scrollFriction = ViewConfiguration.getScrollFriction();
            SdkLogger.logError(decryptString("", 1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                    (char) (Color.blue(0) + 62830), "", "").intern(),
                    decryptString("", ViewConfiguration.getTapTimeout() >> 16,
                    (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 3020), "", "").intern(), e);
            return new JSONObject();
        }
    }

    public final void setBaseUrl(String str) {
        this.baseUrl = str;
    }

    /**
     * base url
     */
    @Override
    public final String getBaseUrl(Object obj) {
        return this.baseUrl;
    }

    private static void putAttachedFlag(JSONObject jSONObject, WebView webView) {
        if (webView != null) {
            try {
                // A view counts as attached when it has a window token; a null view adds no flag,
                // and a JSONException leaves the flag out without any log.
                jSONObject.put(JsonKeys.IS_ATTACHED, webView.getWindowToken() != null);
            } catch (JSONException unused) {
            }
        }
    }

    /**
     * append attached state
     */
    public final void appendAttachedState(JSONObject jSONObject, WebView webView, T t) {
        // The flag is added first so the base class receives the payload with it included.
        putAttachedFlag(jSONObject, webView);
        super.onAttachPayload(jSONObject, webView, t);
    }

    /**
     * view data
     */
    abstract T createViewData(WebView webView);

    /**
     * strip payload key
     */
    private void stripPayloadKey(JSONObject jSONObject, WebView webView, T t) {
        // The transient field is removed before the base detach handling sees the payload.
        jSONObject.remove(JsonKeys.TRANSIENT_FIELD);
        super.onDetachPayload(jSONObject, webView, t);
    }

    /**
     * The output has one char per char of str3. The chars of str2 and str form two 4-slot working
     * arrays, the first with slot 0 XORed by c and the second with slot 2 increased by i; both
     * strings need at least four chars, because slots 0 to 3 are read.
     */
    private static String decryptString(String str, int i, char c, String str2, String str3) {
        char[] charArray3 = str3 != null ? str3.toCharArray() : null;
        char[] charArray = str2 != null ? str2.toCharArray() : null;
        char[] charArray2 = str != null ? str.toCharArray() : null;
        String str4;
        // CharCipherState.index and next are shared statics, so the lock serialises every
        // decryptString call.
        synchronized (CharCipherState.lock) {
            char[] cache1 = charArray.clone();
            char[] cache2 = charArray2.clone();
            cache1[0] = (char) (c ^ cache1[0]);
            cache2[2] += (char) i;
            int length = charArray3.length;
            char[] output = new char[length];
            CharCipherState.index = 0;
            while (CharCipherState.index < length) {
                // The slots rotate with the output index: index 0 reads slot 2 and writes slot 3,
                // and index 1 reads slot 3 and writes slot 0.
                int source = (CharCipherState.index + 2) % 4;
                int target = (CharCipherState.index + 3) % 4;
                CharCipherState.next = (char) ((cache1[CharCipherState.index % 4] * 32718 + cache2[source]) % 65535);
                // The carry uses cache1[target] before the next line overwrites it, so these two
                // lines cannot be swapped without changing every later character.
                cache2[target] = (char) ((cache1[target] * 32718 + cache2[source]) / 65535);
                cache1[target] = CharCipherState.next;
                // The new slot value is XORed with the input char and the static keys, then cast
                // back to char, which keeps the low 16 bits.
                output[CharCipherState.index] = (char) (cache1[target] ^ charArray3[CharCipherState.index] ^ cipherKey ^ cipherInt ^ cipherChar);
                CharCipherState.index++;
            }
            str4 = new String(output);
        }
        return str4;
    }
}
