package com.ixtenix.gamewall;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.felis.errorreporting.FelisErrorReporting;
import com.ixtenix.funnetworks.analytics.SessionHelper;
import com.ixtenix.funnetworks.felis.ConfigCompat;
import com.ixtenix.funnetworks.ui.ImmersiveMode;
import com.ixtenix.funnetworks.ui.dialog.ImmersiveDialog;
import com.ixtenix.funnetworks.ui.obstructions.DisplayObstructionsHelper;
import com.ixtenix.funnetworks.ui.obstructions.DisplaySafeArea;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.gamewall.adapter.GridRecyclerViewAdapter;
import com.ixtenix.gamewall.adapter.ImpressionTracker;
import com.ixtenix.gamewall.adapter.SnapHelperOneByOne;
import com.ixtenix.gamewall.analytics.GameWallAnalyticsEvents;
import com.ixtenix.gamewall.configuration.GWConfiguration;
import com.ixtenix.gamewall.configuration.GWConfigurationParser;
import com.ixtenix.gamewall.configuration.UnitConfiguration;
import com.ixtenix.gamewall.configuration.VideoConfiguration;
import com.ixtenix.gamewall.data.GWBaseData;
import com.ixtenix.gamewall.data.GWData;
import com.ixtenix.gamewall.data.GWDataParser;
import com.ixtenix.gamewall.data.GWRewardData;
import com.ixtenix.gamewall.reward.RewardHandler;
import com.ixtenix.gamewall.ui.dialogs.GWDialogNoInternet;
import com.ixtenix.gamewall.ui.dialogs.GWDialogSpinner;
import com.ixtenix.gamewall.utils.CommonUtils;
import com.ixtenix.gamewall.utils.SoundPoolManager;
import com.ixtenix.gamewall.utils.TopDecorator;
import com.ixtenix.talkingfriends.event.EventBus;
import com.ixtenix.talkingfriends.event.EventListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The GameWallManager class controls the ALL other (most) classes
 * It is also API class for user: Setting callbacks, open/close/diff. values etc.
 * Implements EventListener.
 */
public class GameWallManager implements EventListener {

    private static final String TAG = "GameWallManager";
    public static GameWallManager manager;
    private Activity activity;
    private RewardHandler rewardHandler;
    private RecyclerView recyclerView;
    private GridRecyclerViewAdapter gridRecyclerViewAdapter;
    private AppCompatImageView scrollLeft;
    private AppCompatImageView scrollRight;
    private AppCompatImageView closeButton;
    private ConstraintLayout constraintLayout;
    private ConstraintLayout headerView;
    private ImageView notchFill;
    private ConstraintLayout headerContent;
    private TextView headerTitle;
    private ImageView headerShadow;
    private boolean gwAvailable;
    private GWConfiguration gwConfiguration;
    private GWData gwData;
    private FrameLayout bannerContainer;
    private FrameLayout notchPlaceholder;
    private static GameWallInterface gameWallInterface;
    private static Dialog dialog;
    private boolean isPortrait;
    private GameWallConfigParser configParser;

    private static boolean miniGameOpening;

    private DisplayObstructionsHelper.Observer safeAreaObserver = area -> handleDisplayObstruction(area);
    private GWDialogSpinner dialogSpinner;
    private GWDialogNoInternet gwDialogNoInternet;


    /**
     * The constructor of GameWallManager
     *
     * @param a Activity
     * @param g GameWallInterface
     */
    public GameWallManager(Activity a, GameWallInterface g) {
        // The manager publishes itself through the static field so that the static openMiniGame
        // can reach it; a later instance replaces the earlier one and its interface.
        activity = a;
        gameWallInterface = g;
        manager = this;

        rewardHandler = new RewardHandler(a.getApplicationContext(), gameWallInterface);
        configParser = new GameWallConfigParser(new GWDataParser(), new GWConfigurationParser());
        gwAvailable = false;
        gwConfiguration = new GWConfiguration(CommonUtils.isPortrait(a));
        gwData = new GWData();
        // Runs after gwData and gwConfiguration exist, because the parser callback may replace
        // both and then calls checkState and startLoadingAd. A null raw config is ignored and the
        // defaults stay.
        updateConfig(ConfigCompat.getRawData(), false);

        SoundPoolManager.initialize(a);

        // Listens for events -1, -7, -2 and -6, which onEvent handles. Without an EventBus
        // instance none of them reach this manager.
        if (EventBus.getInstance() != null) {
            EventBus.getInstance().addListener(-1, this);
            EventBus.getInstance().addListener(-7, this);
            EventBus.getInstance().addListener(-2, this);
            EventBus.getInstance().addListener(-6, this);
        }
        // Reports availability to the interface and may request a native ad before the wall is
        // ever shown.
        start();
    }


    /**
     * Open the minigame with the specific name and close the GameWall
     *
     * @param s String minigame name
     */
    public static void openMiniGame(String s) {
        // This flag makes the next showInDialog keep the stored list scroll offset, so reopening
        // after a minigame returns to the same place.
        miniGameOpening = true;
        // The spinner is shown only when no full-screen dialog exists. hide() below always
        // dismisses it again.
        if (dialog == null) {
            manager.showDialogSpinner();
        }
        gameWallInterface.hideGameWallAdBanner();

        gameWallInterface.onMiniGameClick(s);
        if (FelisCore.getAnalytics().isGroupActive("gamewall")) {
            FelisCore.getAnalytics().logEvent(new GameWallAnalyticsEvents.GwCloseAnalyticsEvent("minigame"));
        }
        // Hiding dismisses the dialog, reloads the ad and notifies onGameWallClose, so the
        // minigame click is reported before the close.
        manager.hide();
    }

    /**
     * Checks the state and start loading the ad
     */
    public void start() {
        checkState();
        startLoadingAd();
    }

    /**
     * Checks the current state of GameWall (gwAvailable - if gwData.isDataAvailable) and reports it
     * to the GameWallInterface if it exists
     */
    private void checkState() {
        // Availability follows gwData alone and is recomputed on each data, config or native ad
        // change.
        gwAvailable = gwData.isDataAvailable();
        if (gameWallInterface != null) {
            gameWallInterface.onGameWallAvailable(gwAvailable);
        }
    }

    /**
     * Show GameWall dialog
     *
     * @param a Activity
     */
    public void showInDialog(Activity a) {
        Logger.debug(TAG, "Show in dialog called");

        // Must run before miniGameOpening is cleared below, or the offset is always reset.
        checkScrollRestore();

        miniGameOpening = false;
        activity = a;

        // The dialog is static, so a new show replaces the reference to any earlier dialog.
        dialog = new ImmersiveDialog(a, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                GameWallManager.this.onBackPressed();
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);

                // Immersive mode is applied again whenever focus returns, because the system can
                // restore the bars while the dialog is in the background.
                if (hasFocus && getOwnerActivity() != null) {
                    Window w = getWindow();
                    ImmersiveMode.enableImmersiveMode(w, w.getDecorView());
                }
            }
        };

        // The session counter increases only on a fresh load. Both the close button and the back
        // button set the fresh-load flag.
        if (CommonUtils.isFreshLoad(a)) {
            CommonUtils.setGameWallSessionCounter(a, CommonUtils.getGameWallSessionCounter(a) + 1);
        }
        // The layout must be built before the safe-area observer is registered, because
        // handleDisplayObstruction uses the header and scroll views created here.
        constraintLayout = prepareNewLayout();

        DisplayObstructionsHelper.registerSafeAreaObserver(safeAreaObserver);

        dialog.setContentView(constraintLayout);
        dialog.setOwnerActivity(a);
        // Not cancelable, so back presses reach onBackPressed, which runs the full close path
        // instead of a plain dismiss.
        dialog.setCancelable(false);
        dialog.show();

        SessionHelper.onGameWallOpened();

        if (FelisCore.getAnalytics().isGroupActive("gamewall")) {
            FelisCore.getAnalytics().logEvent(new GameWallAnalyticsEvents.GwOpenAnalyticsEvent());
        }


    }

    /**
     * Hide the visible GameWall, reset layout and perform some additional close actions
     */
    public void hide() {

        hideDialogSpinner();

        // A reset happens when either a dialog or a layout existed, so hide() on an already closed
        // wall skips closing and reloading the native ad.
        boolean toReset = false;

        // remove full screen dialog if exist
        if (dialog != null) {
            dialog.dismiss();
            toReset = true;
        } else if (constraintLayout != null){
            toReset = true;
        }

        // remove all subviews if exist
        if (constraintLayout != null) {
            constraintLayout.removeAllViews();
            constraintLayout.setVisibility(View.GONE);
            // Cleared so isGwVisible returns false from here on.
            constraintLayout = null;
        }

        if (toReset) {
            // The native ad is closed, the adapter destroyed, and a new ad load started so one can
            // be ready for the next opening.
            gameWallInterface.closeNativeAd();

            if (gridRecyclerViewAdapter != null) {
                gridRecyclerViewAdapter.onDestroy();
            }

            startLoadingAd();
        }
        // Runs on every hide, even when nothing was shown. The interface and session helper are
        // always told of the close.
        DisplayObstructionsHelper.unregisterSafeAreaObserver(safeAreaObserver);
        gameWallInterface.onGameWallClose();

        SessionHelper.onGameWallClosed();
    }

    /**
     * Create and show the GameWall Spinner dialog
     */
    public void showDialogSpinner() {
        // At most one spinner exists; a second call while one is showing does nothing.
        if (dialogSpinner == null) {
            dialogSpinner = new GWDialogSpinner(activity);
            dialogSpinner.show();
        }
    }

    /**
     * Close the GameWall Spinner dialog
     */
    public void hideDialogSpinner() {
        if (dialogSpinner != null) {
            dialogSpinner.dismiss();
            dialogSpinner = null;
        }
    }

    /**
     * Prepares the main layout and sets it's listeners
     * Also, it prepares the adapter and the header items
     * @return ConstraintLayout The final Layout
     */
    private ConstraintLayout prepareNewLayout() {

        // define views
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The layout is inflated without a parent and becomes the dialog content in showInDialog.
        ConstraintLayout cl = (ConstraintLayout) inflater.inflate(R.layout.gw_main_view, null, false);
        cl.setId(R.id.constraint_gamewall_main);

        recyclerView = cl.findViewById(R.id.recyclerview_main);
        headerView = cl.findViewById(R.id.headerview_main);
        closeButton = headerView.findViewById(R.id.imageview_header_close);
        notchPlaceholder = headerView.findViewById(R.id.linearlayout_notch_holder);
        notchFill = headerView.findViewById(R.id.imageview_header_notch);
        bannerContainer = headerView.findViewById(R.id.gw_banner_view);
        headerContent = headerView.findViewById(R.id.header_content_main);
        headerTitle = headerView.findViewById(R.id.textview_header_title);
        headerShadow = headerView.findViewById(R.id.imageview_header_shadow);

        recyclerView.setHasFixedSize(true);
        closeButton.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.gw_btn_close));
        headerContent.setBackground(AppCompatResources.getDrawable(activity, R.drawable.gw_header_bg));
        // The item list is built once per opening. Later data or reward changes appear only on the
        // next opening.
        gridRecyclerViewAdapter = new GridRecyclerViewAdapter(activity, gwConfiguration, gwData, gameWallInterface, rewardHandler, (ArrayList<GWBaseData>) buildGWListBaseData());
        recyclerView.setAdapter(gridRecyclerViewAdapter);

         // show ad banner
        if (gwConfiguration.isShowAdBanner()) {
            gameWallInterface.hideGameWallAdBanner();
            notchPlaceholder.setVisibility(View.VISIBLE);
            bannerContainer.setVisibility(View.VISIBLE);

            gameWallInterface.showGameWallAdBanner(bannerContainer);
        }

        setHeaderParams();

        // check orientation and initialize designs/layout managers
        LinearLayoutManager layoutManager;
        // Orientation is read on every opening. handleDisplayObstruction uses this value to decide
        // whether the scroll buttons exist.
        isPortrait = CommonUtils.isPortrait(activity);
        if (isPortrait) {
            // portrait
            layoutManager = new LinearLayoutManager(activity.getApplicationContext());
        } else {
            // landscape
            layoutManager = new LinearLayoutManager(activity.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
            // Scroll buttons are set up only in landscape, so scrollLeft and scrollRight stay null
            // until the first landscape opening.
            initializeLandscapeControls(cl);
        }

        // set layout manager and some listeners
        recyclerView.setLayoutManager(layoutManager);
        // The decoration offset equals the shadow drawable's minimum height. It is added only for
        // the rounded header and when a drawable is set.
        if (activity.getResources().getBoolean(R.bool.rounded_header) && headerShadow.getDrawable() != null) {
            recyclerView.addItemDecoration(new TopDecorator(headerShadow.getDrawable().getMinimumHeight()));
        }
        recyclerView.addOnScrollListener(new ImpressionTracker(layoutManager, gwConfiguration));

        closeButton.setOnClickListener((event) -> {
            // Disabled at once so a second tap cannot run the close sequence twice.
            closeButton.setEnabled(false);
            gameWallInterface.hideGameWallAdBanner();
            gameWallInterface.onGameWallWillClose();

            CommonUtils.setFreshLoad(activity, true);

            if (FelisCore.getAnalytics().isGroupActive("gamewall")) {
                FelisCore.getAnalytics().logEvent(new GameWallAnalyticsEvents.GwCloseAnalyticsEvent("close"));
            }

            SoundPoolManager.getInstance().playClickSound(activity);
            // Goes through the same hide() as back and minigame, but only this path plays a click
            // sound and logs a "close" reason.
            hide();
        });


        return cl;
    }

    /**
     * Define some header parameters, depending on the R.bool values
     */
    private void setHeaderParams() {
        if (activity.getResources().getBoolean(R.bool.rounded_header)) {
            headerShadow.setVisibility(View.VISIBLE);
        }

        if (activity.getResources().getBoolean(R.bool.header_text_center)) {
            headerTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        headerTitle.setIncludeFontPadding(activity.getResources().getBoolean(R.bool.button_font_padding));

    }

    /**
     * Initialize Landscape
     * @param cl ConstraintLayout with all the subviews and set some additional controls (scrolling)
     */
    private void initializeLandscapeControls(ConstraintLayout cl) {
        scrollLeft = cl.findViewById(R.id.imageview_scroll_left);
        scrollRight = cl.findViewById(R.id.imageview_scroll_right);

        SnapHelperOneByOne snapHelper = new SnapHelperOneByOne();
        snapHelper.attachToRecyclerView(recyclerView);

        scrollLeft.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.gw_scroll_left));
        scrollRight.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.gw_scroll_right));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first visible position decides the arrow states: at 0 the left arrow is
                // dimmed to 0.5 and disabled, and at itemCount - 1 the right arrow is. With 5
                // items, positions 1 to 3 enable both arrows.
                int pos = getCurrentVisibleItem();
                if (pos == 0) {
                    scrollLeft.setAlpha(0.5f);
                    scrollLeft.setEnabled(false);
                } else {
                    scrollLeft.setAlpha(1f);
                    scrollLeft.setEnabled(true);
                }

                if (pos == recyclerView.getAdapter().getItemCount() -1) {
                    scrollRight.setAlpha(0.5f);
                    scrollRight.setEnabled(false);
                } else {
                    scrollRight.setAlpha(1f);
                    scrollRight.setEnabled(true);
                }
            }
        });

        // Matches the state at position 0, because onScrolled does not run before the first
        // scroll.
        scrollLeft.setAlpha(0.5f);
        scrollLeft.setEnabled(false);

        // Each tap moves one item from the first visible position. SnapHelperOneByOne above keeps
        // scrolls aligned to single items.
        scrollRight.setOnClickListener((listener) -> recyclerView.smoothScrollToPosition(getCurrentVisibleItem() + 1));

        scrollLeft.setOnClickListener((listener) -> recyclerView.smoothScrollToPosition(getCurrentVisibleItem() - 1));
    }

    /**
     * Get the current visible position
     * @return The position of currently visible item (int)
     */
    private int getCurrentVisibleItem() {
        LinearLayoutManager manager = ((LinearLayoutManager)recyclerView.getLayoutManager());
        // Returns RecyclerView.NO_POSITION (-1) when nothing is laid out.
        return manager.findFirstVisibleItemPosition();
    }

    /**
     * Check if it's allowed to start loading Native Ad
     */
    private void startLoadingAd() {
        // A native ad is requested only when a video unit's slot plan contains NATIVE_AD.
        if (isNativeAdInPlan()) {
            gameWallInterface.startLoadingNativeAd();
        }
    }

    /**
     * Updates and store the new data for minigames
     * @param jsonMinigames String Json raw data
     */
    public void updateMinigames(String jsonMinigames) {
        Logger.debug(TAG, "Updating minigames data");
        JSONArray minigamesArray = getMiniGamesFromJson(jsonMinigames);

        // Invalid JSON leaves gwData and the active minigame unchanged, but availability is still
        // reported again.
        if (minigamesArray != null) {
            GWDataParser parser = new GWDataParser();
            gwData = parser.parseMiniGame(gwData, minigamesArray, activity);
            gwConfiguration.setActiveMiniGame(gwData.getActiveMiniGame());
        }

        checkState();
    }

    /**
     * Tries to parse the Json and if successfull returns the JSONArray
     * @param jsonMinigames Json raw data
     * @return JSONArray if successfull, otherwise returns null
     */
    private JSONArray getMiniGamesFromJson(String jsonMinigames) {
        JSONArray array = null;
        try {
            array = new JSONArray(jsonMinigames);
        } catch (JSONException e) {
            Logger.debug(TAG, "Failed to parse", e);
        }
        return array;
    }

    /**
     * Update the configuration settings
     * @param rawData Json raw data
     * @param logAnalytics log a serving event for each parsed unit
     */
    public void updateConfig(String rawData, boolean logAnalytics) {
        if (rawData == null) {
            return;
        }

        // The config is parsed for the activity's current orientation. The result replaces gwData
        // and gwConfiguration only on success.
        configParser.parseConfig(activity, rawData, gwData, logAnalytics, CommonUtils.isPortrait(activity), (result) -> {
            if (result != null) {

                gwData = (GWData) result.first;
                gwConfiguration = (GWConfiguration) result.second;

                // The reward handler receives the new configuration before availability is
                // reported.
                rewardHandler.onConfigurationUpdate(gwConfiguration);

                checkState();
                startLoadingAd();
            } else {
                Logger.debug(TAG, "Failed to parse configuration");
            }
        });
    }


    /**
     * Return the Json from the raw layout resource
     * @return Json from the raw resource (String)
     */
    private String loadDummyLayoutFromAsset() {
        String json = null;
        try {

            InputStream is = activity.getResources().openRawResource(R.raw.layout);
            // The whole resource is read into a buffer sized by available().
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // Decoded as UTF-8. Null is returned on an I/O error.
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            Logger.debug(TAG, "Dummy failed", ex);
            return null;
        }
        return json;
    }

    // Puts the dummy layout from the raw resource into the grid configuration of the given Json
    private JSONObject addDummyLayoutToGrid(String rawData) {
        JSONObject template = null;
        JSONArray dummy = null;
        try {
            template = new JSONObject(rawData);
            dummy = new JSONArray(loadDummyLayoutFromAsset());
        } catch (JSONException e) {
            Logger.debug(TAG, "", e);
        }

        // Nothing is changed unless both the raw config and the dummy layout parse. The template
        // is returned as parsed, or null when parsing fails.
        if (template != null && dummy != null) {
            JSONObject pc = template.optJSONObject("pc");
            if (pc != null) {
                JSONObject gwConfig = pc.optJSONObject("gWC");
                try {
                    gwConfig.put("l", dummy);
                    pc.put("gwC", gwConfig);
                    template.put("pc", pc);
                } catch (JSONException e) {
                    Logger.debug(TAG, "", e);
                }
            }
        }
        return template;
    }

    /**
     * Checks if the layout configuration contains allocated slots with the Native Ad
     * @return TRUE if Native Ad is in some slot
     */
    boolean isNativeAdInPlan() {
        if (gwConfiguration.getLayoutConfiguration() != null) {
            // Scans every unit and returns on the first match. Units that are not of VIDEO type
            // are never cast to VideoConfiguration.
            for (int i = 0; i < gwConfiguration.getLayoutConfiguration().getUnitConfigurationsList().size(); i++) {
                if (gwConfiguration.getLayoutConfiguration().getUnitConfigurationsList().get(i).getUnitType() == UnitConfiguration.UnitType.VIDEO) {
                    if (((VideoConfiguration) gwConfiguration.getLayoutConfiguration().getUnitConfigurationsList().get(i)).getSlotPlanList().contains(UnitConfiguration.SlotPlan.NATIVE_AD)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Function for a controller to know when the Native Ad has been loaded
     * @param isLoaded The Native Ad is loaded (true) or not (false)
     * @param adId The Id of Native Ad
     */
    public void setNativeAdLoaded(boolean isLoaded, String adId) {
        // A failed load clears the stored id, so the data no longer counts any previously loaded
        // ad.
        if (isLoaded) {
            gwData.setNativeAdId(adId);
        } else {
            gwData.setNativeAdId(null);
        }
        checkState();
    }

    public void setNativeAdClose() {

    }

    /**
     * Function for a controller to know when the Native Ad is visible and the id of it
     * @param adId Id of Native Ad
     */
    public void nativeAdWillShow(String adId) {
        gwData.setNativeAdId(adId);
        checkState();
    }

    /**
     * Set if Native Ad is allowed or not
     * @param isAllowed true/false
     */
    public void setNativeAdAllowed(boolean isAllowed) {
        CommonUtils.setNativeAdAllowed(activity, isAllowed);
    }

    /**
     * Check if GameWall is currently visible
     * @return true/false
     */
    public boolean isGwVisible() {
        // Visibility means a built layout exists, not that the dialog is on screen. The layout is
        // created in showInDialog and cleared in hide().
        return constraintLayout != null;
    }

    /**
     * Action when Android back button is clicked
     * @return true
     */
    public boolean onBackPressed() {
        if (isGwVisible()) {
            gameWallInterface.hideGameWallAdBanner();
            gameWallInterface.onGameWallWillClose();
            CommonUtils.setFreshLoad(activity, true);
            hide();
        }
        // Always returns true, so the back press counts as handled whether or not the wall was
        // open.
        return true;
    }

    /**
     * Set if the GameWall sound is active or not and store it
     * @param isActive true/false
     */
    public void toggleGameSoundSetting(boolean isActive) {
        CommonUtils.setBooleanPreference(activity, "soundEnabled", isActive);
    }

    /**
     * Reset the stored list scroll offset, unless the GameWall is reopened after a minigame
     */
    private void checkScrollRestore() {
        // Only an opening that follows openMiniGame keeps the scroll offset; every other opening
        // starts from the top.
        if (!miniGameOpening) {
            CommonUtils.resetListScrollOffset(activity);
        }
    }

    /**
     * Handle OnScreenCutout and change the layout depending on the orientation
     * @param obstruction DisplaySafeArea
     */
    private void handleDisplayObstruction(DisplaySafeArea obstruction) {
        // The top inset is applied both as the banner's top margin and as the height of the
        // colored notch fill. For example, a 24px cutout pushes the banner 24px down and fills
        // 24px above it.
        notchPlaceholder.setVisibility(View.VISIBLE);
        notchFill.setVisibility(View.VISIBLE);

        FrameLayout.LayoutParams bannerLyParams = (FrameLayout.LayoutParams) bannerContainer.getLayoutParams();
        bannerLyParams.setMargins(0, obstruction.getTop(), 0, 0);

        bannerContainer.setLayoutParams(bannerLyParams);

        notchFill.setImageDrawable(null);
        notchFill.getLayoutParams().height = obstruction.getTop();
        notchFill.setBackgroundColor(activity.getResources().getColor(R.color.gw_header_notch_color));

        // In landscape the side insets are added to the scroll and close margins. For example,
        // with a left inset of 80 and a default margin of 16, the left arrow gets a left margin of
        // 96.
        if (!isPortrait) {

            ConstraintLayout.LayoutParams leftLyParams = (ConstraintLayout.LayoutParams) scrollLeft.getLayoutParams();
            leftLyParams.setMargins(obstruction.getLeft() + activity.getResources().getDimensionPixelSize(R.dimen.gw_view_default_margin), 0,
                    obstruction.getRight(), 0);
            scrollLeft.setLayoutParams(leftLyParams);

            ConstraintLayout.LayoutParams rightLyParams = (ConstraintLayout.LayoutParams) scrollRight.getLayoutParams();
            rightLyParams.setMargins(obstruction.getLeft(), 0,
                    obstruction.getRight() + activity.getResources().getDimensionPixelSize(R.dimen.gw_view_default_margin), 0);
            scrollRight.setLayoutParams(rightLyParams);


            ConstraintLayout.LayoutParams closeLyParams = (ConstraintLayout.LayoutParams) closeButton.getLayoutParams();
            // The close button's top margin and extra end margin use the same close-margin
            // dimension.
            closeLyParams.setMargins(obstruction.getLeft(), activity.getResources().getDimensionPixelSize(R.dimen.gw_header_icon_close_margin_end),
                    obstruction.getRight() + activity.getResources().getDimensionPixelSize(R.dimen.gw_header_icon_close_margin_end), 0);
            closeButton.setLayoutParams(closeLyParams);
        }
    }

    /**
     * Create and return list of GWBaseData for a grid, this list contains all the items, including
     * FelisApp, FelisOffers, Minigames and RewardUnit
     * @return List of GWBaseData
     */
    private List<GWBaseData> buildGWListBaseData() {
        // Items are ordered as apps, then the optional reward unit, then minigames, then offers.
        List<GWBaseData> gwBaseDataList = new ArrayList<>();
        gwBaseDataList.addAll(gwData.getGwAppDataList());
        if (rewardHandler.isAvailable()) {
            GWBaseData rewardObject = createRewardItem();
            gwBaseDataList.add(rewardObject);
        }
        gwBaseDataList.addAll(gwData.getGwMiniGamesList());
        gwBaseDataList.addAll(gwData.getGwOfferDataList());
        return gwBaseDataList;
    }

    /**
     * Create Object for the RewardUnit
     * @return GWBaseData with RewardUnit
     */
    private GWRewardData createRewardItem() {
        GWRewardData reward = new GWRewardData();
        // The reward item uses the fixed value "reward" for its id, appId and name.
        reward.setId("reward");
        reward.setAppId("reward");
        reward.setName("reward");
        reward.setReward(true);
        return reward;
    }

    public void showNoInternetConnectionDialog() {
        // The no-internet dialog is created once and reused. show() is skipped while it is already
        // showing.
        if (gwDialogNoInternet == null) {
            gwDialogNoInternet = new GWDialogNoInternet(activity);
        }

        if (!gwDialogNoInternet.isShowing()) {
            gwDialogNoInternet.show();
        }
    }

    /**
     * Function for event from Talking Friends Library, does some additional operation depending on the event type
     * @param event Event type
     * @param o Event object with details
     */
    @Override
    public void onEvent(int event, Object o) {
        switch (event) {
            // The -1 event is logged as an "onResume" breadcrumb. It refreshes item states and, if
            // the wall is open, logs a new open and shows the banner again.
            case -1:
                FelisErrorReporting.reportBreadcrumb(TAG, "onResume");

                if (gwData != null) {
                    gwData.checkItemsState(activity);
                    gwData.syncOffersAndApps();
                }

                if (isGwVisible()) {

                    if (FelisCore.getAnalytics().isGroupActive("gamewall")) {
                        FelisCore.getAnalytics().logEvent(new GameWallAnalyticsEvents.GwOpenAnalyticsEvent());
                    }

                    if (bannerContainer != null && gwConfiguration.isShowAdBanner()) {
                        bannerContainer.setVisibility(View.VISIBLE);
                        gameWallInterface.showGameWallAdBanner(bannerContainer);
                    }
                }

                break;
            case -7:
            // Both events pause the adapter and log a close with the reason "pause", but only
            // while the wall is visible.
            case -2:
                if (isGwVisible()) {
                    if (gridRecyclerViewAdapter != null) {
                        gridRecyclerViewAdapter.onPause();
                    }

                    if (FelisCore.getAnalytics().isGroupActive("gamewall")) {
                        FelisCore.getAnalytics().logEvent(new GameWallAnalyticsEvents.GwCloseAnalyticsEvent("pause"));
                    }
                }
                break;
            case -6:
                // Destroys the adapter even when the wall is not visible. The layout reference
                // itself is kept.
                if (gridRecyclerViewAdapter != null) {
                    gridRecyclerViewAdapter.onDestroy();
                }
                break;
        }
    }
}
