/*
 * Builds one grid row per unit configuration for a RecyclerView, picking a native-ad video, promo
 * video, banner or icons row from each unit's type and slot plans. The constructor snapshots the
 * offer items, lets GridViewItemHandler consume the original list into icon groups, and then maps
 * those groups onto row positions; banner lookups at bind time use the snapshot. One ExoPlayer is
 * created up front and handed to every promo video holder. The last bound video holder is kept so
 * that the host's onPause and onDestroy can pause and release playback. The adapter is also the
 * dialog callback for icon rows, showing a no-internet dialog and a reward dialog that are each
 * reused.
 */
package com.ixtenix.gamewall.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.ixtenix.gamewall.GameWallInterface;
import com.ixtenix.gamewall.R;
import com.ixtenix.gamewall.adapter.viewmodel.BannerViewHolder;
import com.ixtenix.gamewall.adapter.viewmodel.ExternalVideoViewHolder;
import com.ixtenix.gamewall.adapter.viewmodel.IconsLandscapeViewHolder;
import com.ixtenix.gamewall.adapter.viewmodel.IconsPortraitViewHolder;
import com.ixtenix.gamewall.adapter.viewmodel.IconsViewHolder;
import com.ixtenix.gamewall.adapter.viewmodel.VideoViewHolder;
import com.ixtenix.gamewall.configuration.BannerConfiguration;
import com.ixtenix.gamewall.configuration.GWConfiguration;
import com.ixtenix.gamewall.configuration.IconConfiguration;
import com.ixtenix.gamewall.configuration.IconItemConfiguration;
import com.ixtenix.gamewall.configuration.UnitConfiguration;
import com.ixtenix.gamewall.data.GWBaseData;
import com.ixtenix.gamewall.data.GWData;
import com.ixtenix.gamewall.data.GWOfferData;
import com.ixtenix.gamewall.reward.RewardHandler;
import com.ixtenix.gamewall.ui.dialogs.GWDialogNoInternet;
import com.ixtenix.gamewall.ui.dialogs.GWDialogReward;
import com.ixtenix.gamewall.utils.BackendCommunication;
import com.ixtenix.gamewall.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class GridRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DialogCallback {

    private static final String TAG = GridRecyclerViewAdapter.class.getSimpleName();
    /**
     * Built in the constructor from the same list it consumes, so it must exist before
     * calculateItemSize reads its groups.
     */
    private GridViewItemHandler gridViewItemHandler;
    /**
     * Icon group per adapter position, parallel to unitConfigurationArrayList; non-icon rows hold
     * an empty list.
     */
    private ArrayList<ArrayList<GWBaseData>> calculatedArrayList;
    /**
     * Read once at construction and decides which icon holder class onCreateViewHolder creates.
     */
    private final boolean isPortrait;

    private Context context;
    private GWData gwData;
    private GameWallInterface gameWallInterface;
    private GWConfiguration gwConfiguration;
    /**
     * Snapshot of the items taken before GridViewItemHandler removes them from the caller's list,
     * so banner lookups by id can still find every item.
     */
    private ArrayList<GWBaseData> gwBaseDataArrayListCopy;
    private ArrayList<UnitConfiguration> unitConfigurationArrayList;
    private RewardHandler rewardHandler;

    /**
     * A single player shared by every promo video holder; init creates it and onDestroy releases
     * it.
     */
    private SimpleExoPlayer videoPlayer;
    /**
     * Set only when a promo video row binds, and overwritten by later binds, so onPause and
     * onDestroy act on the most recently bound one.
     */
    private VideoViewHolder videoViewHolder;

    private BackendCommunication backendCommunication;

    /**
     * View type codes returned by getItemViewType; a video unit with no usable slot plan yields
     * -1, which neither switch lists and so falls to its default branch.
     */
    private static final int ITEM_TYPE_NATIVE_AD = 0;
    private static final int ITEM_TYPE_CP = 1;
    private static final int ITEM_TYPE_BANNER = 2;
    private static final int ITEM_TYPE_ICONS = 3;

    /**
     * Read once; a change to this setting is not seen by later getItemViewType calls.
     */
    private boolean nativeAdsAllowed;

    private GWDialogNoInternet gwDialogNoInternet;
    private GWDialogReward gwDialogReward;

    public GridRecyclerViewAdapter(Context context,
                            GWConfiguration gwConfiguration,
                            GWData gwData,
                            GameWallInterface gameWallInterface,
                            RewardHandler rewardHandler,
                            ArrayList<GWBaseData> gwBaseDataArrayList) {

        this.context = context;
        this.unitConfigurationArrayList = (ArrayList<UnitConfiguration>) gwConfiguration.getLayoutConfiguration().getUnitConfigurationsList();
        this.gwData = gwData;
        this.gameWallInterface = gameWallInterface;
        this.rewardHandler = rewardHandler;
        this.gwConfiguration = gwConfiguration;
        // Copied before GridViewItemHandler runs, because that handler removes the items it places
        // from gwBaseDataArrayList.
        this.gwBaseDataArrayListCopy = new ArrayList<>(gwBaseDataArrayList);
        this.backendCommunication = new BackendCommunication();
        this.isPortrait = CommonUtils.isPortrait(context);
        gridViewItemHandler = new GridViewItemHandler(context, gwConfiguration, unitConfigurationArrayList, gwBaseDataArrayList);
        nativeAdsAllowed = CommonUtils.isNativeAdAllowed(context);
        // Needs gridViewItemHandler built first, since it walks the handler's predefined groups.
        calculatedArrayList = calculateItemSize();
        init();
        // Item ids come from getItemId, which uses the hash of each unit configuration.
        setHasStableIds(true);
    }

    private void init() {
        videoPlayer = ExoPlayerFactory.newSimpleInstance(context);
    }

    /**
     * View types without their own case, including the -1 that getItemViewType returns for an
     * unmatched video unit, get an icons holder, which onBindViewHolder then hides.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_TYPE_NATIVE_AD:
                return new ExternalVideoViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.gw_holder_video_external, parent, false),
                        gwData.getNativeAdId(),
                        gwConfiguration
                                          );
            case ITEM_TYPE_CP:
                return new VideoViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.gw_holder_video, parent, false),
                        gwConfiguration,
                        backendCommunication,
                        videoPlayer
                                          );
            case ITEM_TYPE_BANNER:
                return new BannerViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.gw_holder_banner, parent, false));
            case ITEM_TYPE_ICONS:
                if (isPortrait) {
                    return new IconsPortraitViewHolder(
                            LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.gw_holder_icons, parent, false),
                            gwConfiguration,
                            backendCommunication,
                            this,
                            rewardHandler
                    );
                } else {
                    return new IconsLandscapeViewHolder(
                            LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.gw_holder_icons, parent, false),
                            gwConfiguration,
                            backendCommunication,
                            this,
                            rewardHandler
                    );

                }

            default:
                if (isPortrait) {
                    return new IconsPortraitViewHolder(
                            LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.gw_holder_icons, parent, false),
                            gwConfiguration,
                            backendCommunication,
                            this,
                            rewardHandler
                    );
                } else {
                    return new IconsLandscapeViewHolder(
                            LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.gw_holder_icons, parent, false),
                            gwConfiguration,
                            backendCommunication,
                            this,
                            rewardHandler
                    );

                }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case ITEM_TYPE_NATIVE_AD:
                ExternalVideoViewHolder externalVideoViewHolder = (ExternalVideoViewHolder) holder;
                // The && short-circuits, so the host is asked to fill the ad views only after the
                // video boarding session has been reached.
                boolean adOnView = isVideoBoardingComplete() &&
                        gameWallInterface.showNativeAdInViews(
                                externalVideoViewHolder.getAdViews(),
                                externalVideoViewHolder.getParams());
                if (adOnView) {
                    // When the ad's call-to-action button is visible, a styled copy takes its
                    // place: it shows the same text and forwards its clicks to the original
                    // through performClick, so the ad's own click handling still runs while the
                    // original stays hidden.
                    if (externalVideoViewHolder.ctaBtn.getVisibility() == View.VISIBLE) {
                        externalVideoViewHolder.ctaBtnCopy.setText(externalVideoViewHolder.ctaBtn.getText());
                        externalVideoViewHolder.ctaBtnCopy.setIncludeFontPadding(context.getResources().getBoolean(R.bool.button_font_padding));
                        externalVideoViewHolder.ctaBtnCopy.setBackground(AppCompatResources.getDrawable(context, R.drawable.gw_btn_blank));
                        externalVideoViewHolder.ctaBtnCopy.setOnClickListener(v -> externalVideoViewHolder.ctaBtn.performClick());
                        externalVideoViewHolder.ctaBtnCopy.setVisibility(View.VISIBLE);
                        externalVideoViewHolder.ctaBtn.setVisibility(View.GONE);
                    }
                    externalVideoViewHolder.setVisibility(true);
                } else {
                    externalVideoViewHolder.setVisibility(false);
                }
                break;
            case ITEM_TYPE_CP:
                // Kept in a field so that onPause and onDestroy can reach the player view later.
                videoViewHolder = (VideoViewHolder) holder;
                UnitConfiguration unitConfiguration = unitConfigurationArrayList.get(position);
                // Passing false applies the per-app impression caps; getFirstUnitWithVideo falls
                // back to ignoring them once every offer is capped.
                GWOfferData gwOfferData = getFirstUnitWithVideo(false);
                if (isVideoBoardingComplete() && null != gwOfferData) {
                    gwOfferData.setUnitTypeStr("native");
                    // For example, a unit with row index 3 reports its offer as "vid_3".
                    gwOfferData.setUnitId( "vid_" + unitConfiguration.getRowIdx());
                    videoViewHolder.playerView.setPlayer(videoPlayer);
                    videoViewHolder.onBind(gwOfferData);
                    MediaSource mediaSource = buildMediaSource(Uri.parse(gwOfferData.getVideoUrl()));
                    // The same player is re-prepared with this offer's stream on each bind;
                    // setPlayWhenReady(false) then keeps it from starting until the user plays it.
                    videoPlayer.prepare(mediaSource);
                    videoPlayer.setPlayWhenReady(false);
                    videoViewHolder.playerView.requestFocus();
                    videoViewHolder.setVisibility(true);
                } else {
                    videoViewHolder.setVisibility(false);
                }
                break;
            case ITEM_TYPE_BANNER:
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                // A banner shows the offer whose id matches the first item of its configuration;
                // the lookup searches the snapshot, so offers already placed in icon groups are
                // still found.
                BannerConfiguration bannerConfiguration = (BannerConfiguration) unitConfigurationArrayList.get(position);
                GWBaseData bannerBaseData = getBaseDataInListById(((IconItemConfiguration) bannerConfiguration.getItems().get(0)).getId());
                if (bannerBaseData == null || bannerBaseData.getAppId() == null) {
                    bannerViewHolder.setVisibility(false);
                } else {
                    bannerBaseData.setUnitTypeStr("banner");
                    bannerBaseData.setUnitId(bannerConfiguration.getId());
                    bannerViewHolder.setBannerData(bannerConfiguration, getBaseDataInListById(((IconItemConfiguration) bannerConfiguration.getItems().get(0)).getId()));
                    bannerViewHolder.setVisibility(true);
                }
                break;
            case ITEM_TYPE_ICONS:
            default:
                if (!(unitConfigurationArrayList.get(position) instanceof IconConfiguration)) {
                    // A video unit no slot plan matched has nothing to show.
                    ((IconsViewHolder) holder).setVisibility(false);
                    break;
                }
                IconsViewHolder iconsPortraitViewHolder = (IconsViewHolder) holder;
                IconConfiguration iconConfiguration = (IconConfiguration) unitConfigurationArrayList.get(position);
                // The group comes from calculatedArrayList at the same position, so icon rows
                // depend on that list staying aligned with the unit configurations.
                iconsPortraitViewHolder.addItem(calculatedArrayList.get(position), iconConfiguration);
                break;
        }
    }

    /**
     * For video units the slot plans are tried in order. A NATIVE_AD plan wins only if native ads
     * are allowed, an id exists and the host reports a valid ad; otherwise it is skipped and a
     * later CP plan can still win. With plans [NATIVE_AD, CP] and no valid ad, the row becomes a
     * promo video.
     */
    @Override
    public int getItemViewType(int position) {
        switch (unitConfigurationArrayList.get(position).getUnitType()) {
            case BANNER:
                return ITEM_TYPE_BANNER;
            case VIDEO:
                List<UnitConfiguration.SlotPlan> slotPlanList = unitConfigurationArrayList.get(position).getSlotPlanList();
                for (UnitConfiguration.SlotPlan slotPlan : slotPlanList) {
                    if (slotPlan == UnitConfiguration.SlotPlan.NATIVE_AD && nativeAdsAllowed &&
                            getNativeAd() != null && gameWallInterface.isNativeAdValid()) {
                        return ITEM_TYPE_NATIVE_AD;
                    } else if (slotPlan == UnitConfiguration.SlotPlan.CP) {
                        return ITEM_TYPE_CP;
                    }
                }
                return -1;
            default:
                return ITEM_TYPE_ICONS;
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the calculated list, not from the configurations. The two match
        // because every unit gets an entry.
        return calculatedArrayList.size();
    }

    /**
     * Stable ids rely on the hash of each unit configuration, so every row's configuration has to
     * hash to a value of its own.
     */
    @Override
    public long getItemId(int position) {
        return unitConfigurationArrayList.get(position).hashCode();
    }

    /**
     * Builds an HLS source whose user agent is built from the "gameWallNewsPlayer" name; chunkless
     * preparation lets ExoPlayer prepare from the playlist alone when the playlist describes the
     * streams.
     */
    private MediaSource buildMediaSource(Uri uri) {
        return new HlsMediaSource.Factory(new DefaultDataSourceFactory(
                context, Util.getUserAgent(context, "gameWallNewsPlayer")))
                .setAllowChunklessPreparation(true)
                .createMediaSource(uri);
    }

    /**
     * Returns the first offer, in list order, with a non-empty video URL. With resetVideoImpCap
     * false it also needs the stored impression count for that app to be below the offer's cap. If
     * none qualifies, all counts are reset and the scan is repeated once, ignoring caps. For
     * example, A (count 3, cap 3) and B (count 1, cap 2) give B; if both are capped, the counts
     * are reset and A is returned. Null means no offer has a video.
     */
    private GWOfferData getFirstUnitWithVideo(boolean resetVideoImpCap) {
        for (int i = 0; i < gwData.getGwOfferDataList().size(); i++) {
            // Each entry of the offer list is cast to GWOfferData, so that list may only hold
            // offers.
            GWOfferData gwOfferData = (GWOfferData) gwData.getGwOfferDataList().get(i);
            if (gwOfferData.getVideoUrl() != null && gwOfferData.getVideoUrl().length() > 0) {
                if (resetVideoImpCap) {
                    return gwOfferData;

                } else {
                    int videoImpCnt = CommonUtils.getVideoImpCount(context, gwOfferData.getAppId());
                    if (videoImpCnt < gwOfferData.getVideoCap()) {
                        return gwOfferData;
                    }
                }
            }
        }
        // The recursive call passes true, so the recursion goes at most one level deep.
        if (!resetVideoImpCap) {
            CommonUtils.resetVideoImpCnt(context);
            return getFirstUnitWithVideo(true);
        } else {
            return null;
        }
    }

    private String getNativeAd() {
        return gwData.getNativeAdId();
    }

    /**
     * Maps each unit configuration to its icon group in order. ICONS units take the next
     * predefined group. BANNER and VIDEO units get an empty placeholder. An ICONS unit with no
     * group left also gets an empty placeholder, so the list is never shortened.
     */
    private ArrayList<ArrayList<GWBaseData>> calculateItemSize() {
        // Worked case: units [ICONS, BANNER, ICONS, ICONS] with two predefined groups give [g0,
        // empty, g1, empty].
        int arrPos = 0;
        // Assigns the field as well as returning the list; the constructor assigns the same list
        // again.
        calculatedArrayList = new ArrayList<>();
        for (int i = 0; i < unitConfigurationArrayList.size(); i++) {
            if (unitConfigurationArrayList.get(i).getUnitType() == UnitConfiguration.UnitType.ICONS &&
                    arrPos < gridViewItemHandler.getPredefinedArrayList().size()) {
                calculatedArrayList.add(gridViewItemHandler.getPredefinedArrayList().get(arrPos));
                arrPos++;
            } else {
                calculatedArrayList.add(new ArrayList<>());
            }
        }
        return calculatedArrayList;
    }

    /**
     * The dialog is created on first use and then reused; in every branch it is shown only when it
     * is not already showing.
     */
    @Override
    public void showNoInternetDialog() {
        if (gwDialogNoInternet != null && !gwDialogNoInternet.isShowing()) {
            gwDialogNoInternet.show();
        } else {
            if (gwDialogNoInternet == null) {
                gwDialogNoInternet = new GWDialogNoInternet(context);
            }
            if (!gwDialogNoInternet.isShowing()) {
                gwDialogNoInternet.show();
            }
        }
    }

    @Override
    public void showRewardClaimDialog() {
        if (gwDialogReward != null && !gwDialogReward.isShowing()) {
            gwDialogReward.show();
        } else {
            if (gwDialogReward == null) {
                gwDialogReward = new GWDialogReward(context);
            }
            if (!gwDialogReward.isShowing()) {
                gwDialogReward.show();
            }
        }
        if (gwDialogReward != null) {
            // The amount text is refreshed on every call, even when the dialog was already open;
            // an amount of 50 shows "+ 50 ".
            gwDialogReward.rewardAmount.setText("+ " + gwConfiguration.getRewardAmount() + " ");
        }
    }

    /**
     * Returns the first item in the snapshot whose app id equals the given one, or null if there
     * is none.
     */
    public GWBaseData getBaseDataInListById(String appId) {
        for (GWBaseData gwBaseData : gwBaseDataArrayListCopy) {
            // Items with a null app id never match.
            if (gwBaseData.getAppId() != null && gwBaseData.getAppId().equals(appId)) {
                return gwBaseData;
            }
        }
        return null;
    }

    /**
     * Does nothing until a promo video row has been bound.
     */
    public void onPause() {
        if (videoViewHolder != null) {
            videoViewHolder.pausePlayer();
        }
    }

    /**
     * The shared player is released here, so no holder can play after this call and it should be
     * the adapter's last call.
     */
    public void onDestroy() {
        if (videoViewHolder != null) {
            videoViewHolder.releasePlayer();
        }
        // The shared player is always released.
        videoPlayer.release();
    }

    /**
     * True once the game wall session counter has reached the configured boarding session; with
     * boarding session 3 and counter 2, video rows stay hidden.
     */
    private boolean isVideoBoardingComplete() {
        return gwConfiguration.getBoardingVideoUnitSession() <= CommonUtils.getGameWallSessionCounter(context);
    }
}
