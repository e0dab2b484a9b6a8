/*
 * Shows the grid and interstitial soft views full screen inside a dialog over the activity and
 * closes them again, pausing the engine while one is visible. checkAndOpenSoftView and
 * checkAndCloseSoftView map an event type (-3 grid, -7 interstitial) to a helper through
 * resolveSoftView. They share shownDialog, shownSoftView and appSoftPaused, which allow one soft
 * view at a time. Pause and resume events passed to onEvent block opening while the activity is
 * paused. A one-thread executor builds the VG object off the calling thread and later reports its
 * button impressions.
 */
package com.ixtenix.engine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.ixtenix.engine.messaging.EngineMessenger;
import com.ixtenix.funnetworks.grid.GridManager;
import com.ixtenix.funnetworks.grid.GridSoftViewHelper;
import com.ixtenix.funnetworks.o7interstitial.O7InterstitialViewHelper;
import com.ixtenix.funnetworks.ui.SoftViewHelper;
import com.ixtenix.funnetworks.ui.dialog.ImmersiveDialog;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.talkingfriends.event.EventBus;
import com.ixtenix.talkingfriends.event.EventListener;
import com.ixtenix.talkingfriends.vg.VG;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

public class SoftViewHandler implements EventListener {
    private static final String TAG = SoftViewHandler.class.getSimpleName();
    private Activity activity;
	private EngineMessenger engineMessenger;
	/**
	 * One thread runs the tasks in order, so the VG creation queued in the constructor finishes
	 * before any reportVGButtonImpression task reads vg.
	 */
	private ExecutorService tpool = Executors.newFixedThreadPool(1);
	private Dialog shownDialog;
	private SoftViewHelper shownSoftView;
	private EngineHelper engineHelper;
	private GridManager gridManager;
	/**
	 * mainPaused follows the activity events; appSoftPaused is true from a successful open until
	 * the next close.
	 */
	private boolean mainPaused, appSoftPaused;
    private VG vg;
    private GridSoftViewHelper gridViewHelper;
    private O7InterstitialViewHelper interstitialViewHelper;

    public SoftViewHandler(Activity activity, GridManager gridManager, EngineHelper engineHelper, EngineMessenger engineMessenger) {
        this.activity = activity;
        this.gridManager = gridManager;
		this.engineHelper = engineHelper;
        this.engineMessenger = engineMessenger;

		initSoftViews();

        tpool.execute(() -> vg = new VG(activity));
    }

    private void initSoftViews() {
        gridViewHelper = new GridSoftViewHelper(activity, R.id.softViewPlaceholder) {

            @Override
            protected void hideImpl() {
                checkAndCloseSoftView(-3);
                // After the grid closes, a stored page index at or past the button count is
                // dropped: with three buttons, gridPage 3 is removed and gridPage 2 is kept.
                SharedPreferences prefs = main.getSharedPreferences("prefs", Context.MODE_PRIVATE);
                // Nothing further happens, and the grid button is not shown again, unless buttons
                // were saved.
                if (prefs.contains("buttons")) {
                    try {
                        JSONArray buttons = new JSONArray(prefs.getString("buttons", null));
                        if (prefs.contains("gridPage") && prefs.getInt("gridPage", 0) >= buttons.length()) {
                            prefs.edit().remove("gridPage").apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    new Thread() {
                        public void run() {
                            gridManager.getGridButton().showGridButton();
                        }
                    }.start();
                }
            }

            @Override
            public void onBannerHeightChange(int heightDp) {

            }
        };

        interstitialViewHelper = new O7InterstitialViewHelper(activity, R.id.softViewPlaceholder) {

            @Override
            protected void hideImpl() {
                checkAndCloseSoftView(-7);
            }

            @Override
            protected boolean canShowInternal() {
                // The interstitial can open only once its content is preloaded.
                return isPreloaded();
            }

            @Override
            public void reportWontShow() {
                // Tells the engine, with an empty payload, that the interstitial will not appear.
                engineMessenger.sendMessage("_NativeDialogCancelled", "");
            }

            @Override
            public void onBannerHeightChange(int heightDp) {

            }
        };
    }

    public SoftViewHelper checkAndOpenSoftView(int eventType) {
        return checkAndOpenSoftView(eventType, null);
    }

    public SoftViewHelper checkAndOpenSoftView(int eventType, String loadUrl) {
        Logger.debug(TAG, "id: %s paused = %s, appSoftPaused = %s", eventType, mainPaused, appSoftPaused);

        // Opening is refused with null while the activity is paused or another soft view is
        // already open.
        if (mainPaused)
            return null;

        if (appSoftPaused)
            return null;

        SoftViewHelper helper = resolveSoftView(eventType, loadUrl);
        if (helper == null)
            return null;

        if(!helper.canShow())
            return null;

        shownSoftView = helper;
        appSoftPaused = true;

		// The engine stays paused until checkAndCloseSoftView resumes it.
		engineHelper.pause();

        shownDialog = new ImmersiveDialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                handleOnBackPressedEvent();
            }
        };

        shownDialog.setContentView(R.layout.soft_view_placeholder);
        shownDialog.setCancelable(false);
        shownDialog.setOwnerActivity(activity);
        shownDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first press of the search key is consumed; every other key, including
                // repeats, passes on.
                return keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0;
            }
        });

        // If the dialog fails to show, the error is logged and the helper is still attached and
        // shown.
        try {
            shownDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        helper.setDialog(shownDialog);
        helper.show();

        return helper;
    }

    protected SoftViewHelper resolveSoftView(int eventType, String loadUrl) {
        switch (eventType) {
        // An explicit URL is loaded with the webview close button. Without one, the default grid
        // URL is used, the second argument is true and the news close icon is set.
        case -3: // grid
            gridViewHelper.setLoadUrl(
                    loadUrl != null ? loadUrl : GridManager.getGridHtmlUrl(activity),
                    loadUrl == null
            );

            gridViewHelper.setCloseButton(loadUrl != null ?
                    R.drawable.button_close_webview : R.drawable.close_news);

            return gridViewHelper;

        case -7: // interstitial
            return interstitialViewHelper;

        default:
            return null;
        }
    }

	public void checkAndCloseSoftView(int eventType) {
		checkAndCloseSoftView(eventType, false);
	}

	public void checkAndCloseSoftView(int eventType, boolean triggeredFromBackPressed) {
		Logger.debug(TAG, "id: %s", eventType);
		// Resolving with a null URL also resets the grid helper to its default URL and close icon.
		// The helper hidden is the one for eventType, while the dialog dismissed is whichever one
		// is shown.
		SoftViewHelper helper = resolveSoftView(eventType, null);
		if(helper == null) {
			return;
		}

		// With no open dialog the call returns at once, so repeated closes do nothing.
		if (this.shownDialog == null) {
            return;
        }

		helper.hide();

        try {
            shownDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

		shownDialog = null;
        shownSoftView = null;
        appSoftPaused = false;

		// When the close comes from the back key, the engine is not resumed here.
		if (!triggeredFromBackPressed) {
            engineHelper.resume();
        }
	}

    public boolean handleOnBackPressedEvent() {
        // Returns false when nothing is shown; otherwise the shown helper decides whether the
        // press is consumed.
        if (shownSoftView != null) {
            return shownSoftView.onBackPressed();
        }
        return false;
    }

    public GridSoftViewHelper getGridViewHelper() {
        return gridViewHelper;
    }

    @Override
	public void onEvent(int eventType, Object eventData) {
		// Any other event type throws IllegalStateException.
		switch (eventType) {

		case EventBus.MAIN_ACTIVITY_ON_PAUSE:
			mainPaused = true;
			break;

		case EventBus.MAIN_ACTIVITY_ON_RESUME:
			mainPaused = false;
			break;
		default: throw new IllegalStateException("Unhandled event in AudioManager: "+eventType);
		}
	}

    public boolean isAppSoftPaused() {
        return appSoftPaused;
    }

    public void reportVGButtonImpression() {
        tpool.execute(() -> vg.reportVGButtonImpression());
    }

}
