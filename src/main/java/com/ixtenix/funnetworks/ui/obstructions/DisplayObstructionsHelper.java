/*
 * Resolves the current device's display obstructions for the current orientation into one shared
 * static record, derives per-edge safe-area insets from it, and publishes both as a JSON string
 * and as observer callbacks. Info, JSON and safe area are replaced together under a write lock and
 * read under the read lock. enableDisplayObstructionsSupport must run before the content view is
 * set, and onWindowFeaturesSetup must run before initDisplayObstructionsOnWindowInitialized.
 * Remote config updates trigger a new resolution only after that initialization. A display
 * listener is registered only while the activity is resumed and the resolved info is non-empty and
 * did not come from the Android API.
 */
package com.ixtenix.funnetworks.ui.obstructions;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.felis.core.config.domain.DisplayObstructionArea;
import com.ixtenix.felis.core.config.domain.DisplayObstructionOrientation;
import com.ixtenix.felis.core.config.domain.DisplayObstructions;
import com.ixtenix.felis.core.di.FelisCoreComponent;
import com.ixtenix.felis.core.util.DisplayUtil;
import com.ixtenix.funnetworks.R;
import com.ixtenix.funnetworks.extensions.DisplayObstructionsExtensionsKt;
import com.ixtenix.funnetworks.felis.ConfigCompat;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.funnetworks.util.ScreenUtils;
import com.ixtenix.funnetworks.util.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Helper class which detects device's display obstructions and provides this information to other subsystems.
 *
 * Display obstruction support is disabled, if the resource
 *      <integer name="displayObstructionsSupportCutoutMode"> is set to 2.
 *
 * The display obstructions are retrieved in priority order:
 *     1) From remote config, if it overrides the SDK API
 *     2) From Android SDK (API level 28+), unless the device model must be ignored
 *     3) From vendor-specific API
 *     4) From remote config
 *     5) From constant map with data hardcoded in DisplayObstructionsHelper (eg. OnePlus 6 and 6T)
 */
public abstract class DisplayObstructionsHelper {

    /**
     * Observer which will be notified when the safe area changes.
     */
    public interface Observer{

        /**
         * The safe area has been modified.
         *
         * @param safeArea  The current safe area.
         * @see DisplaySafeArea
         */
        void onSafeAreaChanged(DisplaySafeArea safeArea);
    }

    private static final String TAG = DisplayObstructionsHelper.class.getSimpleName();

    /**
     * These strings form the keys of the hard-coded defaults below, and the model strings alone
     * also decide when Android API cutout data is ignored.
     */
    private static final String MANUFACTURER_ONE_PLUS = "OnePlus";
    private static final String MODEL_ONE_PLUS_6 = "ONEPLUS A6003";
    private static final String MODEL_ONE_PLUS_6T = "ONEPLUS A6013";

    // Value of the cutout mode resource which disables display obstructions support
    private static final int SUPPORT_DISABLED_CUTOUT_MODE = 2;

    // Map with device manufacturer and model as a key, and obstructions info as an area rects, in a Portrait orientation
    private static final Map<String, DisplayObstructions> DEVICE_DEFAULT_INFOS = new HashMap<>();
    static {
        // Portrait rect spanning x 362..718 on the top edge, 80 px tall; it touches neither side
        // edge of a wider screen, so the top filter reports an inset of 80.
        addDeviceDefaultInfo(
                MANUFACTURER_ONE_PLUS,
                MODEL_ONE_PLUS_6,
                new Rect(362, 0, 718, 80)
        );
        // A zero-width rect in the top-left corner that only carries an 80 px height. In portrait
        // the top filter's corner branch gives a top inset of 80, and once transposed to landscape
        // the left or right filter picks it up instead.
        addDeviceDefaultInfo(
                MANUFACTURER_ONE_PLUS,
                MODEL_ONE_PLUS_6T,
                new Rect(0, 0, 0, 80)
        );
    }

    // Indicates that window has been initialized (initDisplayObstructionsOnWindowInitialized has been called)
    private static boolean windowInitialized;

    // Full display size
    private static Point screenSize;

    // Display obstructions information, can be portrait, landscape etc
    private static volatile DisplayObstructions obstructionsInfo;

    // Json version of the display obstructions info and safe area
    private static volatile String obstructionsInfoJson;
    /**
     * Object which holds the calculated safe area.
     */
    private static volatile DisplaySafeArea safeArea;

    // Read/Write lock for the obstructions info, its json and the safe area
    private static ReadWriteLock infoLock = new ReentrantReadWriteLock();

    // Remote config observer for handling display obstructions info
    private static RemoteConfigObstructionsObserver remoteConfigObserver;

    // Display change listener, kept only while the activity is not paused
    private static DisplayListener displayListener;

    /**
     * Set on pause and cleared on resume; while it is set, checkDisplayListener does nothing, so a
     * check posted from initDisplayObstructions cannot add a listener back after the activity
     * paused.
     */
    private static boolean activityPaused;

    /**
     * Resets windowInitialized, so remote config updates are ignored until
     * initDisplayObstructionsOnWindowInitialized runs again. Android accepts requestWindowFeature
     * only before content is added, so this must be called before setContentView. Below API 28
     * only the screen size is recorded.
     */
    public static void enableDisplayObstructionsSupport(Activity activity) {
        if (isDisplayObstructionsSupportDisabled(activity)) {
            Logger.info(TAG, "Not enabling display obstructions support, support was disabled in configuration");
            return;
        }

        windowInitialized = false;
        Window window = activity.getWindow();
        screenSize = ScreenUtils.getFullDisplaySize(DisplayUtil.getDisplay(activity));
        if (isAndroid9OrAbove()) {
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // Enable mode where app can draw in the display cutout area (only on 9.0+)
            WindowManager.LayoutParams lp = window.getAttributes();
            // Bind display cutout elements to short edges (top/left/right/bottom in a portrait orientation)
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);

            Logger.info(TAG, "Display obstructions support enabled");
        } else {
            Logger.info(TAG, "Will not enable display obstructions support since API level is lower than P");
        }
    }

    /**
     * A single observer lives for the whole process because observeForever is never undone here.
     * Later activities only rebind it, so duplicate observers never stack up on the LiveData.
     */
    private static void observeRemoteConfig(Activity activity) {
        if (remoteConfigObserver == null) {
            remoteConfigObserver = new RemoteConfigObstructionsObserver(activity);
            ConfigCompat.getDeviceInfoLiveData().observeForever(remoteConfigObserver);
        } else {
            remoteConfigObserver.setActivity(activity);
        }
    }

    /**
     * Must run before initDisplayObstructionsOnWindowInitialized, which dereferences
     * remoteConfigObserver and would throw if it were still null.
     */
    public static void onWindowFeaturesSetup(Activity activity, View rootView) {
        observeRemoteConfig(activity);

        rootView.setOnApplyWindowInsetsListener(new WindowInsetsListener(activity));
    }

    public static void onApplicationCreate(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
    }

    static void onActivityResume(Activity activity) {
        activityPaused = false;
        checkDisplayListener(activity);
    }

    /**
     * The listener is dropped here before the flag is raised, so no display callbacks arrive while
     * paused, and deferred checks cannot register one until resume.
     */
    static void onActivityPause(Activity activity) {
        unregisterDisplayListener(activity);
        activityPaused = true;
    }

    /**
     * Refreshes screenSize, since the display may have rotated or resized since
     * enableDisplayObstructionsSupport. It then resolves with the observer's current remote config
     * value, which may be null and is then treated as absent.
     */
    public static void initDisplayObstructionsOnWindowInitialized(Activity activity) {
        windowInitialized = true;
        screenSize = ScreenUtils.getFullDisplaySize(DisplayUtil.getDisplay(activity));
        initDisplayObstructions(activity, remoteConfigObserver.getValue());
    }

    /**
     * Updates arriving before window initialization are dropped here;
     * initDisplayObstructionsOnWindowInitialized reads the observer's value when it runs.
     */
    static void initDisplayObstructionsOnRemoteConfigChange(Activity activity, DisplayObstructions remoteConfigObstructions) {
        if (windowInitialized) {
            initDisplayObstructions(activity, remoteConfigObstructions);
        }
    }

    /**
     * Retrieves the display obstructions info (can be null).
     *
     * @see DisplayObstructions
     *
     * @return The display obstructions data, which can be null.
     */
    public static DisplayObstructions getDisplayObstructionsInfo() {
        // Taking the read lock makes a caller wait for any resolution in progress, so it sees info
        // from the last completed write.
        infoLock.readLock().lock();
        try {
            return obstructionsInfo;
        } finally {
            infoLock.readLock().unlock();
        }
    }

    /**
     * Retrieves the display obstructions info in json format (can be null).
     *
     * @see DisplayObstructions
     *
     * @return The display obstructions data, which can be null.
     */
    public static String getDisplayObstructionsInfoJson() {
        infoLock.readLock().lock();
        try {
            return obstructionsInfoJson;
        } finally {
            infoLock.readLock().unlock();
        }
    }

    /**
     * At least one rect is required. Every area is stored as non-transparent in Portrait
     * coordinates, with both boolean flags false, so the entry is not treated as retrieved from
     * the SDK.
     */
    private static void addDeviceDefaultInfo(String manufacturer, String model, Rect... obstructionRects) {
        if (obstructionRects == null || obstructionRects.length == 0) {
            throw new IllegalArgumentException("obstructionRects is null or empty");
        }
        final List<DisplayObstructionArea> obstructions;
        if (obstructionRects.length == 1) {
            obstructions = Collections.singletonList(new DisplayObstructionArea(obstructionRects[0], false));
        } else {
            obstructions = getObstructions(Arrays.asList(obstructionRects));
        }
        String key = getDeviceManufacturerAndModelKey(manufacturer, model);
        DEVICE_DEFAULT_INFOS.put(key, new DisplayObstructions(DisplayObstructionOrientation.Portrait, obstructions, false, false));
    }

    /**
     * Unknown devices have no entry, and the null lookup passes through the transposition as null,
     * so resolution falls through to its empty result.
     */
    private static DisplayObstructions getDefaultDisplayObstructionsInfo(String manufacturer, String model,
            DisplayObstructionOrientation deviceOrientation, Point screenSize) {
        String key = getDeviceManufacturerAndModelKey(manufacturer, model);
        DisplayObstructions obstructionsInfoPortrait = DEVICE_DEFAULT_INFOS.get(key);
        return transposeFromPortraitObstructionInfo(obstructionsInfoPortrait, deviceOrientation, screenSize);
    }

    /**
     * Produces keys such as "OnePlus|ONEPLUS A6003"; the lookup is an exact, case-sensitive match
     * on Build.MANUFACTURER and Build.MODEL.
     */
    private static String getDeviceManufacturerAndModelKey(String manufacturer, String model) {
        return manufacturer +"|" + model;
    }

    /**
     * Resolution, safe-area comparison and the JSON rebuild share one write lock, so readers never
     * see info, JSON and safe area from different resolutions. When support is disabled, it
     * returns without touching shared state.
     */
    private static void initDisplayObstructions(Activity activity, DisplayObstructions remoteConfigObstructions) {
        if (isDisplayObstructionsSupportDisabled(activity)) {
            Logger.info(TAG, "Not initializing display obstructions info, support was disabled in configuration");
            return;
        }

        infoLock.writeLock().lock();
        try {
            obstructionsInfo = resolveDisplayObstructionsInfo(activity, remoteConfigObstructions, Build.MANUFACTURER, Build.MODEL);
            final boolean safeAreaChanged;
            final DisplaySafeArea localSafeArea = createSafeArea(obstructionsInfo);
            // The stored safe area is replaced only when it differs by equals, so repeated
            // resolutions with the same result notify nobody.
            if (safeArea == null || !safeArea.equals(localSafeArea)) {
                safeAreaChanged = true;
                safeArea = localSafeArea;
            } else {
                safeAreaChanged = false;
            }
            // Rebuilt on every resolution, since the obstruction list can change while the safe
            // area stays equal.
            obstructionsInfoJson = DisplayObstructionsExtensionsKt.toEngineCallbackJson(obstructionsInfo, safeArea);
            // Observers receive localSafeArea, the value computed in this call, on the main
            // thread, and the lock is no longer held by the time they run.
            if(safeAreaChanged)
                Util.postOnMainThread(() -> notifySafeAreaObservers(localSafeArea));
        } finally {
            infoLock.writeLock().unlock();
        }

        // Posted after the lock is released; the check reads the new info and adds or removes the
        // display listener to match it.
        Util.postOnMainThread(() -> checkDisplayListener(activity));
    }

    /**
     * Each edge is computed independently from screenSize, the full display size in the current
     * orientation, not the portrait size used for transposition. A null screenSize makes every
     * edge 0.
     */
    private static DisplaySafeArea createSafeArea(DisplayObstructions displayObstructions){
        return new DisplaySafeArea(
                DisplayObstructionSafeAreaUtils.getSafeAreaTop(displayObstructions, screenSize),
                DisplayObstructionSafeAreaUtils.getSafeAreaBottom(displayObstructions, screenSize),
                DisplayObstructionSafeAreaUtils.getSafeAreaLeft(displayObstructions, screenSize),
                DisplayObstructionSafeAreaUtils.getSafeAreaRight(displayObstructions, screenSize));
    }

    private static boolean isDisplayObstructionsSupportDisabled(Activity activity) {
        return activity.getResources().getInteger(R.integer.displayObstructionsSupportCutoutMode) == SUPPORT_DISABLED_CUTOUT_MODE;
    }

    /**
     * Walks the sources in priority order and never returns null; when nothing is found it returns
     * an empty list in the device orientation, which yields a zero safe area. The remote config
     * value is transposed up front so it can win immediately when it overrides the SDK, or serve
     * later as a fallback. Transposition uses the portrait screen size because the remote config
     * and default sources are given in portrait coordinates.
     */
    private static DisplayObstructions resolveDisplayObstructionsInfo(Activity activity, DisplayObstructions remoteConfigObstructions,
            String manufacturer, String model) {
        final DisplayObstructionOrientation deviceOrientation = DisplayObstructionsUtil.getDeviceOrientation(activity);
        final Point screenSize = getPortraitScreenSize(activity);
        final DisplayObstructions remoteConfigObstructionsTransposed;

        if (remoteConfigObstructions != null) {
            remoteConfigObstructionsTransposed = getDisplayObstructionsInfoFromRemoteConfig(remoteConfigObstructions, deviceOrientation, screenSize);
            if (remoteConfigObstructionsTransposed != null && remoteConfigObstructions.isOverrideSdkApi()) {
                return remoteConfigObstructionsTransposed;
            }
        } else {
            remoteConfigObstructionsTransposed = null;
        }

        final DisplayObstructions sdkObstructions = getDisplayObstructionsInfoFromAndroidApi(activity, deviceOrientation);

        // For the models matched by mustIgnoreAndroidInfo, an SDK result is discarded so the
        // manufacturer API, remote config or hard-coded defaults supply the data.
        if(sdkObstructions != null && !mustIgnoreAndroidInfo(model))
            return sdkObstructions;

        final DisplayObstructions manufacturerObstructions = getDisplayObstructionsInfoFromManufacturerApi(activity, manufacturer, model, deviceOrientation);

        if (manufacturerObstructions != null) {
            return manufacturerObstructions;
        }

        if (remoteConfigObstructionsTransposed != null) {
            // We fallback to remote-config values only if none of the above are able to retrieve the info
            return remoteConfigObstructionsTransposed;
        }

        final DisplayObstructions defaultObstructions = getDefaultDisplayObstructionsInfo(manufacturer, model, deviceOrientation, screenSize);
        if (defaultObstructions != null) {
            return defaultObstructions;
        }

        return new DisplayObstructions(deviceOrientation, Collections.emptyList(), false, false);
    }

    /**
     * Compares the model only, ignoring case. The API-level check repeats the one in the SDK
     * lookup, which already returns null below API 28.
     */
    private static boolean mustIgnoreAndroidInfo(String model) {
        return isAndroid9OrAbove()
                && (model.equalsIgnoreCase(MODEL_ONE_PLUS_6)
				|| model.equalsIgnoreCase(MODEL_ONE_PLUS_6T));
    }

    /**
     * Swaps width and height when the display is wider than tall, so 2280x1080 becomes 1080x2280.
     * A portrait or square size is returned as is.
     */
    private static Point getPortraitScreenSize(Activity activity) {
        final Point portraitSize = ScreenUtils.getFullDisplaySize(DisplayUtil.getDisplay(activity));
        return portraitSize.x > portraitSize.y ?
                new Point(portraitSize.y, portraitSize.x) :
                portraitSize;
    }

    private static boolean isAndroid9OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    private static DisplayObstructions getDisplayObstructionsInfoFromRemoteConfig(DisplayObstructions remoteConfigObstructions,
            DisplayObstructionOrientation deviceOrientation, Point screenSize) {
        if (remoteConfigObstructions == null) {
            return null;
        }
        return transposeFromPortraitObstructionInfo(remoteConfigObstructions, deviceOrientation, screenSize);
    }

    /**
     * Needs API 28+, a cutout, and at least one bounding rect; otherwise it returns null and
     * resolution moves to the next source. The rects are not transposed: they are tagged with the
     * current device orientation and marked as retrieved from the SDK, and that flag later keeps
     * the display listener unregistered.
     */
    private static DisplayObstructions getDisplayObstructionsInfoFromAndroidApi(Activity activity, DisplayObstructionOrientation orientation) {
        if (!isAndroid9OrAbove()) {
            Logger.debug(TAG, "Will not parse display cutouts, Android OS lower than 9.0");
            return null;
        }

        final DisplayCutout cutout = getDisplayCutout(activity.getWindow().getDecorView());
        if (cutout == null) {
            // This device does not have cutout
            Logger.debug(TAG, "This device does not have display cutouts");
            return null;
        }
        List<Rect> rects = cutout.getBoundingRects();
        if (rects.isEmpty()) {
            // This device does not have obstructions although DisplayCutout is not null
            Logger.debug(TAG, "This device reports empty list of display cutout bounding rectangles");
            return null;
        }

        // Normalize rectangles based on application scale
        final float applicationScale = FelisCore.getEnvironmentInfo().getDeviceInfo().getApplicationUiScale(activity);
        // Scaling is skipped at exactly 1, leaving the rects as the platform reported them.
        if (applicationScale != 1f) {
            DisplayObstructionsUtil.applyApplicationScale(rects, applicationScale);
        }

        Logger.debug(TAG, "Application scale: " + applicationScale + ", Resolution: " + screenSize.x + "x" + screenSize.y);

        // Fit rectangles into the full display size
        DisplayObstructionsUtil.fitRectToSize(rects, ScreenUtils.getFullDisplaySize(DisplayUtil.getDisplay(activity)));

        List<DisplayObstructionArea> obstructionAreas = getObstructions(rects);

        return new DisplayObstructions(orientation, obstructionAreas, true, false);
    }

    /**
     * From API 29 the cutout is read from the Display and does not depend on dispatched insets. On
     * API 28 it comes from the root window insets, which are null until the view is attached.
     */
    private static DisplayCutout getDisplayCutout(View decorView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return decorView.getDisplay().getCutout();
        }
        WindowInsets windowInsets = decorView.getRootWindowInsets();
        if (windowInsets == null) {
            Logger.warning(TAG, "View hasn't been attached to window, can not parse display cutouts");
            return null;
        }

        return windowInsets.getDisplayCutout();
    }

    private static DisplayObstructions getDisplayObstructionsInfoFromManufacturerApi(Activity activity, String manufacturer, String model,
            DisplayObstructionOrientation deviceOrientation) {
        return ManufacturerDisplayObstructionsUtils.getManufacturerDisplayObstructions(activity, deviceOrientation, manufacturer, model);
    }

    /**
     * Only Portrait sources are accepted; any other source orientation is logged and returned as
     * null, so that source is skipped. A Portrait target returns the same instance. Otherwise a
     * new record keeps the SDK flag and sets the other flag to false.
     */
    private static DisplayObstructions transposeFromPortraitObstructionInfo(DisplayObstructions from,
            DisplayObstructionOrientation targetOrientation, Point screenSize) {
        // from Portrait

        if (from == null) {
            return null;
        }
        if (from.getOrientation() != DisplayObstructionOrientation.Portrait) {
            Logger.error(TAG, "Unsupported source orientation, ignoring display obstructions info: %s", from);
            return null;
        }
        if (from.getOrientation() == targetOrientation) {
            return from;
        }

        List<DisplayObstructionArea> transposedAreas = transposeFromPortraitObstructions(from.getObstructions(), targetOrientation, screenSize);
        return new DisplayObstructions(targetOrientation, transposedAreas, from.isRetrievedFromSdk(), false);
    }

    private static List<DisplayObstructionArea> transposeFromPortraitObstructions(List<DisplayObstructionArea> from,
            DisplayObstructionOrientation targetOrientation, Point screenSize) {
        List<DisplayObstructionArea> transposedAreas = new ArrayList<>();
        for (DisplayObstructionArea obstructionArea : from) {
            transposedAreas.add(transposeFromPortraitObstruction(obstructionArea, targetOrientation, screenSize));
        }
        return transposedAreas;
    }

    /**
     * screenSize is the portrait size, with x as portrait width and y as portrait height. Example
     * with 1080x2280 and rect (362,0,718,80): LandscapeLeft gives (0,362,80,718), a strip on the
     * left edge that the left filter turns into an inset of 80. LandscapeRight gives
     * (2200,362,2280,718), a strip on the right edge that the right filter turns into an inset of
     * 80.
     */
    private static DisplayObstructionArea transposeFromPortraitObstruction(DisplayObstructionArea from,
            DisplayObstructionOrientation targetOrientation, Point screenSize) {
        if (targetOrientation == DisplayObstructionOrientation.Portrait) {
            return from;
        }

        Rect portraitRect = from.getRect();
        Rect transposedRect;
        switch (targetOrientation) {
            case LandscapeLeft:
                // landscape.left   <- portrait.top
                // landscape.top    <- screenWidth - portrait.right
                // landscape.right  <- portrait.bottom
                // landscape.bottom <- screenWidth - portrait.left
                transposedRect = new Rect(
                        portraitRect.top,
                        screenSize.x - portraitRect.right,
                        portraitRect.bottom,
                        screenSize.x - portraitRect.left
                );
                break;
            case LandscapeRight:
                // landscape.left   <- screenHeight - portrait.bottom
                // landscape.top    <- portrait.left
                // landscape.right  <- screenHeight - portrait.top
                // landscape.bottom <- portrait.right
                transposedRect = new Rect(
                        screenSize.y - portraitRect.bottom,
                        portraitRect.left,
                        screenSize.y - portraitRect.top,
                        portraitRect.right
                );
                break;
            case PortraitUpsideDown:
                // left   <- screenWidth  - portrait.right
                // top    <- screenHeight - portrait.bottom
                // right  <- screenWidth  - portrait.left
                // bottom <- screenHeight - portrait.top
                transposedRect = new Rect(
                        screenSize.x - portraitRect.right,
                        screenSize.y - portraitRect.bottom,
                        screenSize.x - portraitRect.left,
                        screenSize.y - portraitRect.top
                );
                break;
            // Portrait returns earlier, so only an orientation outside the three handled here
            // reaches this.
            default:
                throw new IllegalArgumentException("Unsupported orientation: " + targetOrientation);
        }

        return new DisplayObstructionArea(transposedRect, from.isTransparent());
    }

    /**
     * Wraps each rect, in order, as a non-transparent area.
     */
    private static List<DisplayObstructionArea> getObstructions(List<Rect> rects) {
        final List<DisplayObstructionArea> obstructions = new ArrayList<>();
        for (Rect rect : rects) {
            obstructions.add(new DisplayObstructionArea(rect, false));
        }
        return obstructions;
    }

    /**
     * Does nothing while paused. A listener is wanted only for non-empty info that did not come
     * from the SDK, which is info transposed for the orientation seen at resolution time; in every
     * other case an existing listener is removed.
     */
    private static void checkDisplayListener(Activity activity) {
        if (!activityPaused) {
            final DisplayObstructions info = getDisplayObstructionsInfo();
            if (info != null && !info.getObstructions().isEmpty() && !info.isRetrievedFromSdk()) {
                registerDisplayListener(activity);
            } else {
                unregisterDisplayListener(activity);
            }
        }
    }

    /**
     * Registers at most one listener; with a null handler, DisplayManager delivers callbacks on
     * the calling thread's looper.
     */
    private static void registerDisplayListener(Activity activity) {
        if (displayListener == null) {
            displayListener = new DisplayListener(activity);
            DisplayManager dm = (DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE);
            dm.registerDisplayListener(displayListener, null);
        }
    }

    /**
     * Clearing the field lets a later registerDisplayListener create a fresh listener.
     */
    private static void unregisterDisplayListener(Activity activity) {
        if (displayListener != null) {
            DisplayManager dm = (DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE);
            dm.unregisterDisplayListener(displayListener);
            displayListener = null;
        }
    }

    /**
     * Like getSafeAreaLeft, reads through getSafeArea, so before the first resolution it returns
     * the default value.
     */
    @Deprecated
    public static int getSafeAreaTop() {
        return getSafeArea().getTop();
    }

    @Deprecated
    public static int getSafeAreaLeft() {
        return getSafeArea().getLeft();
    }

    /**
     * Gets the current safe area.
     *
     * @return The safe area values, or default values if not yet initialized.
     * @see DisplaySafeArea
     */
    public static DisplaySafeArea getSafeArea(){
        // Before the first resolution every call returns a new default DisplaySafeArea, and
        // nothing is stored.
        infoLock.readLock().lock();
        try {
            if (safeArea == null) {
                Logger.warning("DisplayObstructionsHelper::getSafeArea is called before initialization -> returning default values");
                return new DisplaySafeArea();
            }
            return safeArea;
        } finally {
            infoLock.readLock().unlock();
        }
    }

    /**
     * Observers are held through weak references, so an observer that nothing else references
     * stops getting callbacks once it is collected. The list is guarded by its own monitor,
     * separate from infoLock.
     */
    private static final List<WeakReference<Observer>> safeAreaObservers = new ArrayList<>();
    /**
     * Registers an observer for tracking safe area changes.
     *
     * @param observer  The observer.
     * @see DisplaySafeArea
     * @see Observer
     */
    public static void registerSafeAreaObserver(Observer observer){
        // Adds an observer to be notified when the safe area changes.
        synchronized (safeAreaObservers) {
            // Duplicates are not checked, so registering the same observer twice gives two
            // callbacks per change.
            safeAreaObservers.add(new WeakReference<>(observer));
        }
        // Triggers observe callback immediately for sync with safe area's current state
        final DisplaySafeArea currentSafeArea = safeArea;
        // The current value is read without the lock and delivered on the caller's thread; before
        // the first resolution no callback is made.
        if(currentSafeArea != null) {
            observer.onSafeAreaChanged(currentSafeArea);
        }
    }

    /**
     * Stops observing safe area changes.
     *
     * @param observer The observer.
     */
    public static void unregisterSafeAreaObserver(Observer observer){
        // Stops observing the safe area changes.
        synchronized (safeAreaObservers) {
            // Matching is by identity, and only the first matching entry is removed, since the
            // loop stops once it is found.
            boolean found = false;
            for (int idx = 0; idx < safeAreaObservers.size() && !found; idx++) {
                found = safeAreaObservers.get(idx).get() == observer;
                if(found){
                    // Caught, removing
                    safeAreaObservers.remove(idx);
                }
            }
        }
    }

    /**
     * Iterates a snapshot, so observers can register or unregister during their callback without
     * changing the list being iterated or holding its monitor.
     */
    private static void notifySafeAreaObservers(DisplaySafeArea updatedSafeArea){
        final ArrayList<WeakReference<Observer>> observersSnapshot;
        synchronized (safeAreaObservers){
            observersSnapshot = new ArrayList<>(safeAreaObservers.size());
            observersSnapshot.addAll(safeAreaObservers);
        }
        for (WeakReference<Observer> ref : observersSnapshot) {
            Observer obs = ref.get();
            // A garbage collected observer is ignored
            if (obs != null) {
                obs.onSafeAreaChanged(updatedSafeArea);
            }
        }
        // felis (ui, inventory, video gallery) hears the safe area through the app's legacy services.
        com.ixtenix.felis.legacy.DisplayObstructions felisObstructions =
                FelisCoreComponent.Companion.requireInstance().getDisplayObstructions();
        // The legacy safe area receives its arguments in left, top, right, bottom order, unlike
        // the top, bottom, left, right order createSafeArea uses for DisplaySafeArea.
        if (felisObstructions instanceof com.ixtenix.felis.legacy.DisplayObstructions.Observer) {
            ((com.ixtenix.felis.legacy.DisplayObstructions.Observer) felisObstructions).onSafeAreaChanged(
                    new com.ixtenix.felis.legacy.DisplayObstructions.SafeArea(updatedSafeArea.getLeft(),
                            updatedSafeArea.getTop(), updatedSafeArea.getRight(), updatedSafeArea.getBottom()));
        }
    }
}
