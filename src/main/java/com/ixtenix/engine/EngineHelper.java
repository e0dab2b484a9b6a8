/*
 * Bridges an Android activity and a native game engine. Lifecycle events from the activity become
 * EventBus events, error-report breadcrumbs and pause/resume bookkeeping, while the public methods
 * serve engine requests for permissions, splash updates, reminders, push, settings, device facts
 * and test parameters. Answers go back to the engine as named string messages through
 * EngineMessenger, and most requests are first posted onto the UI thread. Initialization under the
 * loading screen runs three queued steps (push, soft views, grid), and the grid step ends by
 * marking initialization done. After that, every resume refetches the grid and re-reads the launch
 * intent.
 */
package com.ixtenix.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.gson.JsonObject;
import com.ixtenix.engine.activity.Preferences;
import com.ixtenix.engine.audio.recording.EngineAudioManager;
import com.ixtenix.engine.gamewall.GameWallPlugin;
import com.ixtenix.engine.messaging.EngineMessenger;
import com.ixtenix.engine.promo.PromoNewsManager;
import com.ixtenix.engine.reminder.LocalReminder;
import com.ixtenix.engine.usersupport.UserSupportBinding;
import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.felis.core.analytics.Analytics;
import com.ixtenix.felis.core.config.domain.RefreshReason;
import com.ixtenix.felis.core.config.domain.ServiceUrls;
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;
import com.ixtenix.felis.errorreporting.FelisErrorReporting;
import com.ixtenix.felis.navigation.FelisNavigation;
import com.ixtenix.felis.navigation.Navigation;
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker;
import com.ixtenix.funnetworks.AppConfig;
import com.ixtenix.funnetworks.FunNetworks;
import com.ixtenix.funnetworks.NativeDialogStateChangedCallback;
import com.ixtenix.funnetworks.backup.TalkingBackupAgent;
import com.ixtenix.funnetworks.exceptions.EngineException;
import com.ixtenix.funnetworks.felis.ConfigCompat;
import com.ixtenix.funnetworks.grid.GridManager;
import com.ixtenix.funnetworks.permission.Permission;
import com.ixtenix.funnetworks.permission.PermissionController;
import com.ixtenix.funnetworks.permission.PermissionsResultCallback;
import com.ixtenix.funnetworks.pua.ThirdPartyAnalyticsManager;
import com.ixtenix.funnetworks.push.PushHandler;
import com.ixtenix.funnetworks.push.PushHandlerImpl;
import com.ixtenix.funnetworks.push.PushNotifications;
import com.ixtenix.funnetworks.push.PushRegistrationObserver;
import com.ixtenix.funnetworks.push.analytics.PushAnalyticsEvents;
import com.ixtenix.funnetworks.ui.videogallery.VideoGallery;
import com.ixtenix.funnetworks.ui.videogallery.VideoGalleryCallback;
import com.ixtenix.funnetworks.util.ActionUtils;
import com.ixtenix.funnetworks.util.CountryManager;
import com.ixtenix.funnetworks.util.DebugUtils;
import com.ixtenix.funnetworks.util.HttpUtil;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.funnetworks.util.Util;
import com.ixtenix.loadingscreen.LoadingScreen;
import com.ixtenix.system.feature.SystemFeature;
import com.ixtenix.system.feature.SystemFeatureController;
import com.ixtenix.system.feature.bluetooth.BluetoothSystemFeature;
import com.ixtenix.talkingfriends.event.ActivityResult;
import com.ixtenix.talkingfriends.event.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Observes the activity's Lifecycle and receives permission and native-dialog callbacks. Methods
 * that touch views or the engine post to the UI thread themselves; the others run on the caller's
 * thread.
 */
public class EngineHelper
		implements ActivityCompat.OnRequestPermissionsResultCallback, PermissionsResultCallback,
		NativeDialogStateChangedCallback, LifecycleObserver {

	/**
	 * Intent extra keys read by getOverriddenLanguage, getTestMode and getTestData; all three
	 * getters ignore them when the build type is 2.
	 */
	private static final String APPIUM_KEY_LANGUAGE = "language";
	private static final String APPIUM_KEY_TEST_DATA = "testData";
	private static final String APPIUM_KEY_TEST_FILE = "testFile";
	private static final String APPIUM_KEY_TEST_MODE = "testMode";

	private static final String TAG = "EngineHelper";

	/**
	 * Static one-shot flags. When one is set, the next resume() or pause() clears it and returns
	 * without touching alreadyResumed or alreadyPaused. init resets both to false.
	 */
	public static boolean skipResumeOnce = false;
	public static boolean skipPauseOnce = false;

	/**
	 * Static and assigned outside this class; getCompactAppName returns it as is, so it is null
	 * until something sets it.
	 */
	public static String APP_NAME_COMPACT;

	public static String DEV_EMAIL;

	private final EngineMessenger engineMessenger;

	private final EngineBinding engineBinding;

	protected GameWallPlugin gameWallPlugin;

	private EngineAudioManager audioManager;

	private final EngineGameCenter gameCenter;

	private ViewGroup loadingScreenPlaceholder;

	private LoadingScreen loadingScreen;
	private SoftViewHandler softViewHandler;
	private GridManager gridManager;
	private PushNotifications push;
	private UserSupportBinding userSupportBinding;
	private VideoGallery videoGallery;

	/**
	 * Written true only by underSplashAndResume. volatile makes that write visible to
	 * startInitialization and isInitializing when they are called from other threads.
	 */
	private volatile boolean initializationExecuted = false;
	/**
	 * Created once by underSplashInit, and the same list is handed to the initializer on every
	 * later call, so a restarted initialization works on the same three step objects.
	 */
	private LinkedList<UnderLoadingScreenInitializer.InitializationStep> initSteps;

	private final Context context;
	private final FragmentActivity activity;
	private final SharedPreferences appSharedPreferences;

	private PromoNewsManager promoNewsManger;
	private final NavigationEngineHandler navigationEngineHandler;
	private final Analytics analytics;
	private ThirdPartyAnalyticsManager thirdPartyAnalyticsManager;
	private ConnectivityObserver connectivityObserver;

	private UnderLoadingScreenInitializer underLoadingScreenInitializer;

	private SystemFeatureController systemFeatureController;

	private PermissionController permissionController;

	/**
	 * While a gallery plays it pauses both the helper bookkeeping and the engine, and it resumes
	 * both on finish; the JwPlayer type is left alone in both directions. Cancel only tells the
	 * engine its dialog was dismissed.
	 */
	private final VideoGalleryCallback videoGalleryCallback = new VideoGalleryCallback() {
		@Override
		public void onVideoGalleryStart(VideoGalleryTracker.Type videoGalleryType) {
			if (videoGalleryType == VideoGalleryTracker.Type.JwPlayer) {
				return;
			}

			// Posted to the main thread because pause() and resume() call Util.ensureUiThread.
			Util.postOnMainThread(() -> {
				pause();
				engineBinding.pauseEngine();
			});
		}

		@Override
		public void onVideoGalleryFinish(VideoGalleryTracker.Type videoGalleryType) {
			if (videoGalleryType == VideoGalleryTracker.Type.JwPlayer) {
				return;
			}
			Util.postOnMainThread(() -> {
				resume();
				engineBinding.resumeEngine();
			});
		}

		@Override
		public void onVideoGalleryCanceled() {
			engineMessenger.sendMessage("_NativeDialogCancelled", "");
		}
	};
	/**
	 * Guard pair flipped by resume() and pause() so repeated calls in one direction are ignored.
	 * After the first non-skipped call, exactly one of the two is true.
	 */
	private boolean alreadyResumed = false, alreadyPaused = false;

	public EngineHelper(SharedPreferences appSharedPreferences, FragmentActivity activity,
	                    EngineMessenger engineMessenger,
	                    EngineBinding engineBinding, EngineGameCenter gameCenter,
	                    GameWallPlugin gameWallPlugin, LoadingScreen loadingScreen,
	                    Analytics analytics, ThirdPartyAnalyticsManager thirdPartyAnalyticsManager,
	                    ConnectivityObserver connectivityObserver,
	                    NavigationEngineHandler navigationEngineHandler) {
		// The application context serves long-lived services (preferences, reminders, system
		// services), while activity is used for views, intents and the lifecycle.
		this.context = activity.getApplicationContext();
		this.activity = activity;
		this.appSharedPreferences = appSharedPreferences;
		this.engineMessenger = engineMessenger;
		this.engineBinding = engineBinding;
		this.gameCenter = gameCenter;
		this.gameWallPlugin = gameWallPlugin;
		this.loadingScreen = loadingScreen;
		this.analytics = analytics;
		this.thirdPartyAnalyticsManager = thirdPartyAnalyticsManager;
		this.connectivityObserver = connectivityObserver;
		this.navigationEngineHandler = navigationEngineHandler;

		// init runs before the observer is added, so the grid manager, config listener and
		// navigation listener already exist when ON_CREATE and the later events arrive.
		init();

		// Adding an observer makes the androidx Lifecycle replay events up to the current state,
		// so onCreate and later handlers may run inside this call.
		activity.getLifecycle().addObserver(this);
	}

	private void init() {
		// Build type 2 switches logging off here, and the same value makes the test-parameter
		// getters return null.
		if (AppConfig.getO7BuildType() == 2) {
			Logger.disableLogging();
		}
		Logger.debug(TAG, "init()");

		PushHandler.loadStorePushHandlerImpl(activity);
		PushHandler.checkToken(context);

		Util.mainThread = Thread.currentThread();

		// Remote config events are observed with the activity as owner and forwarded to the engine
		// through RemoteConfigEngineUpdateListener.
		FelisCore.getConfig()
		         .getEvents()
		         .observe(activity, new RemoteConfigEngineUpdateListener(
				         context, engineMessenger, this,
				         gameWallPlugin));

		gridManager = new GridManager(activity, 0);
		// Resets the static flags so a value left over from an earlier helper cannot swallow this
		// helper's first resume or pause.
		skipResumeOnce = false;
		skipPauseOnce = false;

		// The audio manager is created only when the talkback resource flag is true; otherwise
		// getAudioManager returns null.
		if (activity.getResources()
		            .getBoolean(R.bool.sab_feature_talkback_enabled)) {
			audioManager = new EngineAudioManager(context, this);
		}

		Navigation felisNavigation = FelisNavigation.getInstance(activity);
		felisNavigation.addOnStateChangeListener(activity, navigationEngineHandler);
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
	private void onCreate() {
		FelisErrorReporting.reportBreadcrumb(TAG, "onCreate");
		final Bundle extras = activity.getIntent()
		                              .getExtras();
		Logger.debug("onCreate()");

		try {
			// Creates the external files directory up front. Any failure is printed and startup
			// continues.
			File cFile = context.getExternalFilesDir(null);
			if (cFile != null) {
				cFile.mkdirs();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Build types 0 and 1 write logs to a file from creation on; nativeLogging can switch this
		// later.
		if (AppConfig.getO7BuildType() <= 1) {
			Logger.toggleWritableLogger(context, true);
		}

		loadingScreenPlaceholder =
				activity.findViewById(R.id.loadingScreenPlaceholder);

		loadingScreen.init(context, loadingScreenPlaceholder, activity.findViewById(R.id.felis_main_view));

		Window win = activity.getWindow();
		// takeSurface(null) leaves the surface to the normal view system, and RGBX_8888 requests a
		// 32-bit surface without alpha.
		win.takeSurface(null);
		win.setFormat(PixelFormat.RGBX_8888);

		DebugUtils.showAllConfigurationToasts(activity);

		// Built only for what its constructor does; the instance is not kept.
		new InAppPushNotificationBlocker(activity, this, true);

		promoNewsManger = new PromoNewsManager(activity, engineMessenger,
		                                       engineBinding);

		// The launch extras go out as event -5 before device caps are logged and immersive mode is
		// applied.
		EventBus.getInstance()
		        .fireEvent(-5, extras);
		displayDeviceCaps();
		printVersionCode();

		enableImmersiveMode();

		this.videoGallery = new VideoGallery(activity, videoGalleryCallback);

		this.systemFeatureController = new SystemFeatureController(context);

		// Immersive mode is re-applied whenever the system bars change visibility, for example
		// after the user swipes them in.
		activity.getWindow()
		        .getDecorView()
		        .setOnSystemUiVisibilityChangeListener(
				        visibility -> enableImmersiveMode());

		permissionController = new PermissionController(activity, this);

		// Dynamic shortcuts exist from API 25 on; any shortcuts found are removed on every create.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
			ShortcutManager shortcutManager = context.getSystemService(
					ShortcutManager.class);
			if (!shortcutManager.getDynamicShortcuts()
			                    .isEmpty()) {
				shortcutManager.removeAllDynamicShortcuts();
			}
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	protected void onResume() {
		Logger.debug(TAG, "onResume()");
		FelisErrorReporting.reportBreadcrumb(TAG, "onResume");
		if (this.promoNewsManger != null) {
			this.promoNewsManger.onAppResume();
		}
		EventBus.getInstance()
		        .fireEvent(-1);

		if (startInitialization()) {
			underSplashAndResume();
		}

		enableImmersiveMode();
		resume();
	}

	/**
	 * Bookkeeping only: it logs resumeEngine but does not call engineBinding. Example: resume,
	 * resume, pause logs one resumeEngine, because the second call finds alreadyResumed true, and
	 * then one pauseEngine.
	 */
	public void resume() {
		Logger.debug(TAG, "skipResumeOnce = %s", skipResumeOnce);
		if (skipResumeOnce) {
			skipResumeOnce = false;
			return;
		}
		Logger.debug(TAG, "alreadyResumed = %s", alreadyResumed);
		if (alreadyResumed) {
			return;
		}
		alreadyResumed = true;
		alreadyPaused = false;
		// Comes after the guards, so a skipped or repeated call returns before the thread is
		// checked.
		Util.ensureUiThread();
		Logger.debug(TAG, "resumeEngine");
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	private void onPause() {
		Logger.debug(TAG, "onPause()");
		FelisErrorReporting.reportBreadcrumb(TAG, "onPause");
		pause();
		if (this.promoNewsManger != null) {
			this.promoNewsManger.onAppPause(false);
		}

		EventBus.getInstance()
		        .fireEvent(-2);
		EventBus.getInstance()
		        .fireEvent(-7);

		activity.getWindow()
		        .clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		TalkingBackupAgent.dataChanged(context);
	}

	/**
	 * Mirror of resume(): it uses up skipPauseOnce, ignores a repeated pause and flips the guards.
	 * It logs pauseEngine without calling engineBinding.
	 */
	public void pause() {
		Logger.debug(TAG, "skipPauseOnce = %s", skipPauseOnce);
		if (skipPauseOnce) {
			skipPauseOnce = false;
			return;
		}
		Logger.debug(TAG, "alreadyPaused = %s", alreadyPaused);
		if (alreadyPaused) {
			return;
		}
		alreadyPaused = true;
		alreadyResumed = false;
		Util.ensureUiThread();
		Logger.debug(TAG, "pauseEngine");
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	private void onDestroy() {
		FelisErrorReporting.reportBreadcrumb(TAG, "onDestroy");
		if (this.promoNewsManger != null) {
			this.promoNewsManger.onAppPause(true);
		}
		EventBus.getInstance()
		        .fireEvent(-6);
		EventBus.getInstance()
		        .removeAllListeners();

		PushHandler.unregisterObserver();
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	private void onStart() {
		Logger.verbose(TAG, "onStart");
		FelisErrorReporting.reportBreadcrumb(TAG, "onStart");
		EventBus.getInstance()
		        .fireEvent(-3);
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	protected void onStop() {
		Logger.verbose(TAG, "onStop");
		FelisErrorReporting.reportBreadcrumb(TAG, "onStop");
		EventBus.getInstance()
		        .fireEvent(-4);
	}

	/**
	 * Request code 103 is the one showSettingsActivity uses. When that screen returns OK with
	 * fetchGrid true, the grid is refetched with DebugForce. Every result, including 103, is then
	 * forwarded as event -9.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.verbose(TAG, "requestCode = %s, resultCode = %s, data = %s",
		               requestCode, resultCode, data);

		if (requestCode == 103 && resultCode == Activity.RESULT_OK
				&& data.getBooleanExtra("fetchGrid", false)) {
			gridManager.gridCheck(RefreshReason.DebugForce.INSTANCE);
		}

		final ActivityResult activityResult =
				new ActivityResult(requestCode, resultCode, data);

		EventBus.getInstance()
		        .fireEvent(-9, activityResult);
	}

	/**
	 * Event -13 receives the new intent before setIntent stores it. From then on, resolveIntent
	 * and the test getters read the new extras. Any permission flow waiting for a result is
	 * handled last.
	 */
	public void onNewIntent(Intent intent) {
		EventBus.getInstance()
		        .fireEvent(-13, intent);
		activity.setIntent(intent);

		permissionController.handleAwaitingPermissionsResult();
	}

	/**
	 * Only the back key while the game wall is open is consumed, as event -10. Every other key
	 * returns false, leaving it to the activity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && gameWallPlugin.isO7GwOpened()) {
			EventBus.getInstance()
			        .fireEvent(-10);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Back goes to an open soft view first. If none is open, or it does not handle the press, the
	 * home screen is started and the activity is not finished.
	 */
	public void onBackPressed() {
		Logger.debug(TAG, "onBackPressed");
		if (Logger.isDebugEnabled()) {
			Logger.debug(TAG, "isSoftPaused = %s, current thread name: %s",
			             isSoftPaused(),
			             Thread.currentThread()
			                   .getName());
		}
		if (isSoftPaused() && this.softViewHandler.handleOnBackPressedEvent()) {
			Logger.debug(TAG, "handled");
			return;
		}

		activity.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
	}

	public void onConfigurationChanged(Configuration newConfig) {
		EventBus.getInstance()
		        .fireEvent(-14, newConfig);
	}

	/**
	 * Gaining focus re-applies immersive mode; the focus change is always passed to the navigation
	 * handler.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			Util.enableImmersiveMode(activity);
		}
		navigationEngineHandler.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
	                                       int[] grantResults) {
		permissionController.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onPermissionsResult(Permission permission, boolean isGranted) {
		sendRequestedPermissionResult(permission, isGranted);
	}

	/**
	 * Both overloads end in the string form, which resumes the engine on the UI thread; the dialog
	 * callback in requestPermission paused it.
	 */
	private void sendRequestedPermissionResult(Permission permission, boolean isGranted) {
		sendRequestedPermissionResult(permission.getEnginePermission(), isGranted);
	}

	/**
	 * The payload is a one-key JSON object. For example, granting Camera sends {"Camera":true} as
	 * _OnRequestedPermissionResult.
	 */
	private void sendRequestedPermissionResult(String enginePermission, boolean isGranted) {
		Util.runOnUiThread(engineBinding::resumeEngine);

		try {
			JSONObject json = new JSONObject();
			json.put(enginePermission, isGranted);
			engineMessenger.sendMessage("_OnRequestedPermissionResult", json.toString());
		} catch (JSONException e) {
			Logger.error(TAG, "Could not put permission '%s' to JSON", enginePermission, e);
			e.printStackTrace();
		}
	}

	@Override
	public void onNativeDialogOpened() {
		engineBinding.pauseEngine();
	}

	@Override
	public void onNativeDialogClosed() {
		engineBinding.resumeEngine();
	}

	/**
	 * Tells the messenger the engine is loaded and can take messages.
	 */
	public void readyToReceiveMessages() {
		Logger.debug(TAG, "readyToReceiveMessages");
		engineMessenger.engineLoaded();
	}

	public void afterFirstRoomSceneLoad() {
		Logger.verbose(TAG, "afterFirstRoomSceneLoad");
		if (this.promoNewsManger != null) {
			this.promoNewsManger.onFirstSceneInit();
		}
	}

	/**
	 * True until underSplashAndResume has run once.
	 */
	public boolean isInitializing() {
		Logger.debug(TAG, "%s", initializationExecuted);
		return !initializationExecuted;
	}

	/**
	 * After this, loadingScreen is null, so the splash progress and tip setters do nothing. A
	 * second call only clears the window background again.
	 */
	public void hideSplash() {
		Util.runOnUiThread(() -> {
			if (loadingScreen != null) {
				loadingScreen.hide();
				((RelativeLayout) activity.findViewById(R.id.topLevel)).removeView(
						loadingScreenPlaceholder);
				loadingScreenPlaceholder = null;
				loadingScreen = null;
			}
			activity.getWindow()
			        .setBackgroundDrawable(null);
		});
	}

	/**
	 * Returns the raw config data as held by ConfigCompat.
	 */
	public String loadGridData() {
		return ConfigCompat.getRawData();
	}

	public void reportVGButtonImpression() {
		if (getSoftViewHandler() != null) {
			getSoftViewHandler().reportVGButtonImpression();
		}
	}

	/**
	 * Camera is false below API 23 or without camera hardware. Any other permission is true below
	 * API 23, and from API 23 on the controller decides. Example: "Camera" on API 30 with a camera
	 * asks the controller.
	 */
	public boolean checkPermission(String enginePermission) {
		if (enginePermission.equals("Camera") && (
				Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Util.checkCameraHardware(
						context) == false)) {
			return false;
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}

		Permission permission = Permission.getEnginePermission(enginePermission);
		return permissionController.hasPermission(permission);
	}

	/**
	 * An unknown engine name cancels the native dialog. Microphone skips the first dialog and the
	 * redirect to settings; every other permission allows both.
	 */
	public void requestPermission(String enginePermission) {
		Permission permission = Permission.getEnginePermission(enginePermission);

		if (permission == null) {
			engineMessenger.sendMessage("_NativeDialogCancelled", "");
			return;
		}

		if (permission == Permission.MICROPHONE) {
			// Microphone requests skip the initial dialog and the settings redirection
			requestPermission(enginePermission, false, false);
		} else {
			requestPermission(enginePermission, true, true);
		}
	}

	/**
	 * A result of 1 reports granted and 2 reports denied, each followed by _NativeDialogCancelled.
	 * Any other result is answered later through onPermissionsResult. An unknown name cancels at
	 * once.
	 */
	public void requestPermission(String enginePermission, boolean showInitialDialog,
	                              boolean allowSettingsRedirection) {
		int result;
		Permission permission = Permission.getEnginePermission(enginePermission);

		if (permission == null) {
			engineMessenger.sendMessage("_NativeDialogCancelled", "");
			return;
		}

		// The lambda runs when a permission dialog opens and pauses the engine;
		// sendRequestedPermissionResult resumes it.
		result = permissionController.askForPermission(
				permission,
				showInitialDialog,
				allowSettingsRedirection,
				() -> {
					Logger.debug(
							"Permission dialog opened for permission: " + enginePermission);
					engineBinding.pauseEngine();
				});

		switch (result) {
			case (1): {
				sendRequestedPermissionResult(permission, true);
				engineMessenger.sendMessage("_NativeDialogCancelled", "");
				break;
			}
			case (2):
				sendRequestedPermissionResult(permission, false);
				engineMessenger.sendMessage("_NativeDialogCancelled", "");
				break;
			// any other result is answered later through onPermissionsResult
		}
	}

	/**
	 * Sends the user to the home screen from the UI thread without finishing the activity.
	 */
	public void pauseToHome() {
		Util.runOnUiThread(() -> activity.startActivity(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)));
	}

	/**
	 * Ignored once hideSplash has cleared the loading screen.
	 */
	public void setSplashProgress(float p) {
		Util.runOnUiThread(() -> {
			if (loadingScreen != null) {
				loadingScreen.setProgressValue(p);
			}
		});
	}

	public void setSplashScreenProgressTextColorAndOutlineColor(String text, int color,
	                                                            int outlineColor) {
		Util.runOnUiThread(() -> {
			if (loadingScreen != null) {
				loadingScreen.setProgressText(text, color, outlineColor);
			}
		});
	}

	/**
	 * These overloads funnel into the three-argument setSplashTip; colors not given reach
	 * LoadingScreen as null.
	 */
	public void setSplashTipAndColor(String text, int textColor) {
		setSplashTip(text, textColor, null);
	}

	public void setSplashTipAndColor(String text, int textColor, int outlineColor) {
		setSplashTip(text, textColor, outlineColor);
	}

	public void setSplashTip(String text) {
		setSplashTip(text, null);
	}

	public void setSplashTip(String text, Integer textColor) {
		setSplashTip(text, textColor, null);
	}

	public void setSplashTip(String text, Integer textColor, Integer outlineColor) {
		Util.runOnUiThread(() -> {
			if (loadingScreen != null) {
				loadingScreen.setTip(text, textColor, outlineColor);
			}
		});
	}

	/**
	 * Stores the choice as notifications=true in appSharedPreferences, then registers for push,
	 * both on the UI thread.
	 */
	public void startSubscribingToPushNotifications(boolean newDesign) {
		Logger.info("PushHandler", "startSubscribingToPushNotifications");
		Util.runOnUiThread(() -> {
			appSharedPreferences.edit()
			                    .putBoolean("notifications", true)
			                    .apply();
			PushHandler.register(activity);
		});
	}

	/**
	 * Stores notifications=false, then unregisters, on the UI thread.
	 */
	public void startUnsubscribingFromPushNotifications() {
		Logger.info("PushHandler", "startUnsubscribingFromPushNotifications");
		Util.runOnUiThread(() -> {
			appSharedPreferences.edit()
			                    .putBoolean("notifications", false)
			                    .apply();
			PushHandler.unregister(activity);
		});
	}

	public void clearAllReminders() {
		Util.runOnUiThread(() -> {
			LocalReminder.clearReminders(context);
		});
	}

	/**
	 * The shorter overloads fill the full one with no title, repeat 0 and null actions.
	 */
	public void setReminder(String id, String text, long seconds, boolean sound) {
		setReminder(id, null, text, seconds, 0, sound, null, null, null, null);
	}

	public void setReminder(String id, String text, long seconds, boolean sound,
	                        long repeatSeconds) {
		setReminder(id, null, text, seconds, repeatSeconds, sound, null, null, null, null);
	}

	public void setReminder(String id, String text, long seconds, boolean sound,
	                        String actionText1, String action1, String actionText2,
	                        String action2) {
		setReminder(id, null, text, seconds, 0, sound, actionText1, action1, actionText2, action2);
	}

	/**
	 * With sound, the sound name comes from a string resource; otherwise it is null. The
	 * "push_message" and "0" arguments are fixed for every reminder set here.
	 */
	public void setReminder(String id, String title, String text, long seconds, long repeatTime,
	                        boolean sound, String actionText1, String action1,
	                        String actionText2, String action2) {
		Util.runOnUiThread(() -> {
			String alertSound = null;
			if (sound) {
				alertSound = activity.getResources()
				                     .getString(R.string.sab_local_push_sound);
			}

			Logger.debug(PushHandler.TAG,
			             "setReminder: id: %s, text: %s, fireTime: %s, playSound: %s, soundName: %s, "
					             + "button1: %s, action1: %s, button2: %s, action2: %s",
			             id, text, seconds, sound, alertSound, actionText1, action1, actionText2,
			             action2);

			LocalReminder.setReminder(context, title, text, seconds, repeatTime, alertSound,
			                          "push_message", id, "0", actionText1,
			                          action1, null, actionText2, action2, null);
		});
	}

	/**
	 * Forwards straight to the third-party analytics manager on the caller's thread.
	 */
	public void logThirdPartyAnalyticsEvent(String eventType, Map<String, Object> params) {
		thirdPartyAnalyticsManager.trackEvent(eventType, params);
	}

	/**
	 * The type string is first mapped to a code and then to an asset page. Unknown types get -1,
	 * leave url null and cancel the dialog. how_to_play opens the video gallery and also leaves
	 * url null. If the soft view handler returns null for an asset page, the engine is told the
	 * dialog was cancelled.
	 */
	public void showNativeHtml(String type) {
		Util.runOnUiThread(() -> {
			String url = null;

			final int typeCode;
			switch (type) {
				case "eula":
					typeCode = 0;
					break;

				case "privacy_policy":
					typeCode = 1;
					break;

				case "outfit7":
					typeCode = 2;
					break;

				case "third-party":
					typeCode = 3;
					break;

				case "how_to_play":
					typeCode = 4;
					break;

				default:
					typeCode = -1;
					break;
			}

			switch (typeCode) {
				case 0:
					url = "file:///android_asset/html/eula.htm";
					break;

				case 1:
					url = "file:///android_asset/html/privacy.htm";
					break;

				case 2:
					url = "file:///android_asset/html/thirdparty.htm";
					break;

				case 3:
					url = "file:///android_asset/html/thirdparty.htm";
					break;

				case 4:
					String HTPVideoId = activity.getResources()
					                            .getString(R.string.sab_how_to_play_id);
					openVideoGalleryView(HTPVideoId);
					break;
			}

			if (url == null) {
				engineMessenger.sendMessage("_NativeDialogCancelled", "");
			} else {
				final String targetUrl = url;
				if (this.getSoftViewHandler()
				        .checkAndOpenSoftView(-3, targetUrl) == null) {
					engineMessenger.sendMessage("_NativeDialogCancelled", "");
				}
			}
		});
	}

	/**
	 * All three openers pass the same callback, so gallery playback pauses and resumes the engine
	 * in the same way.
	 */
	public void openVideoGalleryView(String videoId) {
		videoGallery.openVideoGallery(videoId, this.videoGalleryCallback);
	}

	public void openVideoGalleryView(String videoId, String source) {
		videoGallery.openVideoGallery(videoId, this.videoGalleryCallback, source);
	}

	public void openVideoGalleryViewWithUrl(String url) {
		videoGallery.openVideoGallery(url, this.videoGalleryCallback);
	}

	public void startShowingExternalAppOffers() {
		Logger.warning(TAG, "Offers are no longer supported");
	}

	/**
	 * Request code 103 ties this screen to the grid refetch in onActivityResult.
	 */
	public void showSettingsActivity() {
		Util.runOnUiThread(() -> {
			Intent intent = new Intent(activity, Preferences.class);
			activity.startActivityForResult(intent, 103);
		});
	}

	/**
	 * Parses the string and hands the Uri to ActionUtils on the UI thread.
	 */
	public void openUrl(final String url) {
		Util.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ActionUtils.openByUri(activity, Uri.parse(url));
			}
		});
	}

	/**
	 * Returns false if starting the package's launch intent throws for any reason.
	 */
	public boolean openApp(String appPackageName) {
		boolean didOpen;

		Intent launchIntent = activity.getPackageManager()
		                              .getLaunchIntentForPackage(appPackageName);
		try {
			activity.startActivity(launchIntent);
			didOpen = true;
		} catch (Exception e) {
			didOpen = false;
		}
		return didOpen;
	}

	/**
	 * The exception built from the engine's type and stack lines is thrown inside a UI-thread
	 * runnable, so it escapes on the main thread rather than back into the caller.
	 */
	public void dispatchException(final String excepionType,
	                              final String[] stackTrace) {
		Util.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				throw EngineException.getEngineException(excepionType,
				                                         stackTrace);
			}
		});
	}

	/**
	 * Switches the file-writing logger on or off at runtime.
	 */
	public void nativeLogging(boolean enable) {
		Logger.toggleWritableLogger(context, enable);
	}

	public GameWallPlugin getGameWallPlugin() {
		return gameWallPlugin;
	}

	public EngineAudioManager getAudioManager() {
		return audioManager;
	}

	public EngineGameCenter getGameCenter() {
		return gameCenter;
	}

	/**
	 * Created once, on first use, inside a lock on the UserSupportBinding class, and returned on
	 * every later call.
	 */
	public UserSupportBinding getUserSupportBinding() {
		if (userSupportBinding == null) {
			synchronized (UserSupportBinding.class) {
				if (userSupportBinding == null) {
					userSupportBinding =
							new UserSupportBinding(activity, engineMessenger, FelisNavigation.getInstance(activity), this);
				}
			}
		}

		return userSupportBinding;
	}

	public PromoNewsManager getPromoNewsManager() {
		return promoNewsManger;
	}

	/**
	 * Null for build type 2 or without a language extra. For example, extra "de" passes
	 * getISO3Language, switches the app language and returns "de". An unknown code throws inside
	 * the try, which logs it and returns null. The debug logs print one string before and after
	 * the switch to show the change.
	 */
	public String getOverriddenLanguage() {
		if (AppConfig.getO7BuildType() == 2) {
			return null;
		}

		String language = activity.getIntent()
		                          .getStringExtra(APPIUM_KEY_LANGUAGE);
		if (language != null && !language.isEmpty()) {
			Logger.debug("Test", "getOverriddenLanguage = %s", language);
			try {
				if (Logger.isDebugEnabled()) {
					final String notifications = context.getString(R.string.notifications);
					Logger.debug("Test", "original language: %s", notifications);
				}
				final Locale locale = new Locale(language);
				// throws for an unknown language code
				locale.getISO3Language();
				Util.changeLanguage(context, locale);
				if (Logger.isDebugEnabled()) {
					final String notifications = context.getString(R.string.notifications);
					Logger.debug("Test", "changed language: %s, locale: %s", notifications,
					             locale.getLanguage());
				}
				return locale.getLanguage();
			} catch (Exception e) {
				Logger.error("Test", "Unable to change language to: %s", language, e);
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Returns the testMode extra, or null for build type 2 or an empty or missing extra.
	 */
	public String getTestMode() {
		if (AppConfig.getO7BuildType() == 2) {
			return null;
		}

		String testMode = activity.getIntent()
		                          .getStringExtra(APPIUM_KEY_TEST_MODE);

		if (testMode != null && !testMode.isEmpty()) {
			Logger.debug("Test", "TestMode = %s", testMode);
			return testMode;
		} else {
			return null;
		}
	}

	/**
	 * Inline testData wins over testFile, and an empty inline value is returned as is. File lines
	 * are joined without separators, so a file with the lines "{" and "}" gives "{}". A read
	 * failure returns null.
	 */
	public String getTestData() {
		if (AppConfig.getO7BuildType() == 2) {
			return null;
		}

		// search for test data with predefined extra key 'testData'
		String testData = activity.getIntent()
		                          .getStringExtra(APPIUM_KEY_TEST_DATA);

		// without inline test data, read it from the file named by 'testFile', if one is named
		if (testData == null) {
			String fileName = activity.getIntent()
			                          .getStringExtra(APPIUM_KEY_TEST_FILE);
			Logger.info("Test", "No testData found, trying testFile: '%s'", fileName);
			if (fileName == null) {
				return null;
			}
			File file = new File(fileName);
			try {
				BufferedReader bufferedReader =
						new BufferedReader(new FileReader(file));

				StringBuffer buffer = new StringBuffer();
				String line = bufferedReader.readLine();
				while (line != null) {
					buffer.append(line);
					line = bufferedReader.readLine();
				}

				testData = buffer.toString();
			} catch (Exception e) {
				Logger.error("Test", "Can't read test file");
				e.printStackTrace();
				return null;
			}
		}
		Logger.debug("Test", "TestData = %s", testData);
		return testData;
	}

	/**
	 * True when at least one installed activity resolves a mailto VIEW intent.
	 */
	public boolean canSendEmail() {
		Uri uri = Uri.parse("mailto:test@test.com?subject=test&body=test");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		PackageManager pm = context.getPackageManager();
		return !pm.queryIntentActivities(intent, 0)
		          .isEmpty();
	}

	public boolean isRooted() {
		return Util.isPhoneRooted();
	}

	public boolean isAppInstalled(final String packageName) {
		return Util.isAppInstalled(context, packageName);
	}

	public boolean isAppInstalled(final String packageName, final String checksum) {
		return Util.isAppInstalled(context, packageName, checksum);
	}

	public String getLibraryVersion() {
		return AppConfig.getLibraryVersion();
	}

	public String getPromoLibraryVersion() {
		return AppConfig.getLibraryVersion();
	}

	public String getUserAgentName() {
		return HttpUtil.getUserAgentWithoutGzip();
	}

	public String getCompactAppName() {
		return APP_NAME_COMPACT;
	}

	/**
	 * Country of the default locale, which can be empty; the user override from CountryManager is
	 * not used here.
	 */
	public String getCountryCode() {
		return Locale.getDefault()
		             .getCountry();
	}

	/**
	 * For example "en-US"; a locale without a country gives "en-".
	 */
	@Deprecated
	public String getLanguageCode() {
		Locale locale = Locale.getDefault();
		return locale.getLanguage() + "-" + locale.getCountry();
	}

	/**
	 * Reads the sticky battery broadcast without registering a receiver. Example: level 45 and
	 * scale 100 give 45.0, sent as {"level":45,...}; level 1 and scale 3 give 33.3, rounded to 33.
	 * Charging is true for both the charging and full states. If the broadcast is missing, it
	 * sends level 0 and charging false.
	 */
	public String getBatteryInfo() {
		Intent batteryIntent =
				context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		float batteryLevel = 0;
		boolean isCharging = false;
		if (batteryIntent != null) {
			int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

			int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

			if (level != -1 && scale != -1) {
				batteryLevel = ((float) level / (float) scale) * 100.0f;
			}

			isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING
					|| status == BatteryManager.BATTERY_STATUS_FULL);
		}

		JsonObject dataJson = new JsonObject();
		dataJson.addProperty("level", Math.round(batteryLevel));
		dataJson.addProperty("charging", isCharging);
		return dataJson.toString();
	}

	/**
	 * Needs all three: the store push handler allows push, service URLs exist, and they name a
	 * push provider.
	 */
	public boolean arePushNotificationsAvailable() {
		final ServiceUrls serviceUrls = ConfigCompat.getServiceUrls();
		return PushHandler.getPushHandlerImpl(activity).allowPush(context)
				&& null != serviceUrls
				&& null != serviceUrls.getPushNotificationProvider();
	}

	public String getServerBaseUrl() {
		final String beServerUrl = FunNetworks.getBaseUrl();
		Logger.debug(TAG, "getServerBaseUrl(): %s", beServerUrl);
		return beServerUrl;
	}

	public void setDevelServerEnabled(boolean enabled) {
		DebugUtils.setDevelBeOverride(context, enabled);
	}

	public boolean isDevelServerEnabled() {
		return DebugUtils.useDevelBeConfiguration(context);
	}

	public long getNativeHeapSize() {
		return Debug.getNativeHeapSize();
	}

	public long getNativeHeapAllocatedSize() {
		return Debug.getNativeHeapAllocatedSize();
	}

	public long getNativeHeapFreeSize() {
		return Debug.getNativeHeapFreeSize();
	}

	/**
	 * Null, meaning no network, gives 0; Wifi gives 2; any other network type gives 1.
	 */
	public int getInternetConnectionType() {

		ConnectivityObserver.NetworkType networkType = connectivityObserver.getNetworkType();

		if (networkType == null) {
			return 0;
		}
		if (networkType == ConnectivityObserver.NetworkType.Wifi) {
			return 2;
		} else {
			return 1;
		}
	}

	/**
	 * False below API 23 whatever the hardware, matching the Camera rule in checkPermission.
	 */
	public boolean checkCameraHardware() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return false;
		}
		return Util.checkCameraHardware(context);
	}

	public boolean mustShowCountryCodeOverride() {
		return CountryManager.isCountryCodeOverrideEnabled(context);
	}

	public String getUserCountryCodeOverride() {
		return CountryManager.getUserCountryCodeOverride(context);
	}

	/**
	 * Stores the override, then refetches the grid with the CountryChange reason.
	 */
	public void setUserCountryCodeOverride(String countryCode) {
		CountryManager.setUserCountryCodeOverride(context, countryCode);
		gridManager.gridCheck(RefreshReason.CountryChange.INSTANCE);
	}

	public SystemFeatureController getSystemFeatureController() {
		return systemFeatureController;
	}

	/**
	 * The engine's handle on a system feature by name, or null where the device or the build has
	 * none; Bluetooth scanning results go to the engine as _OnBluetoothScanningResult.
	 */
	public SystemFeature getSystemFeatureController(String feature) {
		// Each call builds a new BluetoothSystemFeature; below API 26 the result is null.
		if ("bluetooth".equals(feature) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			return new BluetoothSystemFeature(activity,
					result -> engineMessenger.sendMessage("_OnBluetoothScanningResult", result));
		}
		return null;
	}

	public PermissionController getPermissionController() {
		return permissionController;
	}

	/**
	 * Refetches the grid with the UserStateAdjusted reason.
	 */
	public void onAdjustmentChange() {
		gridManager.gridCheck(RefreshReason.UserStateAdjusted.INSTANCE);
	}

	/**
	 * Refetches the grid with the UserStateRestored reason.
	 */
	public void onUserStateRestore() {
		gridManager.gridCheck(RefreshReason.UserStateRestored.INSTANCE);
	}

	/**
	 * Receives the data built by resolveIntent. A launchedViaNotification value already stored in
	 * the pnaDuplicates preferences makes the call return before anything is sent, so each launch
	 * identifier reaches the engine and analytics at most once.
	 */
	public void setPushNotificationStart(JsonObject data) {
		//check for duplicates
		if (data.has("launchedViaNotification")) {
			SharedPreferences sp = this.getSharedPreferences("pnaDuplicates", 0);
			String identification = data.get("launchedViaNotification")
			                            .getAsString();
			if (sp.contains(identification)) {
				return;
			}
			sp.edit()
			  .putBoolean(identification, true)
			  .apply();
		}

		// short and long are removed before the JSON is sent, so neither the engine message nor
		// the remote analytics payload carries them.
		data.remove("short");
		data.remove("long");

		String json = data.toString();
		engineMessenger.sendMessage("_SetPushNotificationStart", json);

		boolean hasButtons = false;
		if (data.has("button1") || data.has("button2")) {
			hasButtons = true;
		}

		boolean fE = false;
		if (data.has("fE")) {
			fE = data.get("fE")
			         .getAsBoolean();
		}

		// Reminder launches log a local push click, with a button value of 1 when either button
		// key exists. Other launches log a remote push click with the pnd and mID values. Each
		// event is logged only when its analytics group is active.
		if (data.has("reminder")) {
			String pushId = null;
			if (data.has("id")) {
				pushId = data.get("id")
				             .getAsString();
			}

			Long button = null;
			if (hasButtons) {
				button = 1L;
			}

			Long reminderFlag = null;
			if (!data.has("reminder")) {
				reminderFlag = 1L;
			}

			String clickAction = null;
			if (data.has("notification_action") && data.has("launchedViaNotification")) {
				clickAction = "action";
			}

			if (FelisCore.getAnalytics()
			             .isGroupActive("notification")) {
				analytics.logEvent(
						new PushAnalyticsEvents.LocalPushClickAnalyticsEvent("ordinary",
						                                                     pushId, button,
						                                                     reminderFlag,
						                                                     clickAction, fE));
			}
		} else {
			String dND = null;
			if (data.has("pnd")) {
				dND = data.get("pnd")
				          .getAsString();
			}

			String notificationId = null;
			if (data.has("mID")) {
				notificationId = data.get("mID")
				                     .getAsString();
			}

			Long button = null;
			if (hasButtons) {
				button = 1L;
			}

			if (FelisCore.getAnalytics()
			             .isGroupActive("notification-remote")) {
				analytics.logEvent(
						new PushAnalyticsEvents.RemotePushClickAnalyticsEvent(dND,
						                                                      notificationId,
						                                                      button,
						                                                      data.toString(),
						                                                      fE));
			}
		}
	}

	/**
	 * Drops short and long, then sends the rest to the engine as _OnPushNotification.
	 */
	protected void onPushNotification(JsonObject data) {
		data.remove("short");
		data.remove("long");

		String json = data.toString();
		engineMessenger.sendMessage("_OnPushNotification", json);
	}

	/**
	 * Does nothing unless push is available. Otherwise it records the opt-in and sends "true" or
	 * "false" to the engine.
	 */
	protected void setSubscribedToPushNotifications(final boolean subscribed) {
		if (!arePushNotificationsAvailable()) {
			return;
		}
		PushHandler.toggleUserOptedInPushNotifications(context, subscribed);
		engineMessenger.sendMessage("_SetSubscribedToPushNotifications",
		                            Boolean.toString(subscribed));
	}

	public void setExternalAppOffersAvailable(final boolean offerAvailable) {
		engineMessenger.sendMessage("_SetExternalAppOffersAvailable",
		                            Boolean.toString(offerAvailable));
	}

	protected void setVideoGalleryReady(boolean isReady) {
		Logger.debug(TAG, "%s", isReady);
		engineMessenger.sendMessage("_SetVideoGalleryReady", Boolean.toString(isReady));
	}

	protected void onEmailSent() {
		engineMessenger.sendMessage("_OnEmailSent", "SENT");
	}

	/**
	 * Any state other than RESUMED counts as paused, including STARTED between onStart and
	 * onResume.
	 */
	public boolean isPaused() {
		return activity.getLifecycle()
		               .getCurrentState() != Lifecycle.State.RESUMED;
	}

	/**
	 * False until the helper init step has created the soft view handler.
	 */
	private boolean isSoftPaused() {
		return this.softViewHandler != null && this.softViewHandler.isAppSoftPaused();
	}

	private void printVersionCode() {
		System.err.println("Version code = " + Util.getVersionCode(context));
	}

	/**
	 * Logs the GL extension string only for build types 0 and below.
	 */
	private void displayDeviceCaps() {
		if (AppConfig.getO7BuildType() <= 0) {
			Logger.debug(
					GLES20.glGetString(GLES20.GL_EXTENSIONS));
		}
	}

	/**
	 * Applies Util's immersive mode and makes the navigation and status bars translucent; called
	 * on create, on resume and after system bar changes.
	 */
	protected void enableImmersiveMode() {
		Util.enableImmersiveMode(activity);
		final Window window = activity.getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
		                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
		                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	/**
	 * Opens Preferences in a new task with the error flag, the push-allowed state and whether the
	 * device can vibrate.
	 */
	private void showReinstallDialog(Activity activity) {
		Intent intent = new Intent(context, Preferences.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("error", true);
		intent.putExtra("allowPush", PushHandler.getPushHandlerImpl(activity).allowPush(context));
		intent.putExtra("hasSystemFeatureVibrate",
		                getSystemFeatureController().hasSystemFeature("vibrate"));
		activity.startActivity(intent);
	}

	public void clearAppData() {
		DebugUtils.clearAppData(context);
	}

	public SoftViewHandler getSoftViewHandler() {
		return this.softViewHandler;
	}

	public SharedPreferences getSharedPreferences(String name, int mode) {
		return context.getSharedPreferences(name, mode);
	}

	/**
	 * Queues the push, helper and grid steps in that order and lets UnderLoadingScreenInitializer
	 * run them. The grid step uses the soft view handler and game center, so the helper step comes
	 * before it.
	 */
	private void underSplashInit() {
		Logger.debug(TAG, "underSplashInit");
		if (underLoadingScreenInitializer == null) {
			underLoadingScreenInitializer = new UnderLoadingScreenInitializer();
		}
		// Registers for push events, creates the notifications wrapper, then re-sends the
		// subscription state only if the package preferences already hold a notifications value.
		final UnderLoadingScreenInitializer.InitializationStep pushInitStep =
				Objects.requireNonNull(
						underLoadingScreenInitializer).new InitializationStep(activity) {
					@Override
					public void doInitializationStep() {
						PushHandler.registerObserver(new PushRegistrationObserver() {
							@Override
							public void onUnregistered() {
								setSubscribedToPushNotifications(false);
							}

							@Override
							public void onError(String error) {
							}

							@Override
							public void onRegistered(String token) {
								setSubscribedToPushNotifications(true);
							}
						});

						push = new PushNotifications(EngineHelper.this.activity);

						final SharedPreferences sp = getSharedPreferences(
								EngineHelper.this.context.getPackageName()
										+ "_preferences", 0);
						if (sp.contains("notifications")) {
							setSubscribedToPushNotifications(
									sp.getBoolean("notifications", false));
						}
					}
				};

		// Creates the soft view handler that showNativeHtml, reportVGButtonImpression and
		// onBackPressed use.
		final UnderLoadingScreenInitializer.InitializationStep helperInitStep =
				Objects.requireNonNull(
						underLoadingScreenInitializer).new InitializationStep(activity) {
					@Override
					public void doInitializationStep() {
						softViewHandler = new SoftViewHandler(EngineHelper.this.activity, gridManager,
						                                      EngineHelper.this, engineMessenger);
						Util.onGamePlayStart(EngineHelper.this.activity);
					}
				};

		// All grid callbacks are set before lateInit and underSplashAndResume, so the grid check
		// started by fetchGrid already reports through them.
		final UnderLoadingScreenInitializer.InitializationStep gridInitStep =
				Objects.requireNonNull(
						underLoadingScreenInitializer).new InitializationStep(activity) {
					@Override
					public void doInitializationStep() {
						gridManager.setOnGridDownloadedCallback(new GridManager.OnGridDownloadedCallback() {
							@Override
							public void onGridDownloaded() {
								Logger.debug(TAG, "onGridDownloaded");
								push.reRegister();

								EngineGameCenter gameCenter = getGameCenter();
								if (gameCenter != null) {
									gameCenter.logPlayerStats();
								}

								// Copies the "prefs" string flag into the package preferences
								// boolean when it is missing or differs. Example: subscribedPush
								// "true" with notifications false writes true, then tells the
								// engine it is subscribed.
								final SharedPreferences pushSp =
										getSharedPreferences(
												"prefs", 0);
								boolean sp = pushSp.getString("subscribedPush", "false")
								                   .equals("true");

								final SharedPreferences sp2 = getSharedPreferences(
										EngineHelper.this.context.getPackageName()
												+ "_preferences", 0);
								if (!sp2.contains("notifications")
										|| sp2.getBoolean("notifications", false) != sp) {
									sp2.edit()
									   .putBoolean("notifications", sp)
									   .apply();
								}
								setSubscribedToPushNotifications(sp);
							}
						});

						gridManager.setOnGridReadyCallback(new GridManager.OnGridReadyCallback() {
							@Override
							public void onGridReady() {
								Util.onGamePlayStart(EngineHelper.this.activity);
								promoNewsManger.onGridReady();
							}
						});

						gridManager.setOnGridErrorCallback(new GridManager.OnGridErrorCallback() {
							@Override
							public void onGridError(String ex) {
								engineMessenger.sendMessage("_OnFreshGridDataError",
								                            "Exception: " + ex);
							}
						});

						gridManager.setOnVideoGalleryReadyCallback(
								new GridManager.OnVideoGalleryReadyCallback() {
									@Override
									public void onVideoGalleryReady() {
										boolean ready =
												VideoGallery.isVideoGalleryAvailable(
													FelisNavigation.getInstance(EngineHelper.this.activity));
										Logger.debug(TAG, "%s; ready = %s", this, ready);
										setVideoGalleryReady(ready);
									}
								});

						getGameCenter().lateInit();

						// Fires event 0, fetches the grid, resolves the launch intent and marks
						// initialization done.
						underSplashAndResume();
						if (VideoGallery.isVideoGalleryAvailable(FelisNavigation.getInstance(EngineHelper.this.activity))) {
							setVideoGalleryReady(true);
						}
					}
				};

		// The list is built only once, so repeated calls resume the same steps rather than adding
		// new ones.
		if (initSteps == null) {
			initSteps = new LinkedList<>();
			initSteps.add(pushInitStep);
			initSteps.add(helperInitStep);
			initSteps.add(gridInitStep);
		}

		underLoadingScreenInitializer.startOrResumeInitialization(initSteps);
	}

	/**
	 * Returns true once initialization is done. Otherwise it posts underSplashInit and returns
	 * false, and onResume skips underSplashAndResume for now.
	 */
	public boolean startInitialization() {
		Logger.debug(TAG, "%s", initializationExecuted);
		if (initializationExecuted) {
			return true;
		}

		Util.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Logger.debug(TAG, "initializationExecuted post %s %s", isPaused(),
				             initializationExecuted);
				// Checked again on the UI thread because the activity may have left RESUMED, or
				// initialization may have finished, between posting and running.
				if (activity.getLifecycle()
				            .getCurrentState() != Lifecycle.State.RESUMED) {
					return;
				}

				if (initializationExecuted) {
					return;
				}
				underSplashInit();
			}
		});
		return false;
	}

	/**
	 * Shared by the grid init step and by every later resume.
	 */
	private void underSplashAndResume() {
		Logger.debug(TAG, "%s", this);
		EventBus.getInstance()
		        .fireEvent(0);
		fetchGrid();
		resolveIntent();
		initializationExecuted = true;
	}

	/**
	 * Only runs for launches carrying launchedViaNotification; every non-null extra is copied as a
	 * string. The id is altId for reminders, "remote-" plus pnd when pnd exists (pnd "abc" gives
	 * "remote-abc"), and otherwise "remote".
	 */
	private void resolveIntent() {
		Bundle extras = activity.getIntent()
		                        .getExtras();
		if (extras != null && extras.containsKey("launchedViaNotification")) {
			Logger.debug(TAG, "Push notification bundle: %s", extras);
			JsonObject data = new JsonObject();
			for (String key : extras.keySet()) {
				Object obj = extras.get(key);
				if (obj != null) {
					data.addProperty(key, obj.toString());
				}
			}

			String id;
			if (extras.containsKey("reminder")) {
				id = extras.getString("altId");
			} else if (extras.containsKey("pnd")) {
				id = "remote-" + extras.getString("pnd");
			} else {
				id = "remote";
			}
			data.addProperty("id", id);

			setPushNotificationStart(data);
		}
	}

	/**
	 * A pending push gives the check the Push reason with the intent's campaign id; otherwise a
	 * plain check runs. No check runs when gridManager is null.
	 */
	private void fetchGrid() {
		if (gridManager != null) {
			if (PushHandler.checkAndResetGotPushNotification(context)) {
				gridManager.gridCheck(
						new RefreshReason.Push(
								PushHandler.getPushCampaignIdFromIntent(activity)));
			} else {
				gridManager.gridCheck();
			}
		}
	}

}
