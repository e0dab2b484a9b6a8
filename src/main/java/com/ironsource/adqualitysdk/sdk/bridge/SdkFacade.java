/*
 * Implements ApiConfig as one facade that hands each call to a helper: reflection lookups go to
 * FieldFinder and MethodFinder, JSON work to JsonCopier, string and parameter helpers to
 * UrlParamUtils, and view and media-player listener hooks to ViewUtils. The constructor starts a
 * dedicated HandlerThread and shares its Handler with SdkManager, which is also registered as the
 * ErrorLogger listener. Config and URL lookups go through the DataLoader supplied by the caller.
 * The thread name comes from a private block-decoding routine that uses a static key array and
 * static state held in BlockCipher, guarded by that class's lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.AndroidCharacter;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SdkFacade implements ApiConfig {

    /**
     * Built in the constructor around the shared handler and returned unchanged by getManager, so
     * every caller sees the same SdkManager.
     */
    private SdkManager manager;
    /**
     * Bound to the looper of the HandlerThread started in the constructor; nothing in this class
     * quits that thread.
     */
    private Handler handler;
    private DataLoader config;
    private ReflectionFinders fieldReflector;
    /**
     * A MethodFinder separate from the one reached through fieldReflector.getMethodFinder(); only
     * findMethod and getMethodsOfClass use this instance, while createWrapper and collectStrings
     * use the other.
     */
    private MethodFinder methodReflector;
    /**
     * Eighteen words: the round loop in decodeString reads entries 0 to 15 and the final step
     * reads 16 and 17. decodeString works on a clone, so whatever BlockCipher.reverse does to its
     * argument never changes this array.
     */
    private static int[] KEY_SCHEDULE = {406503321, 975224206, -1669499398, 479404100, -1849744990, 2020720278, 612726075, -1380471928, 1317978800, -944619466, 730821364, 380969655, -2051488601, 1892807561, -1514658658, -200561430
    , 1460544752, -249476292};

    public SdkFacade(Context context, DataLoader config, EventDispatcher eventDispatcher) {
        // Eight encoded ints give sixteen decoded chars; getMirror('0') returns '0' (48) because
        // that char has no mirror, so the length is 48 - 33 = 15 and the last decoded char is
        // dropped.
        String threadName = decodeString(new int[]{289036185, -2070976154, -1099582883, -1857804286, 161123470, 1957731992, 1813439288, -912019862},
                AndroidCharacter.getMirror('0') - 33).intern();
        HandlerThread handlerThread = new HandlerThread(threadName);
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive, so the Handler would have no looper.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        manager = new SdkManager(context, handler, eventDispatcher);
        // Done before the remaining fields are assigned, so the manager is the listener from the
        // moment construction gets this far.
        ErrorLogger.setListener(manager);
        this.config = config;
        this.fieldReflector = new ReflectionFinders();
        this.methodReflector = new MethodFinder();
    }

    @Override
    public final SdkManager getManager() {
        return manager;
    }

    @Override
    public final void registerListener(DeferredTask task) {
        FramePoller.getInstance().addListener(task);
    }

    @Override
    public final void unregisterListener(DeferredTask task) {
        FramePoller.getInstance().removeListener(task);
    }

    @Override
    @Deprecated
    public final Activity getCurrentActivity() {
        return LifecycleRegistry.getInstance().getCurrentActivity();
    }

    @Override
    public final WebView findWebView(Activity activity, int i, String str) {
        Class<WebView> webViewClass = WebView.class;
        List<WebView> webViews = new ArrayList<WebView>();
        // Results land in the caller-owned list; only the first collected WebView is returned, or
        // null when none match.
        ViewCollector.collectFromActivity(activity, webViewClass, i, str, true, false, null, webViews);
        return webViews.size() > 0 ? webViews.get(0) : null;
    }

    @Override
    public final JSONObject processJson(JSONObject jsonObject) {
        // Same copy as processJsonFlagged with the flag fixed to false.
        return JsonCopier.copyJson(jsonObject, false);
    }

    @Override
    public final JSONObject processJsonFlagged(JSONObject jsonObject, boolean flag) {
        return JsonCopier.copyJson(jsonObject, flag);
    }

    @Override
    public final void mergeJson(JSONObject jsonObject, JSONObject jsonObject2) {
        JsonCopier.mergeInto(jsonObject, jsonObject2, false);
    }

    @Override
    public final void mergeJsonWithOption(JSONObject jsonObject, JSONObject jsonObject2, boolean option) {
        JsonCopier.mergeInto(jsonObject, jsonObject2, option);
    }

    @Override
    public final Field[] getDeclaredFields(Object object, boolean flag) {
        fieldReflector.getFieldFinder();
        // Uses the runtime class of the object, so a null object fails with NullPointerException
        // at getClass.
        return FieldFinder.getAllFields(object.getClass(), flag, -1, null);
    }

    @Override
    public final String resolveKey(String str) {
        // The candidate keys come from the current ConfigProvider settings, so the result can
        // change when those settings change.
        return UrlParamUtils.getParameterValueFromDecoded(str, ConfigProvider.getInstance().getSettings().getParameterKeys());
    }

    @Override
    public final String getStringField(Object object, String str) {
        fieldReflector.getFieldFinder();
        return FieldFinder.findStringFieldIn(object, str);
    }

    @Override
    public final String getStaticStringField(Class<?> clazz, String str) {
        fieldReflector.getFieldFinder();
        return FieldFinder.findStringField(clazz, str);
    }

    @Override
    public final Field getFieldByName(Class<?> clazz, String str) {
        FieldFinder fieldFinder = fieldReflector.getFieldFinder();
        return fieldFinder.findFieldByTypeName(clazz, str);
    }

    @Override
    public final <T> Field findFieldInObject(Object object, Class<T> clazz) {
        // Searches the runtime class of the object, not its declared type, through the same path
        // as findFieldInClass.
        return searchField(object.getClass(), clazz);
    }

    @Override
    public final <T> Field findFieldInClass(Class<?> clazz, Class<T> clazz2) {
        return searchField(clazz, clazz2);
    }

    private <T> Field searchField(Class<?> clazz, Class<T> clazz2) {
        FieldFinder fieldFinder = fieldReflector.getFieldFinder();
        return fieldFinder.findFieldByType(clazz, clazz2, true, 0, 0);
    }

    @Override
    public final <T> Field getFieldOfType(Class<?> clazz, Class<T> clazz2) {
        FieldFinder fieldFinder;
        fieldFinder = fieldReflector.getFieldFinder();
        // Same lookup as searchField except that the fourth argument is 25 instead of 0.
        return fieldFinder.findFieldByType(clazz, clazz2, true, 25, 0);
    }

    @Override
    public final <T> Field getFieldByHint(Class<?> clazz, ClassEntry entry) {
        FieldFinder fieldFinder = fieldReflector.getFieldFinder();
        return fieldFinder.findFieldByCriteria(clazz, entry);
    }

    @Override
    public final List<Field> getFieldsByHint(Class<?> clazz, ClassEntry entry) {
        FieldFinder fieldFinder = fieldReflector.getFieldFinder();
        return fieldFinder.listFieldsByCriteria(clazz, entry);
    }

    @Override
    public final ClassEntry.Builder createFieldFilter() {
        fieldReflector.getFieldFinder();
        return new ClassEntry.Builder();
    }

    @Override
    public final long getCurrentTime() {
        return UrlParamUtils.getCalendarTimeMillis();
    }

    @Override
    public final synchronized JSONObject getDeviceInfo() {
        DeviceInfo2 deviceInfo = Sdk.getInstance().getDeviceInfo();
        // The report is built from four values of the Sdk singleton's DeviceInfo2: OS version,
        // model, manufacturer and device type.
        return JsonCopier.buildReport(deviceInfo.getOsVersion(), deviceInfo.getModel(), deviceInfo.getManufacturer(), deviceInfo.getDeviceType());
    }

    @Override
    public final String combineStrings(String str, String str2) {
        return UrlParamUtils.getUrlParameter(str, str2);
    }

    @Override
    public final List<String> splitString(String str, String str2) {
        return UrlParamUtils.splitKeepDelimiter(str, str2);
    }

    @Override
    public final int indexOfString(String str, String str2) {
        // Returns the result of UrlParamUtils.compareVersions, not an index into a string.
        return UrlParamUtils.compareVersions(str, str2);
    }

    @Override
    public final <T> Invocation<T> createWrapper(Object object, SdkConfig sdkConfig) {
        return fieldReflector.getMethodFinder().createInvocation(object, sdkConfig);
    }

    @Override
    public final boolean isViewVisible(View view) {
        return fieldReflector.getFieldFinder().isVisibleOnScreen(view);
    }

    @Override
    public final View.OnClickListener getOnClickListener(View view) {
        return ViewUtils.getOnClickListener(view);
    }

    @Override
    public final View.OnTouchListener getOnTouchListener(View view) {
        return ViewUtils.getOnTouchListener(view);
    }

    @Override
    public final void setClickListener(View view, ClickListenerWrapper.ClickHandler clickHandler) {
        fieldReflector.getFieldFinder();
        View.OnClickListener currentListener = ViewUtils.getOnClickListener(view);
        // Prevents wrapping a wrapper: if the view already carries a ClickListenerWrapper, nothing
        // changes and the new clickHandler is not installed.
        if (currentListener instanceof ClickListenerWrapper) {
            return;
        }
        // The wrapper keeps the previous listener, which may be null when the view had none,
        // alongside the new handler.
        View.OnClickListener wrapper = new ClickListenerWrapper(currentListener, clickHandler);
        view.setOnClickListener(wrapper);
    }

    @Override
    public final void attachViewListener(View view, TouchListenerWrapper.TouchCallback touchCallback) {
        fieldReflector.getFieldFinder();
        ViewUtils.setTouchListener(view, touchCallback);
    }

    @Override
    public final MediaPlayer getVideoPlayer(VideoView videoView) {
        return ViewUtils.getMediaPlayer(videoView);
    }

    @Override
    public final void logError(String str, String str2, String str3, Throwable throwable) {
        // Passes no extra data and marks the entry as not urgent.
        logErrorWithData(str, str2, str3, throwable, null, false);
    }

    @Override
    public final void logErrorWithData(String className, String methodName, String message, Throwable throwable, JSONObject data, boolean isUrgent) {
        ErrorLogger.logJson(className, methodName, message, throwable, data, isUrgent);
    }

    @Override
    public final String resolveConfig(String str, String str2, StringCallback stringCallback) {
        return config.getStringValue(str, str2, stringCallback);
    }

    @Override
    public final <T> T getFieldValue(Class<?> clazz, Object object, ClassEntry entry, T defaultValue) throws Exception {
        // A null field means no match, and the default is returned without touching the object.
        Field field = getFieldByHint(clazz, entry);
        // The cast is unchecked, so a wrong T only fails where the caller uses the value;
        // IllegalAccessException from Field.get propagates through the throws clause.
        return field != null ? (T) field.get(object) : defaultValue;
    }

    @Override
    public final List<String> collectStrings(Object object, List<String> list, int i) {
        return fieldReflector.getMethodFinder().collectStrings(object, list, i);
    }

    @Override
    public final List<String> findAllMatches(String str, String str2) {
        return UrlParamUtils.matchGroups(str, str2);
    }

    @Override
    public final JSONObject copyJson(JSONObject jsonObject) {
        return UrlParamUtils.copyJsonObject(jsonObject);
    }

    @Override
    public final boolean isValidJson(JSONObject jsonObject) {
        return UrlParamUtils.hasNonEmptyKnownKey(jsonObject);
    }

    @Override
    public final Handler getHandler() {
        return handler;
    }

    @Override
    public final String getStringFromArray(String str, JSONArray jSONArray) {
        return UrlParamUtils.getFirstMatchValue(str, jSONArray);
    }

    @Override
    public final boolean containsInArray(String str, JSONArray jSONArray) {
        return JsonCopier.matchesAny(str, jSONArray);
    }

    @Override
    public final String getFirstFieldValue(Object object, JSONArray fieldNames) {
        fieldReflector.getFieldFinder();
        // A null name array gives null, the same as finding no value.
        if (fieldNames != null) {
            int i = 0;
            while (i < fieldNames.length()) {
                // Names are tried in array order, and the first one that yields a non-null string
                // wins; later names are not examined.
                String fieldValue = FieldFinder.findStringFieldIn(object, fieldNames.optString(i));
                if (fieldValue != null) {
                    return fieldValue;
                }
                i++;
            }
        }
        return null;
    }

    @Override
    public final String getJsonValue(JSONObject object, JSONArray jsonArray) {
        return JsonCopier.firstContainedKey(object, jsonArray);
    }

    @Override
    public final List<String> getStringList(String str, JSONArray jSONArray) {
        return UrlParamUtils.findAllMatchesInArray(str, jSONArray);
    }

    @Override
    public final String getArrayString(String str, JSONArray jSONArray) {
        return UrlParamUtils.getFirstParameterValue(str, jSONArray);
    }

    @Override
    public final Method getMethod(Object object, ProxyBinding proxyBinding) {
        // Looks up against the runtime class of the object through the shared methodReflector.
        return findMethod(object.getClass(), proxyBinding);
    }

    @Override
    public final Method findMethod(Class<?> clazz, ProxyBinding proxyBinding) {
        return methodReflector.findFirstMethod(clazz, proxyBinding);
    }

    @Override
    public final List<Method> getMethods(Object object, ProxyBinding proxyBinding) {
        return getMethodsOfClass(object.getClass(), proxyBinding);
    }

    @Override
    public final List<Method> getMethodsOfClass(Class<?> clazz, ProxyBinding proxyBinding) {
        return methodReflector.findMethods(clazz, proxyBinding);
    }

    @Override
    public final void setPlayerErrorListener(MediaPlayer mediaPlayer, CompletionListenerWrapper.CompletionHandler completionHandler) {
        // Installs the handler through ViewUtils.setCompletionListener.
        ViewUtils.setCompletionListener(mediaPlayer, completionHandler);
    }

    @Override
    public final void setPlayerSeekCompleteListener(MediaPlayer mediaPlayer, SeekCompleteListenerWrapper.SeekCompleteHandler seekCompleteHandler) {
        // Installs the handler through ViewUtils.setSeekCompleteListener.
        ViewUtils.setSeekCompleteListener(mediaPlayer, seekCompleteHandler);
    }

    @Override
    public final void setPlayerInfoListener(MediaPlayer mediaPlayer, PreparedListenerWrapper.PreparedHandler preparedHandler) {
        // Installs the handler through ViewUtils.setPreparedListener.
        ViewUtils.setPreparedListener(mediaPlayer, preparedHandler);
    }

    @Override
    public final void setPlayerCompletionListener(MediaPlayer mediaPlayer, InfoListenerWrapper.InfoHandler infoHandler) {
        // Installs the handler through ViewUtils.setInfoListener.
        ViewUtils.setInfoListener(mediaPlayer, infoHandler);
    }

    @Override
    public final String resolveUrl(EncodedDescriptor.PrimaryDescriptor info, StringCallback stringCallback) {
        return config.getOrLoad(info, stringCallback);
    }

    @Override
    public final <E extends View> E findViewOfType(View rootView, Class<E> clsViewClass, boolean flag) {
        List<E> matchedViews = new ArrayList<E>();
        // Searches the tree under rootView and returns the first match in collection order, or
        // null when the list stays empty.
        ViewCollector.collectFromView(rootView, clsViewClass, true, flag, null, matchedViews);
        return matchedViews.isEmpty() ? null : matchedViews.get(0);
    }

    @Override
    public final ProxyBinding.Builder createMethodFilter() {
        return new ProxyBinding.Builder();
    }

    @Override
    public final View getContentView(Activity activity) {
        // android.R.id.content is the frame holding the activity's layout; findViewById returns
        // null if the activity has no such view.
        return activity.findViewById(android.R.id.content);
    }

    // Decodes an encrypted string literal block by block with the static key schedule.
    private static String decodeString(int[] v, int length) {
        // blockIndex, left and right are static fields of BlockCipher, so two decodes running at
        // once without this lock would overwrite each other's state.
        synchronized (BlockCipher.lock) {
            char[] chars = new char[4];
            // Each int holds two 16-bit chars, so v.length ints give twice as many chars; the loop
            // reads v in pairs, so an odd length would index past the end of the array.
            char[] result = new char[v.length << 1];
            // Cloned for each call so the decode always starts from the same key state.
            int[] key = KEY_SCHEDULE.clone();
            BlockCipher.blockIndex = 0;
            while (BlockCipher.blockIndex < v.length) {
                int firstWord = v[BlockCipher.blockIndex];
                // Splits the word into its high and low 16 bits; the casts keep only the low 16
                // bits of each shift.
                chars[0] = (char) (firstWord >> 16);
                chars[1] = (char) firstWord;
                int secondWord = v[BlockCipher.blockIndex + 1];
                chars[2] = (char) (secondWord >> 16);
                chars[3] = (char) secondWord;
                // Rebuilds the two 32-bit halves; because char is unsigned, (high << 16) + low
                // gives back exactly the original int.
                BlockCipher.left = (chars[0] << 16) + chars[1];
                BlockCipher.right = (chars[2] << 16) + chars[3];
                BlockCipher.reverse(key);
                // Sixteen rounds, each XORing left with the next key word, mixing it through
                // sboxMix into right, then swapping the halves.
                for (int i = 0; i < 16; i++) {
                    BlockCipher.left = BlockCipher.left ^ key[i];
                    BlockCipher.right = BlockCipher.sboxMix(BlockCipher.left) ^ BlockCipher.right;
                    int temp = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = temp;
                }
                // Undoes the swap made by the last round, so the final XORs apply to the halves in
                // the right order.
                int temp = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = temp;
                // key[17] goes to left and key[16] to right, the reverse of their index order.
                BlockCipher.left = BlockCipher.left ^ key[17];
                BlockCipher.right = BlockCipher.right ^ key[16];
                int unsignedLeft = BlockCipher.left;
                int unsignedRight = BlockCipher.right;
                chars[1] = (char) unsignedLeft;
                chars[3] = (char) unsignedRight;
                // An unsigned shift keeps the upper 16 bits as a non-negative value; after the
                // char cast it gives the same bits as a signed shift.
                chars[0] = (char) (unsignedLeft >>> 16);
                chars[2] = (char) (unsignedRight >>> 16);
                BlockCipher.reverse(key);
                // Output offset is twice the input index: at blockIndex 2 the block fills
                // result[4] to result[7].
                result[BlockCipher.blockIndex << 1] = chars[0];
                result[(BlockCipher.blockIndex << 1) + 1] = chars[1];
                result[(BlockCipher.blockIndex << 1) + 2] = chars[2];
                result[(BlockCipher.blockIndex << 1) + 3] = chars[3];
                // Advances by two ints, one full 64-bit block per pass.
                BlockCipher.blockIndex += 2;
            }
            // Truncates to the requested length, which must not exceed 2 * v.length; the
            // constructor's call keeps 15 of 16 chars.
            return new String(result, 0, length);
        }
    }
}
