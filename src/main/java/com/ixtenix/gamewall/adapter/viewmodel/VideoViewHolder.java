/*
 * Binds a video offer tile and wires it to an ExoPlayer instance supplied from outside. onBind
 * sets the title, loads the icon and thumbnail with Picasso, and routes taps on the player,
 * thumbnail, link and icon to one click listener. For CP offers that listener logs a click, posts
 * the promo start to the backend and logs a close. Each bind also attaches a state listener that
 * tracks whether playback has started, in the playing flag, and mutes the player. startPlayer,
 * pausePlayer and releasePlayer act on that same player, while the sound toggle stores its choice
 * in shared preferences.
 */
package com.ixtenix.gamewall.adapter.viewmodel;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.funnetworks.ui.OutlineTextView;
import com.ixtenix.gamewall.R;
import com.ixtenix.gamewall.analytics.GameWallAnalyticsEvents;
import com.ixtenix.gamewall.configuration.GWConfiguration;
import com.ixtenix.gamewall.data.GWBaseData;
import com.ixtenix.gamewall.data.GWOfferData;
import com.ixtenix.gamewall.utils.BackendCommunication;
import com.ixtenix.gamewall.utils.CommonUtils;
import com.squareup.picasso.Picasso;

public class VideoViewHolder extends GWItemsHolder {

    /**
     * Shared-preferences file and key that hold the sound-on choice read and written by
     * toggleSoundVolume.
     */
    private static final String VIDEO_NEWS_GROUP = "NewsHelper.VideoNews";

    private static final String VIDEO_NEWS_SOUND_PREF = "soundPreference";



    public PlayerView playerView;
    /**
     * Supplied by the creator and not built here; releasePlayer stops and releases this instance,
     * after which it cannot be played again.
     */
    private SimpleExoPlayer videoPlayer;

    private OutlineTextView videoLink;

    private ImageView icon;
    private ImageView thumbnail;
    private TextView title;
    private TextView adLabel;

    private AppCompatImageView volumeControl;


    private GWConfiguration gwConfiguration;

    private BackendCommunication backendCommunication;

    private Player.EventListener playerListener;

    /**
     * Set once the player is ready with playWhenReady true, and cleared when playback ends;
     * startPlayer resumes only while this is true.
     */
    private boolean playing;



    public VideoViewHolder(View itemView, GWConfiguration configuration, BackendCommunication backend, SimpleExoPlayer player) {
        super(itemView);
        backendCommunication = backend;

        gwConfiguration = configuration;

        videoPlayer = player;
        playerView = itemView.findViewById(R.id.player_view);
        icon =  itemView.findViewById(R.id.imageview_video_icon);
        thumbnail =  itemView.findViewById(R.id.imageview_video_thumbnail);
        title =  itemView.findViewById(R.id.textview_video_title);
        adLabel =  itemView.findViewById(R.id.textview_video_ad_label);
        // Found inside the player view's controller layout rather than the item view, so that
        // layout must contain exo_toggle_sound or onBind fails when it sets the click listener.
        volumeControl = playerView.findViewById(R.id.exo_toggle_sound);
        videoLink =  itemView.findViewById(R.id.otextview_video_button);

        // Keeps the controller, and with it the sound toggle, from hiding when the player is
        // tapped.
        playerView.setControllerHideOnTouch(false);

        if (configuration.isShowAdLabel()) {
            adLabel.setVisibility(View.VISIBLE);
        } else {
            adLabel.setVisibility(View.INVISIBLE);
        }
    }




    public void onBind(GWOfferData resObj) {

        // Lets code that holds only the view get back to this holder, for example to call
        // startPlayer or pausePlayer.
        itemView.setTag(this);

        setGWItem(resObj);


        title.setText(resObj.getName());

        videoLink.setBackground(AppCompatResources.getDrawable(itemView.getContext(), R.drawable.gw_btn_blank));



        Picasso.get().load(resObj.getIconUrl()).placeholder(R.drawable.gw_placeholder_icon).into(icon);
        Picasso.get().load(resObj.getCreativeUrl()).into(thumbnail);


        // A new listener is made for each bind and captures this offer, so taps always act on the
        // currently bound item.
        VideoOfferClickListener videoOfferClickListener = new VideoOfferClickListener(resObj);
        playerView.setOnClickListener(videoOfferClickListener);
        thumbnail.setOnClickListener(videoOfferClickListener);
        videoLink.setOnClickListener(videoOfferClickListener);
        icon.setOnClickListener(videoOfferClickListener);

        icon.setClickable(true);
        videoLink.setClickable(true);

        volumeControl.setOnClickListener(v -> {
            toggleSoundVolume();
        });

        // Each bind replaces this holder's listener on the shared player.
        if (playerListener != null) {
            videoPlayer.removeListener(playerListener);
        }
        playerListener = new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                // Only the ended and ready states are handled; buffering and idle change nothing.
                switch (playbackState) {
                    case Player.STATE_ENDED:
                        // When a video ends its thumbnail is shown and reloaded, and playing is
                        // cleared so startPlayer will not restart it.
                        thumbnail.setVisibility(View.VISIBLE);
                        Picasso.get().load(resObj.getCreativeUrl()).into(thumbnail);
                        playing = false;
                        break;
                    case Player.STATE_READY:
                        // Marks playback as started only on the first ready state with
                        // playWhenReady true.
                        if (playWhenReady && !playing) {
                            if (playWhenReady) {
                                playing = true;
                            }
                        }
                        break;
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        };
        videoPlayer.addListener(playerListener);

        // The player is muted on every bind, whatever the stored sound preference holds.
        videoPlayer.setVolume(0f);
    }



    /**
     * Flips the stored preference, which defaults to true when unset: a stored or default true
     * mutes the player and saves false; false sets volume 0.8, saves true and shows the sound-on
     * icon.
     */
    private void toggleSoundVolume() {
        SharedPreferences sharedPreferences;
        sharedPreferences = itemView.getContext().getSharedPreferences(VIDEO_NEWS_GROUP, Context.MODE_PRIVATE);

        boolean videoSound = sharedPreferences.getBoolean(VIDEO_NEWS_SOUND_PREF, true);

        if (videoPlayer != null) {
            if (videoSound) {
                videoPlayer.setVolume(0f);
                sharedPreferences.edit().putBoolean(VIDEO_NEWS_SOUND_PREF, false).apply();
                volumeControl.setImageResource(R.drawable.gw_btn_sound_off);
            } else {
                videoPlayer.setVolume(0.8f);
                sharedPreferences.edit().putBoolean(VIDEO_NEWS_SOUND_PREF, true).apply();
                volumeControl.setImageResource(R.drawable.gw_btn_sound_on);
            }
        }
    }

    /**
     * Clears playWhenReady but leaves playing set, so a later startPlayer can resume the same
     * video.
     */
    public void pausePlayer() {
        if (videoPlayer != null) {
            videoPlayer.setPlayWhenReady(false);
            videoPlayer.getPlaybackState();
        }
    }

    /**
     * Does nothing until playback has reached the ready state with playWhenReady at least once, or
     * after the video has ended.
     */
    public void startPlayer() {
        if (videoPlayer != null && playing) {
            videoPlayer.setPlayWhenReady(true);
            videoPlayer.getPlaybackState();

        }
    }

    /**
     * Stops and then releases the supplied player, so any other holder sharing it can no longer
     * play.
     */
    public void releasePlayer(){

        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.release();
        }
    }


    /**
     * An inner, non-static class so onClick can reach itemView and backendCommunication of the
     * enclosing holder.
     */
    private class VideoOfferClickListener implements View.OnClickListener {

        GWOfferData gwOfferData;

        public VideoOfferClickListener(GWOfferData offerData) {
            this.gwOfferData =  offerData;
        }

        @Override
        public void onClick(View v) {

            // Only CP offers react; taps on any other item type do nothing.
            if (gwOfferData.getType() == GWBaseData.ItemType.CP) {
                // Both analytics events are sent only while the "gamewall" analytics group is
                // active, but the backend post at the next step always runs for CP items.
                if (FelisCore.getAnalytics().isGroupActive("gamewall")) {
                    FelisCore.getAnalytics().logEvent(new GameWallAnalyticsEvents.GwOnClickAnalyticsEvent(
                            gwOfferData.getUnitTypeStr(),
                            gwOfferData.getAppId(),
                            gwOfferData.getRowIdx(),
                            gwOfferData.getColIdx(),
                            gwOfferData.getType().getName(),
                            gwOfferData.prepareItemConf()
                    ));
                }
                // Order is click event, then the promo-offer start post, then a close event tagged
                // "CP".
                CommonUtils.postStartPromoOffer(gwOfferData, itemView.getContext(), backendCommunication);
                if (FelisCore.getAnalytics().isGroupActive("gamewall")) {
                    FelisCore.getAnalytics().logEvent(new GameWallAnalyticsEvents.GwCloseAnalyticsEvent("CP"));
                }
            }
        }
    }

}
