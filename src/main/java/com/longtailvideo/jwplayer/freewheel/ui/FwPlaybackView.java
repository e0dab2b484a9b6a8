/*
 * Shows a FreeWheel ad slot in a compound layout with play/pause, fullscreen and skip controls and
 * a countdown message, and reports each ad's progress to an FwPlaybackListener. play() is the
 * entry point: it clears the ad context's listeners, resets state through dispose(), registers
 * handlers for slot and ad events, then starts the slot. The handlers share adIndex, currentAd,
 * playing and the Countdown. The impression handler wires the per-ad controls, and each countdown
 * tick refreshes the message and counts the skip button down. dispose() restores the idle state
 * and runs again when the slot ends.
 */
package com.longtailvideo.jwplayer.freewheel.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.longtailvideo.jwplayer.freewheel.R;
import com.longtailvideo.jwplayer.freewheel.utils.AdRecognizer;
import com.longtailvideo.jwplayer.freewheel.utils.Countdown;
import com.longtailvideo.jwplayer.helpers.DeviceHelper;
import com.longtailvideo.jwplayer.helpers.StringHelper;
import com.longtailvideo.jwplayer.media.ads.AdvertisingBase;

import java.util.List;

import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IAdInstance;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;
import tv.freewheel.ad.interfaces.ISlot;
import tv.freewheel.utils.events.EventDispatcher;

public class FwPlaybackView extends FrameLayout {

    private FrameLayout playerHolder;
    private LinearLayout controlHolder;
    ImageView playImageView;
    ImageView fullscreenImageView;
    private TextView adMessageTextView;
    FwSkipButton skipButton;

    /**
     * Format string for the countdown message, with the remaining whole seconds as its one
     * argument; once setAdMessage has run it is never empty, because empty input falls back to a
     * string resource.
     */
    private String adMessage;
    /**
     * Seconds before skipping is allowed, from the advertising config; only a positive value
     * shorter than the ad shows the skip button.
     */
    private int skipOffset;

    /**
     * Shared timer for the ad on screen: rescheduled on each impression and resume, cancelled on
     * pause and in dispose.
     */
    Countdown countdown;

    /**
     * May be null; every callback below is guarded by a null check.
     */
    FwPlaybackListener listener;

    /**
     * Whether a slot is playing
     */
    boolean playing;

    /**
     * Index of current ad
     */
    int adIndex;

    /**
     * Ads count inside slot
     */
    private int adCount;
    /**
     * Ad of the latest impression; null before the first impression and after dispose, which makes
     * playAd and pauseAd do nothing.
     */
    IAdInstance currentAd;

    public FwPlaybackView(Context context) {
        super(context);
        initView();
    }

    public FwPlaybackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FwPlaybackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public FwPlaybackView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void setOnPlaybackListener(FwPlaybackListener l) {
        this.listener = l;
    }

    /**
     * The context must also be an EventDispatcher, otherwise the cast throws ClassCastException.
     */
    public void play(final IAdContext context, final ISlot slot) {
        // Drop listeners left on the context from a previous slot.
        ((EventDispatcher) context).removeAllListeners();
        dispose();
        // Fixed here for the whole slot and used only by the ad counter prefix.
        adCount = slot.getAdInstances().size();

        final IConstants constants = context.getConstants();

        context.addEventListener(constants.EVENT_SLOT_STARTED(), new IEventListener() {
            @Override
            public final void run(IEvent event) {
                IConstants constants = context.getConstants();
                // The slot is looked up by the event's custom id and shadows the parameter, so the
                // skip button acts on the slot that actually started.
                String slotCustomId = (String) event.getData().get(constants.INFO_KEY_SLOT_CUSTOM_ID());
                final ISlot slot = context.getSlotByCustomId(slotCustomId);
                skipButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        List<IAdInstance> adInstances = slot.getAdInstances();
                        // The bounds check stops adIndex at the list size: with 2 ads and adIndex
                        // already 2, no onSkipped is sent, but skipCurrentAd still runs.
                        if (adIndex < adInstances.size()) {
                            IAdInstance adInstance = adInstances.get(adIndex);
                            adIndex ++;
                            if (null != listener) {
                                listener.onSkipped(adInstance);
                            }
                        }
                        slot.skipCurrentAd();
                    }
                });
                // Activated marks the playing state, which the play/pause click handler reads to
                // choose pause or resume.
                playImageView.setActivated(true);
                playing = true;
            }
        });

        // The view is reset before onFinished, so the listener sees playing false and adIndex 0.
        context.addEventListener(constants.EVENT_SLOT_ENDED(), new IEventListener() {
            @Override
            public final void run(IEvent event) {
                dispose();
                if (null != listener) {
                    listener.onFinished();
                }
            }
        });

        context.addEventListener(constants.EVENT_AD_PAUSE(), new IEventListener() {
            @Override
            public final void run(IEvent event) {
                IConstants constants = context.getConstants();
                int adId = (Integer) event.getData().get(constants.INFO_KEY_AD_ID());
                String slotCustomId = (String) event.getData().get(constants.INFO_KEY_SLOT_CUSTOM_ID());
                ISlot slot = context.getSlotByCustomId(slotCustomId);
                IAdInstance ad = null;
                for (IAdInstance i : slot.getAdInstances()) {
                    if (i.getAdId() == adId) {
                        ad = i;
                        break;
                    }
                }
                // Cancelling freezes both the message and the skip offset, and the inactive icon
                // makes the next tap resume. If the id is not found, onPaused receives null.
                countdown.cancel();
                playImageView.setActivated(false);
                if (null != listener) {
                    listener.onPaused(ad);
                }
            }
        });

        context.addEventListener(constants.EVENT_AD_RESUME(), new IEventListener() {
            @Override
            public final void run(IEvent event) {
                IConstants constants = context.getConstants();
                int adId = (Integer) event.getData().get(constants.INFO_KEY_AD_ID());
                String slotCustomId = (String) event.getData().get(constants.INFO_KEY_SLOT_CUSTOM_ID());
                ISlot slot = context.getSlotByCustomId(slotCustomId);
                IAdInstance ad = null;
                for (IAdInstance i : slot.getAdInstances()) {
                    if (i.getAdId() == adId) {
                        ad = i;
                        break;
                    }
                }
                // Restarting the countdown also reactivates the play icon and sends onResumed.
                startCountdown(ad);
            }
        });

        context.addEventListener(constants.EVENT_ERROR(), new IEventListener() {
            @Override
            public final void run(IEvent event) {
                IConstants constants = context.getConstants();
                int adId = (Integer) event.getData().get(constants.INFO_KEY_AD_ID());
                String slotCustomId = (String) event.getData().get(constants.INFO_KEY_SLOT_CUSTOM_ID());
                ISlot slot = context.getSlotByCustomId(slotCustomId);
                IAdInstance ad = null;
                for (IAdInstance i : slot.getAdInstances()) {
                    if (i.getAdId() == adId) {
                        ad = i;
                        break;
                    }
                }
                // Only an error tied to an ad of this slot advances adIndex, moving the counter on
                // to the next ad; other errors reach no listener.
                if (null != ad) {
                    adIndex ++;
                    if (null != listener) {
                        listener.onError(ad, event);
                    }
                }
            }
        });

        context.addEventListener(constants.EVENT_AD_IMPRESSION(), new IEventListener() {
            @Override
            public final void run(final IEvent event) {
                IConstants constants = context.getConstants();
                int adId = (Integer) event.getData().get(constants.INFO_KEY_AD_ID());
                String slotCustomId = (String) event.getData().get(constants.INFO_KEY_SLOT_CUSTOM_ID());
                ISlot slot = context.getSlotByCustomId(slotCustomId);
                // find gives null when no ad in the slot has this id.
                final IAdInstance ad = find(slot.getAdInstances(), adId);

                currentAd = ad;

                if (AdRecognizer.isVpaidAd(ad)) {
                    // Built-in controls are hidden for VPAID ads
                    setControlHolderVisibility(false);
                } else {
                    // The cast truncates, e.g. 15.9 s becomes 15, and that value is the limit the
                    // skip offset must stay below.
                    int durationInSeconds = (int) ad.getDuration();
                    setControlHolderVisibility(true);
                    // setControlHolderVisibility(true) also shows the skip button, so this call
                    // must come after it to hide the button again when the offset rule fails.
                    setupSkipButton(durationInSeconds);
                }
                if (null != listener) {
                    listener.onStarted(ad);
                }
                // This also activates the play icon and sends onResumed right after onStarted.
                startCountdown(ad);

                playImageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        ISlot adSlot = ad.getSlot();
                        // Activated means playing, so a tap on an active icon pauses and a tap on
                        // an inactive one resumes; the AD_PAUSE and AD_RESUME handlers then update
                        // the icon.
                        if (!playImageView.isActivated()) {
                            adSlot.resume();
                        } else {
                            adSlot.pause();
                        }
                    }
                });

                fullscreenImageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (null != listener) {
                            listener.onFullscreenClicked();
                        }
                    }
                });
            }
        });

        context.addEventListener(constants.EVENT_AD_IMPRESSION_END(), new IEventListener() {
            @Override
            public final void run(IEvent event) {
                IConstants constants = context.getConstants();
                int adId = (Integer) event.getData().get(constants.INFO_KEY_AD_ID());
                String slotCustomId = (String) event.getData().get(constants.INFO_KEY_SLOT_CUSTOM_ID());
                ISlot slot = context.getSlotByCustomId(slotCustomId);
                IAdInstance ad = find(slot.getAdInstances(), adId);
                // Advancing here makes the counter prefix show the next ad's position.
                adIndex ++;
                if (null != listener) {
                    listener.onCompleted(ad);
                }
            }
        });

        context.addEventListener(constants.EVENT_AD_CLICK(), new IEventListener() {
            @Override
            public final void run(IEvent event) {
                IConstants constants = context.getConstants();
                int adId = (Integer) event.getData().get(constants.INFO_KEY_AD_ID());
                String slotCustomId = (String) event.getData().get(constants.INFO_KEY_SLOT_CUSTOM_ID());
                ISlot slot = context.getSlotByCustomId(slotCustomId);
                IAdInstance ad = find(slot.getAdInstances(), adId);
                if (null != listener) {
                    listener.onClicked(ad);
                }
            }
        });

        // Stays until the first countdown tick replaces it.
        adMessageTextView.setText(R.string.loading_text);
        slot.play();
    }

    /**
     * Linear scan by ad id that returns the first match, or null when none matches.
     */
    private static IAdInstance find(List<IAdInstance> adInstances, int adId) {
        for (IAdInstance adInstance : adInstances) {
            if (adInstance.getAdId() == adId) {
                return adInstance;
            }
        }
        return null;
    }

    public FrameLayout getPlayerHolder() {
        return playerHolder;
    }

    /**
     * Stores the message and offset for later ads; the skip button's own offset only changes at
     * the next setupSkipButton call, from an impression or dispose.
     */
    public void setAdvertising(AdvertisingBase advertising) {
        setAdMessage(advertising.getAdMessage());
        setSkipOffset(advertising.getSkipOffset());

        skipButton.setSkipMessage(advertising.getSkipMessage());
        skipButton.setSkipText(advertising.getSkipText());
    }

    public void setIsFullscreen(boolean isFullscreen) {
        fullscreenImageView.setActivated(isFullscreen);
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * play() calls this before registering handlers, and the SLOT_ENDED handler calls it again.
     * The setupSkipButton(0) call below always hides the button, because no offset can be both
     * above 0 and below 0.
     */
    public void dispose() {
        adIndex = 0;
        currentAd = null;
        playing = false;
        countdown.cancel();
        playImageView.setActivated(false);
        playImageView.setOnClickListener(null);
        fullscreenImageView.setOnClickListener(null);
        skipButton.setOnClickListener(null);

        // Make sure skip button is gone.
        setupSkipButton(0);
    }

    private void setSkipOffset(int skipOffset) {
        this.skipOffset = skipOffset;
    }

    /**
     * Empty or null input falls back to the default resource; any other text passes through
     * StringHelper.convert before it is used as a format string.
     */
    private void setAdMessage(String adMessage) {
        if (TextUtils.isEmpty(adMessage)) {
            adMessage = getContext().getString(R.string.advertising_message);
        } else {
            adMessage = StringHelper.convert(adMessage);
        }
        this.adMessage = adMessage;
    }

    private void initView() {
        inflate(getContext(), R.layout.compound_playback_view, this);
        findViews();
        // Sets the default format string before any countdown tick can use it.
        setAdMessage("");
        countdown = new Countdown();
    }

    /**
     * Example: offset 5 with a 30 s ad shows the button, while offset 5 with a 5 s ad, or offset
     * 0, hides it. Either way the button's offset is reset to skipOffset.
     */
    final void setupSkipButton(int durationInSeconds) {
        int visibility;
        if (0 < skipOffset && skipOffset < durationInSeconds) {
            visibility = VISIBLE;
        } else {
            visibility = GONE;
        }
        skipButton.setVisibility(visibility);
        skipButton.setSkipOffset(skipOffset);
    }

    private void findViews() {
        playerHolder = (FrameLayout) findViewById(R.id.player_holder_layout);
        controlHolder = (LinearLayout) findViewById(R.id.control_layout_holder);
        playImageView = (ImageView) findViewById(R.id.play_image_view);
        fullscreenImageView = (ImageView) findViewById(R.id.fullscreen_image_view);
        // Hidden when DeviceHelper says fullscreen should be hidden; the null check skips this
        // step when the layout has no such view.
        if (null != fullscreenImageView) {
            if (DeviceHelper.shouldHideFullscreen()) fullscreenImageView.setVisibility(GONE);
        }

        adMessageTextView = (TextView) findViewById(R.id.ad_message_text_view);
        skipButton = (FwSkipButton) findViewById(R.id.skip_button);
    }

    /**
     * Gives the control bar and the skip button the same visibility, so callers that need the skip
     * offset rule must call setupSkipButton afterwards.
     */
    final void setControlHolderVisibility(boolean visible) {
        int v;
        if (visible) {
            v = VISIBLE;
        } else {
            v = GONE;
        }
        controlHolder.setVisibility(v);
        skipButton.setVisibility(v);
    }

    /**
     * Runs on impression and on resume and reschedules for the ad's full truncated duration; the
     * displayed time comes from the playhead in AdCountdownListener.
     */
    final void startCountdown(IAdInstance ad) {
        int durationInSeconds = (int) ad.getDuration();
        countdown.schedule(durationInSeconds, new AdCountdownListener(ad));
        countdown.resume();
        playImageView.setActivated(true);
        if (null != listener) {
            listener.onResumed(ad);
        }
    }

    public void playAd() {
        if (null != currentAd) {
            currentAd.getSlot().resume();
        }
    }

    public void pauseAd() {
        if (null != currentAd) {
            currentAd.getSlot().pause();
        }
    }

    /**
     * Per-ad tick handler that rebuilds the message and lowers the skip offset by one on each
     * tick.
     */
    final class AdCountdownListener implements Countdown.OnCountdownListener {

        private final IAdInstance instance;

        AdCountdownListener(final IAdInstance instance) {
            this.instance = instance;
        }

        @Override
        public final void onCountdown(final int secondsRemaining) {
            // secondsRemaining is not used; time comes from the ad itself, e.g. duration 30.0 and
            // playhead 12.4 give 17 after truncation, so the text follows the playhead rather than
            // the restarted countdown.
            int remainSeconds = (int) (instance.getDuration() - instance.getPlayheadTime());
            String message = getCounterMessage() + String.format(adMessage, remainSeconds);
            adMessageTextView.setText(message);
            // One step per tick keeps the skip countdown in step with the message.
            skipButton.decreaseOffset();
            if (null != listener) {
                listener.onPlayingEvent(instance);
            }
        }
    }

    /**
     * adIndex is zero-based, so the shown number is adIndex + 1.
     */
    private String getCounterMessage() {
        int currentAdNumber = adIndex + 1;
        int count = adCount;
        // A prefix appears only for slots with more than one ad while the number stays within the
        // count: adIndex 1 of 3 ads gives 2 and 3, and after the last ad completes (adIndex 3) it
        // is empty.
        if (count > 1 && currentAdNumber <= count) {
            return getContext().getString(R.string.counter_message, currentAdNumber, adCount);
        } else {
            return "";
        }
    }
}
