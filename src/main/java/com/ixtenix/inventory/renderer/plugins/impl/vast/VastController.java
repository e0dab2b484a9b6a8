/*
 * Drives a VAST video ad from raw XML to close. preprocessContentAsync hands the XML to the
 * parser; its callback picks a media config, builds the end card and event tracker, and asks the
 * player to preload. The player's VIDEO_PRELOADED event then reports the load, and showContent
 * starts playback. Each later player event arrives in onVideoEvent, which fires configured plugin
 * settings and forwards the event to the VAST tracker, the optional OM plugin and the display
 * listener. The display-listener callbacks here only count end card shows and clicks, and cleanup
 * stops pending setting timers and the end card.
 */
package com.ixtenix.inventory.renderer.plugins.impl.vast;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.ixtenix.inventory.renderer.core.ContextProvider;
import com.ixtenix.inventory.renderer.core.RendererDisplayListener;
import com.ixtenix.inventory.renderer.core.RendererLoadListener;
import com.ixtenix.inventory.renderer.plugins.impl.vast.endcard.EndCardController;
import com.ixtenix.inventory.renderer.plugins.impl.vast.method.inbound.VastInboundMethodReceiver;
import com.ixtenix.inventory.renderer.plugins.impl.vast.method.outbound.VastOutboundMethodDispatcher;
import com.ixtenix.inventory.renderer.plugins.impl.vast.parser.VastXmlContentParser;
import com.ixtenix.inventory.renderer.plugins.impl.vast.parser.VastXmlContentParserCallback;
import com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model.VastResponse;
import com.ixtenix.inventory.renderer.plugins.impl.vast.parser.picker.VastCreativePicker;
import com.ixtenix.inventory.renderer.plugins.impl.vast.parser.picker.VastMediaConfig;
import com.ixtenix.inventory.renderer.plugins.impl.vast.player.events.VastEventTracker;
import com.ixtenix.inventory.renderer.plugins.impl.vast.view.VastComponentProvider;
import com.ixtenix.inventory.renderer.plugins.om.OMPlugin;
import com.ixtenix.inventory.renderer.plugins.schemes.PluginSchemes;
import com.ixtenix.inventory.renderer.plugins.settings.PluginEventSettingsHelper;
import com.ixtenix.inventory.renderer.plugins.settings.PluginEventSettingsOptions;
import com.ixtenix.inventory.renderer.plugins.utils.AsyncRunnableExecutor;
import com.ixtenix.inventory.renderer.view.RendererView;
import com.ixtenix.inventory.renderer.view.impl.video.method.VideoEvents;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VastController
        implements VastInboundMethodReceiver, VastXmlContentParserCallback, RendererDisplayListener
{
    private final Logger log = LoggerFactory.getLogger("O7InvRen");

    private ContextProvider contextProvider;
    private VastComponentProvider componentProvider;

    private VastXmlContentParser vastXmlContentParser;
    private VastCreativePicker vastCreativePicker;

    private VastMediaConfig vastMediaConfig;

    private VastOutboundMethodDispatcher methodDispatcher;

    private RendererDisplayListener rendererDisplayListener;
    private RendererLoadListener rendererLoadListener;

    private VastEventTracker vastEventTracker;

    private PluginEventSettingsHelper pluginEventSettingsHelper;

    private EndCardController endCardController;

    /**
     * Read only when deciding whether ENABLE_CLICK_AFTER gets a runnable.
     */
    private boolean isRewardedPlacement;

    /**
     * Set when the OM session starts and cleared on completion or close; a close while it is still
     * set is reported to OM as a skip.
     */
    private boolean videoStartedAndNotCompleted = false;

    private RendererView rendererView;

    private OMPlugin omPlugin;

    VastController(ContextProvider contextProvider,
                   VastComponentProvider componentProvider,
                   VastXmlContentParser vastXmlContentParser,
                   VastCreativePicker vastCreativePicker,
                   VastOutboundMethodDispatcher methodDispatcher,
                   RendererDisplayListener rendererDisplayListener,
                   RendererLoadListener rendererLoadListener,
                   PluginEventSettingsHelper pluginEventSettingsHelper,
                   boolean isRewardedPlacement,
                   RendererView rendererView)
    {
        this.contextProvider = contextProvider;
        this.componentProvider = componentProvider;
        this.vastXmlContentParser = vastXmlContentParser;
        this.vastCreativePicker = vastCreativePicker;
        this.methodDispatcher = methodDispatcher;
        this.rendererDisplayListener = rendererDisplayListener;
        this.rendererLoadListener = rendererLoadListener;
        this.pluginEventSettingsHelper = pluginEventSettingsHelper;
        this.isRewardedPlacement = isRewardedPlacement;
        this.endCardController = new EndCardController(componentProvider, pluginEventSettingsHelper);
        this.rendererView = rendererView;
        // The OM plugin may be absent; every OM call below is guarded by a null check for that
        // case.
        this.omPlugin = (OMPlugin) componentProvider.getPlugin(PluginSchemes.OM_PLUGIN);
    }

    /**
     * Only starts the parse; success or failure comes back through onParsingComplete or
     * onParsingError.
     */
    void preprocessContentAsync(String vastData) {
        vastXmlContentParser.parseDataAsync(vastData, this);
    }

    void showContent() {
        // Only requests playback; the resulting player events come back through onVideoEvent.
        methodDispatcher.dispatchVideoPlay();
    }

    void cleanup() {
        // Cancels timers started for delayed plugin settings, so a close button or click enable
        // cannot fire after teardown.
        pluginEventSettingsHelper.stopTimers();
        endCardController.cleanup();
    }

    @Override
    public void onVideoEvent(VideoEvents event) {
        log.debug("onEvent - event = {}", event);
        // The tracker and the media config are set together in onParsingComplete. Until parsing
        // succeeds every event is dropped, plugin settings included; after that, vastMediaConfig
        // is non-null for the click branch.
        if (vastEventTracker == null) {
            log.debug("onEvent - VastEventTracker not yet initialised");
            return;
        }

        // Runs before the switch, so timed and event-bound settings react to every event, even
        // ones the switch ignores.
        checkPluginSettingsForVideoEvent(event);

        switch (event) {
            case VIDEO_PRELOADED:
                rendererLoadListener.onLoaded();
                break;
            case VIDEO_SHOWN:
                rendererDisplayListener.onShow();
                vastEventTracker.onVideoShown();
                if (null != omPlugin) {
                    omPlugin.startMediaAdEvent(rendererView.getCreativeMetadataContext().getDuration(),
                            rendererView.getCreativeMetadataContext().getVolume());
                }
                break;
            case VIDEO_CLOSED:
                if (null != omPlugin) {
                    // A close before completion, while the flag set at session start is still
                    // true, counts as a skip for OM; the OM session is finished in both cases.
                    if (videoStartedAndNotCompleted) {
                        omPlugin.skippedMediaAdEvent();
                    }
                    omPlugin.finishAdSession();
                }
                videoStartedAndNotCompleted = false;

                vastEventTracker.onVideoClosed();
                componentProvider.cleanupPlayer();
                break;
            case VIDEO_FIRST_QUARTILE:
                vastEventTracker.onVideoFirstQuartile();
                if (null != omPlugin) {
                    omPlugin.firstMediaAdEvent();
                }
                break;
            case VIDEO_MIDPOINT:
                vastEventTracker.onVideoMidpoint();
                if (null != omPlugin) {
                    omPlugin.midMediaAdEvent();
                }
                break;
            case VIDEO_THIRD_QUARTILE:
                vastEventTracker.onVideoThirdQuartile();
                if (null != omPlugin) {
                    omPlugin.thirdMediaAdEvent();
                }
                break;
            case VIDEO_COMPLETED:
                videoStartedAndNotCompleted = false;
                vastEventTracker.onVideoCompleted();
                if (null != omPlugin) {
                    omPlugin.completeMediaAdEvent();
                }
                // After completion the end card, if any, is shown, and OM is pointed at its view
                // and obstructions so measurement follows it.
                if (endCardController.hasEndCard()) {
                    endCardController.showEndCard();
                    if (null != omPlugin) {
                        omPlugin.updateMainAdView(endCardController.getAdView(),
                                endCardController.getFriendlyObstructions());
                    }
                }
                break;
            case VIDEO_PAUSED:
                vastEventTracker.onVideoPaused();
                if (null != omPlugin) {
                    omPlugin.pauseMediaAdEvent();
                }
                break;
            case VIDEO_RESUMED:
                vastEventTracker.onVideoResumed();
                if (null != omPlugin) {
                    omPlugin.resumeMediaAdEvent();
                }
                break;
            case VIDEO_CLICKED:
                String clickUrl = vastMediaConfig.getMediaClickThrough();
                // An empty click-through is logged, and the method returns without tracking
                // anything.
                if (TextUtils.isEmpty(clickUrl)) {
                    log.warn("No click through url present");
                    return;
                }

                try {
                    Uri uri = Uri.parse(clickUrl);
                    Intent linkIntent = new Intent(Intent.ACTION_VIEW, uri);

                    Activity activity = contextProvider.getActivity();
                    PackageManager packageManager = activity.getPackageManager();
                    // If no app can open the link, the click is neither tracked nor reported, and
                    // the player is torn down instead.
                    if (packageManager.resolveActivity(linkIntent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                        log.warn("Click through error occurred, uri unresolvable");
                        componentProvider.cleanupPlayer();
                        return;
                    } else {
                        // Tracking, listener and OM calls all happen before the link is launched.
                        vastEventTracker.onVideoClicked();
                        rendererDisplayListener.onClicked();
                        if (null != omPlugin) {
                            omPlugin.clickMediaAdEvent();
                        }
                    }
                    activity.startActivity(linkIntent);
                } catch (NullPointerException e) {
                    log.error(e.getMessage(), e);
                }
                break;
            case VIDEO_ERROR:
                vastEventTracker.onVideoError();
                // A player error is reported to the host as a failed show.
                rendererDisplayListener.onShowFailed("VideoPlayer error");
                break;
            case VIDEO_VIEW_ON_TOP:
                // The video view is back on top when the end card over it was closed; that counts
                // as a video close only while the end card is showing, and reruns VIDEO_CLOSED.
                if (endCardController.isEndCardShowing()) {
                    vastEventTracker.onEndCardClosed();
                    onVideoEvent(VideoEvents.VIDEO_CLOSED);
                }
                break;
            case VIDEO_MUTED:
                vastEventTracker.onVideoMuted();
                if (null != omPlugin) {
                    omPlugin.volumeMediaAdEvent(rendererView.getCreativeMetadataContext().getVolume());
                }
                break;
            case VIDEO_UNMUTED:
                vastEventTracker.onVideoUnMuted();
                if (null != omPlugin) {
                    omPlugin.volumeMediaAdEvent(rendererView.getCreativeMetadataContext().getVolume());
                }
                break;
            default:
                // These two events are matched by their position in VideoEvents
                switch (event.ordinal()) {
                    // Position 4 starts the OM session and marks the video as started. Without an
                    // OM plugin or renderer view the flag stays false, so no skip is reported on
                    // close.
                    case 4:
                        if (null != omPlugin && null != rendererView) {
                            omPlugin.initVideoAdSession(rendererView.getAdView(),
                                    rendererView.getFriendlyObstructions(),
                                    vastMediaConfig);
                            omPlugin.startAdSession();
                            omPlugin.signalAdImpressionEvent();
                            omPlugin.signalAdLoadEvent();
                            videoStartedAndNotCompleted = true;
                        }
                        break;
                    case 5:
                        // Position 5 only records the start with the VAST tracker.
                        vastEventTracker.onVideoStarted();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    private void checkPluginSettingsForVideoEvent(VideoEvents event) {
        final String videoEventName = event.eventName;
        log.debug("checkPluginSettingsForVideoEvent - video event = {}", videoEventName);

        // Delay-based settings are armed once, on VIDEO_STARTED. A value of 0 or less runs the
        // action at once; otherwise the value is handed to the helper's timer, e.g. 5 is passed as
        // the delay rather than run now.
        if (event == VideoEvents.VIDEO_STARTED) {
            Map<PluginEventSettingsOptions, Integer> intSettingsMap = pluginEventSettingsHelper.getEventIntSettingsMap();
            for (Map.Entry<PluginEventSettingsOptions, Integer> entry : intSettingsMap.entrySet()) {
                Integer afterSeconds = entry.getValue();
                Runnable pluginSettingsRunnable = getPluginSettingsOptionRunnable(entry.getKey());

                if (pluginSettingsRunnable == null) {
                    log.debug("checkPluginSettingsForVideoEvent - [{}] runnable null", entry.getKey());
                    continue;
                }

                log.debug("checkPluginSettingsForVideoEvent - [{}] afterSeconds = {}", entry.getKey(), afterSeconds);

                if (afterSeconds <= 0) {
                    pluginSettingsRunnable.run();
                } else {
                    pluginEventSettingsHelper.startTimerForRunnable(afterSeconds, pluginSettingsRunnable);
                }
            }
        }

        // Event-bound settings are checked on every event. An option runs each time the incoming
        // event's name equals its configured value, so it fires again if that event repeats.
        Map<PluginEventSettingsOptions, String> stringSettingsMap = pluginEventSettingsHelper.getEventStringSettingsMap();
        for (Map.Entry<PluginEventSettingsOptions, String> entry : stringSettingsMap.entrySet()) {
            Runnable pluginSettingsRunnable = getPluginSettingsOptionRunnable(entry.getKey());

            if (pluginSettingsRunnable == null) {
                log.debug("checkPluginSettingsForVideoEvent - [{}] runnable null", entry.getKey());
                continue;
            }

            String forEvent = entry.getValue();

            log.debug("checkPluginSettingsForVideoEvent - [{}] forEvent = {}", entry.getKey(), forEvent);
            if (videoEventName.equals(forEvent)) {
                pluginSettingsRunnable.run();
            }
        }
    }

    /**
     * Maps a setting option to its action, wrapped to run on the UI thread, or returns null for
     * options this controller does not handle.
     */
    private Runnable getPluginSettingsOptionRunnable(PluginEventSettingsOptions option) {
        switch (option) {
            // The close button and onCompleted go together, so the host is told of completion when
            // the close button appears.
            case SHOW_CLOSE_BUTTON_AFTER: {
                return pluginEventSettingsHelper.runOnUiThread(() -> {
                    methodDispatcher.dispatchShowCloseButton();
                    rendererDisplayListener.onCompleted();
                }, contextProvider);
            }
            case ENABLE_CLICK_AFTER: {
                // Click enabling is skipped only for a rewarded placement that has an end card and
                // whose ENABLE_CLICK_AFTER still uses the default value; in that case the code
                // falls through to default and returns null.
                if (!isRewardedPlacement ||
                        !endCardController.hasEndCard() ||
                        !pluginEventSettingsHelper.isEventSettingUsingDefaultValue(PluginEventSettingsOptions.ENABLE_CLICK_AFTER))
                {
                    return pluginEventSettingsHelper.runOnUiThread(() -> {
                        methodDispatcher.dispatchEnableClick();
                    }, contextProvider);
                }
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public void onParsingComplete(VastResponse vastResponse) {
        // The picker may find no usable creative; a null result is turned into a load failure.
        vastMediaConfig = vastCreativePicker.pickVastMediaConfigFromVastResponse(vastResponse);
        if (vastMediaConfig != null) {
            // The end card and tracker must exist before the preload is dispatched, because the
            // preload leads to VIDEO_PRELOADED, which onVideoEvent drops while the tracker is
            // null.
            endCardController.assembleEndCard(vastMediaConfig.getCompanion());

            vastEventTracker = new VastEventTracker(vastMediaConfig, AsyncRunnableExecutor.getInstance());
            String videoUrl = vastMediaConfig.getMediaFile().getUrl();
            methodDispatcher.dispatchVideoPreload(videoUrl);
        } else {
            onParsingError("No MediaConfig candidate");
        }
    }

    @Override
    public void onParsingError(String errorMessage) {
        // Posted to the activity's UI thread, so the load listener runs there whichever thread
        // delivered the parse result.
        contextProvider.getActivity().runOnUiThread(() -> rendererLoadListener.onLoadFailed(errorMessage));
    }

    @Override
    public void onShow() {
        log.debug("onShow - isEndCardShowing = {}", endCardController.isEndCardShowing());
        // Shows count only while the end card is up; otherwise this callback just logs.
        if (endCardController.isEndCardShowing()) {
            vastEventTracker.onEndCardShown();
        }
    }

    @Override
    public void onShowFailed(String errorMessage) {
        log.debug("onShowFailed - isEndCardShowing = {}", endCardController.isEndCardShowing());
        log.debug("onShowFailed - error = {}", errorMessage);
    }

    @Override
    public void onClicked() {
        log.debug("onClicked - isEndCardShowing = {}", endCardController.isEndCardShowing());
        // Clicks are counted here for the end card only; video clicks are tracked in onVideoEvent.
        if (endCardController.isEndCardShowing()) {
            vastEventTracker.onEndCardClicked();
        }
    }

    /**
     * Left empty: close and completion are not acted on through this listener.
     */
    @Override
    public void onClosed() {
    }

    @Override
    public void onCompleted() {
    }
}
