/*
 * Holds everything needed to play one media file: error and impression URLs, an icon, the media
 * file, click-through and click tracking, per-event tracking URLs and the InLine's extension
 * nodes. A companion can be attached after construction. Width and height come from the media
 * file's size strings, so the config can be ranked by area.
 */
package com.ixtenix.inventory.renderer.plugins.impl.vast.parser.picker;

import android.text.TextUtils;

import com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model.TrackingEvent;
import com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model.VastCompanion;
import com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model.VastIcon;
import com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model.VastMediaFile;

import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;

public class VastMediaConfig implements CreativeSizeElement {

    // VAST related
    private List<String> errorUrls;
    private List<String> impressionUrls;
    private VastIcon icon;

    // VAST Media related
    private VastMediaFile mediaFile;
    private String mediaClickThrough;
    private List<String> mediaClickTracking;
    private Map<TrackingEvent, List<String>> trackingEventMap;

    // Companion
    private VastCompanion companion;

    // Inline extensions
    private List<Node> inlineExtensionsList;

    public VastMediaConfig(List<String> errorUrls, List<String> impressionUrls, VastIcon icon,
                           VastMediaFile mediaFile, String mediaClickThrough, List<String>
                                   mediaClickTracking,
                           Map<TrackingEvent, List<String>> trackingEventMap,
                           List<Node> inlineExtensionsList) {
        // Arguments are stored as given, without copies or null checks, so changes to the passed
        // lists show through these getters.
        this.errorUrls = errorUrls;
        this.impressionUrls = impressionUrls;
        this.icon = icon;

        this.mediaFile = mediaFile;
        this.mediaClickThrough = mediaClickThrough;
        this.mediaClickTracking = mediaClickTracking;
        this.trackingEventMap = trackingEventMap;

        this.inlineExtensionsList = inlineExtensionsList;
    }

    public List<String> getErrorUrls() {
        return errorUrls;
    }

    public List<String> getImpressionUrls() {
        return impressionUrls;
    }

    public VastCompanion getCompanion() {
        return companion;
    }

    /**
     * The companion stays null until set, and the picker sets it only when a valid companion is
     * found.
     */
    public void setCompanion(VastCompanion companion) {
        this.companion = companion;
    }

    public VastIcon getIcon() {
        return icon;
    }

    public VastMediaFile getMediaFile() {
        return mediaFile;
    }

    public String getMediaClickThrough() {
        return mediaClickThrough;
    }

    /**
     * The map may be empty; the picker only logs a warning in that case.
     */
    public Map<TrackingEvent, List<String>> getTrackingEventMap() {
        return trackingEventMap;
    }

    public List<String> getMediaClickTracking() {
        return mediaClickTracking;
    }

    public List<Node> getInlineExtensionsList() {
        return inlineExtensionsList;
    }

    @Override
    public int getWidth() {
        //noinspection ConstantConditions
        String widthStr = this.mediaFile == null || TextUtils.isEmpty(this.mediaFile.getWidth()) ? "0" : this
                .mediaFile.getWidth();
        // A null media file or an empty width gives 0. The string "640" gives 640, while "640px"
        // throws NumberFormatException, which the picker catches to drop the candidate.
        return Integer.parseInt(widthStr);
    }

    @Override
    public int getHeight() {
        //noinspection ConstantConditions
        String heightStr = this.mediaFile == null || TextUtils.isEmpty(this.mediaFile.getHeight()) ? "0" : this
                .mediaFile.getHeight();
        // Follows the same rule as width, but reads the media file's height.
        return Integer.parseInt(heightStr);
    }
}
