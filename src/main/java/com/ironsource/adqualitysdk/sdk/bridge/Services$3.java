/*
 * Runs the whole SDK initialisation in a background task. It records log level, debug mode, build
 * info and the application context on Services. It then wires config loading, storage, data
 * loading, event dispatch and the event sink, in an order where each new component takes the
 * Services pieces already built. Four callback classes route results back: config failures, sink
 * results and event-manager completion reach onInitFailed, onInitSuccess and onReady, and ad
 * events reach the public ad listener. startSdk, helpers, scheduled tasks and the heartbeat run
 * last. Any Throwable ends initialisation with EXCEPTION_ON_INIT.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;

final class Services$3
extends BaseTask {
    /**
     * Round keys for decode: entries 0 to 15 are used one per round, and 16 and 17 at the end.
     * decode works on a clone, so its calls never change this array.
     */
    private static int[] keySchedule = {};
    final Services this$0;
    private String val$appKey;
    private ISAdQualityLogLevel val$logLevel;
    private String val$appName;
    private Application val$context;
    private boolean val$debug;
    private Activity val$activity;
    private boolean val$trackSession;

    Services$3(Services p0, String string, ISAdQualityLogLevel iSAdQualityLogLevel, String string2, Application application, boolean bl, Activity activity, boolean bl2) {
        this.this$0 = p0;
        this.val$appKey = string;
        this.val$logLevel = iSAdQualityLogLevel;
        this.val$appName = string2;
        this.val$context = application;
        this.val$debug = bl;
        this.val$activity = activity;
        this.val$trackSession = bl2;
    }

    @Override
    public final void execute() {
        try {
            // Defaults to the app key. It is replaced by the event manager's session id only when
            // trackSession is set, and it is the id handed to startSdk.
            String sdkId = this.val$appKey;
            Services.setLogLevel(this.this$0, this.val$logLevel);
            // decode consumes ints in pairs, so these six ints form three blocks and yield up to
            // 12 chars.
            int[] tagData = new int[6];
            tagData[0] = -689927198;
            tagData[1] = 1295256329;
            tagData[2] = -1490037311;
            tagData[3] = 1926117251;
            tagData[4] = -1259634418;
            tagData[5] = -2091549693;
            Logger2.logInfo(decode(tagData, 12 - Gravity.getAbsoluteGravity(0, 0)).intern(),
                    new StringBuilder()
                    .append(decode(new int[]{},
                    TextUtils.lastIndexOf("", '0', 0) + 27).intern()).append(this.val$appName).toString());
            AppContextHelper.getInstance(this.val$context.getApplicationContext()).init();
            Services.setDebugMode(this.this$0, this.val$debug);
            if (this.val$debug) {
                Logger2.logDebug(decode(new int[]{}, Color.argb(0, 0, 0, 0) + 12).intern(),
                        decode(new int[]{}, 94 - Gravity.getAbsoluteGravity(0, 0)).intern());
            }
            // Only a probe for the class. Any failure, including a missing class, is swallowed so
            // that init continues.
            try {
                Class.forName(decode(new int[]{}, 20 - ExpandableListView.getPackedPositionGroup(0L)).intern());
            }
            catch (Throwable throwable) {}
            // Build info comes from the activity when one was given, otherwise from the
            // Application.
            if (this.val$activity != null) {
                BuildInfoCollector.collectFromActivity(this.val$activity);
            } else {
                BuildInfoCollector.collectFromApplication(this.val$context);
            }
            Services.getSettings(this.this$0).setValue(this.val$appName);
            Context context = this.val$context.getApplicationContext();
            // The context is stored before any component that reads it back through
            // Services.getContext, such as Services$3$4 when it broadcasts.
            Services.setContext(this.this$0, context);
            Services.setPayloadSender(this.this$0, new PayloadSender(context));
            Services.setAsyncStorage(this.this$0, new AsyncStorage(context, Services.getApiConfig(this.this$0).getAppKey(), new String(new char[]{})));
            // ConfigProvider gets Services$3$1 as its callback, so a config timeout or missing
            // network ends init through onInitFailed. The wait limit comes from
            // Services.getTimeoutMillis.
            ConfigProvider.getInstance().init(context, Services.getBaseUrl(this.this$0), Services.getApiConfig(this.this$0), new Services$3$1(this), Services.getTimeoutMillis(this.this$0));
            Services.setDataLoader(this.this$0, new DataLoader(context, Services.getBaseUrl(this.this$0), Services.getApiConfig(this.this$0).getUserId()));
            // Read once and shared by the ready callback, the event dispatcher and the event sink,
            // so all three see the same value.
            String string3 = SystemStateReader.readSystemState(context);
            ConfigProvider.getInstance().addReadyCallback(new Services$3$5(this, string3));
            ConfigProvider.getInstance().register(Services.getConfigCache(this.this$0));
            Services.setupDevice(this.this$0, context);
            // The boolean tells the dispatcher whether init started from an activity.
            Services.setEventDispatcher(this.this$0, new EventDispatcher(context, Services.getSettings(this.this$0), Services.getApiConfig(this.this$0), this.val$activity != null, string3));
            if (this.val$trackSession) {
                Services.getSettings(this.this$0).setValue(this.val$trackSession);
                sdkId = Services.getEventManager(this.this$0).getSessionId();
            }
            // The broadcasting listener is added only when event forwarding is enabled.
            if (this.this$0.isEventForwardingEnabled()) {
                Services.getEventManager(this.this$0).addListener(new Services$3$4(this));
            }
            // When the event manager reports onDone, Services$3$2 marks Services ready.
            Services.getEventManager(this.this$0).addActionCallback(new Services$3$2(this));
            TaskManager taskManager = new TaskManager();
            // The sink shares the config cache, event manager and system state. Its Services$3$3
            // listener turns the sink's result into onInitSuccess or onInitFailed.
            Services.setEventSink(this.this$0, new EventSink(context, Services.getConfigCache(this.this$0), Services.getEventManager(this.this$0), string3, taskManager, new Services$3$3(this)));
            Services.getAdEvents(this.this$0).setAdListener(new Services$3$6(this));
            Logger2.logVerbose(decode(new int[]{}, (ViewConfiguration.getPressedStateDuration() >> 16) + 12).intern(),
                    new StringBuilder()
                    .append(decode(new int[]{}, 33 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern()).append(Services.getApiConfig(this.this$0).getVersion())
                    .toString());
            // startSdk receives the activity when there is one, otherwise the application context,
            // together with whether an activity was given.
            Services.startSdk(this.this$0, this.val$activity != null ? this.val$activity : context, sdkId, this.val$activity != null);
            // Helpers, scheduled tasks and the heartbeat start only after startSdk has returned
            // without throwing.
            Services.initHelpers(this.this$0, context);
            Services.scheduleTasks(this.this$0);
            Services.startHeartbeat(this.this$0);
        }
        catch (Throwable throwable) {
            // Any Throwable above, Errors included, lands here. Steps already done are not undone.
            // The same decoded text is logged and used as the failure message.
            String string = decode(new int[]{}, 34 - View.resolveSize(0, 0)).intern();
            ErrorLogger.logInternal(decode(new int[]{}, Gravity.getAbsoluteGravity(0, 0) + 12).intern(), string, throwable, true, false, true);
            Services.onInitFailed(this.this$0, ISAdQualityInitError.EXCEPTION_ON_INIT, string);
        }
    }

    // Decodes an obfuscated string constant (Feistel rounds over packed ints)
    private static String decode(int[] data, int length) {
        String result;
        synchronized (FeistelState.lock) {
            char[] block = new char[4];
            // Each input int yields two 16-bit chars, so six ints give 12 chars.
            char[] output = new char[data.length << 1];
            int[] schedule = keySchedule.clone();
            FeistelState.index = 0;
            // Each pass reads index and index+1, so data must hold an even number of ints.
            while (FeistelState.index < data.length) {
                block[0] = (char) (data[FeistelState.index] >> 16);
                block[1] = (char) data[FeistelState.index];
                block[2] = (char) (data[FeistelState.index + 1] >> 16);
                block[3] = (char) data[FeistelState.index + 1];
                // Each pair of ints is split into four chars and rebuilt into the 32-bit halves
                // left and right.
                FeistelState.left = (block[0] << 16) + block[1];
                FeistelState.right = (block[2] << 16) + block[3];
                FeistelState.reverse(schedule);
                // In each of the 16 rounds, left is XORed with that round's key and passed through
                // FeistelState.sboxMix. The result is XORed into right, and then the halves swap.
                for (int round = 0; round < 16; round++) {
                    FeistelState.right = FeistelState.sboxMix(FeistelState.left ^= schedule[round]) ^ FeistelState.right;
                    int swap = FeistelState.left;
                    FeistelState.left = FeistelState.right;
                    FeistelState.right = swap;
                }
                // The last swap is undone, then right is XORed with schedule[16] and left with
                // schedule[17].
                int swap = FeistelState.left;
                FeistelState.left = FeistelState.right;
                FeistelState.right = swap;
                FeistelState.right = swap ^ schedule[16];
                FeistelState.left ^= schedule[17];
                block[0] = (char) (FeistelState.left >>> 16);
                block[1] = (char) FeistelState.left;
                block[2] = (char) (FeistelState.right >>> 16);
                block[3] = (char) FeistelState.right;
                FeistelState.reverse(schedule);
                output[FeistelState.index << 1] = block[0];
                output[(FeistelState.index << 1) + 1] = block[1];
                output[(FeistelState.index << 1) + 2] = block[2];
                output[(FeistelState.index << 1) + 3] = block[3];
                FeistelState.index += 2;
            }
            // Keeps only the first length chars, so trailing chars of the last block can be
            // dropped. length must not exceed twice data.length.
            result = new String(output, 0, length);
        }
        return result;
    }
}
