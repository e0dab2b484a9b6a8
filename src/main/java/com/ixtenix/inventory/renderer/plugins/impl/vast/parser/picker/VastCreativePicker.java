/*
 * Chooses what to play from a parsed VAST response. Every media file of every Linear in each ad's
 * InLine becomes a VastMediaConfig candidate. Candidates are sorted by how close their area is to
 * the screen area, and the first with a non-empty media URL wins. Companion ads from all creatives
 * are then gathered, sorted the same way and checked for a resource, and the first that passes is
 * attached to the chosen config. A missing companion never blocks the result, but if no media file
 * is valid the result is null.
 */
package com.ixtenix.inventory.renderer.plugins.impl.vast.parser.picker;

import android.content.Context;
import android.text.TextUtils;

import com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model.VastAd;
import com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model.VastCompanion;
import com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model.VastCreative;
import com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model.VastInline;
import com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model.VastLinear;
import com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model.VastMediaFile;
import com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model.VastResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VastCreativePicker {

    private static Logger log = LoggerFactory.getLogger("O7InvRen");

    /**
     * Built once from the context's display metrics and shared by both sorts.
     */
    private CreativeSizeComparator creativeSizeComparator;

    public VastCreativePicker(Context context) {
        this.creativeSizeComparator = new CreativeSizeComparator(context);
    }


    /**
     * Returns null when there are no candidates or none has a media URL; the companion step can
     * only add to the result.
     */
    public VastMediaConfig pickVastMediaConfigFromVastResponse(VastResponse vastResponse) {
        List<VastMediaConfig> vastMediaCandidates = createVastMediaCandidates(vastResponse);
        if(vastMediaCandidates.isEmpty()) {
            log.debug("pickVastMediaConfigFromVastResponse - no media config candidates");
            return null;
        }
        VastMediaConfig vastMediaConfig = pickVastMediaConfigFromCandidates(vastMediaCandidates);
        if(vastMediaConfig == null) {
            log.debug("pickVastMediaConfigFromVastResponse - no suitable media config candidate");
            return null;
        }
        // Pick companion
        List<VastCompanion> vastCompanionCandidates = createVastCompanionCandidates(vastResponse);
        if(!vastCompanionCandidates.isEmpty()) {
            VastCompanion vastCompanion = pickVastCompanionFromCandidates(vastCompanionCandidates);
            if(vastCompanion != null) {
                vastMediaConfig.setCompanion(vastCompanion);
            } else {
                log.debug("pickVastMediaConfigFromVastResponse - no suitable vast companion candidate");
            }
        } else {
            log.debug("pickVastMediaConfigFromVastResponse - no vast companion candidates");
        }
        // return media config
        return vastMediaConfig;
    }

    private List<VastMediaConfig> createVastMediaCandidates(VastResponse vastResponse) {
        List<VastMediaConfig> vastMediaConfigList = new ArrayList<>();
        // Copied so that the per-ad error URLs added below do not change the response's own list.
        List<String> commonErrorUrls = new ArrayList<>(vastResponse.getErrorUrls());
        for(VastAd vastAd : vastResponse.getAds()) {
            // Only InLine is used
            VastInline vastInline = vastAd.getVastInline();

            // One copy per ad, shared by all candidates built from that ad.
            List<String> impressionUrls = new ArrayList<>(vastInline.getImpressionUrls());
            // Response-level URLs come first, then the InLine's, so one response URL plus two
            // InLine URLs gives a list of three.
            List<String> errorUrls = new ArrayList<>(commonErrorUrls);
            errorUrls.addAll(vastInline.getErrorUrls());
            for(VastCreative vastCreative : vastInline.getCreatives()) {
                VastLinear vastLinear = vastCreative.getLinear();
                if(vastLinear == null) {
                    // Companion ads are only taken from inside the Creative element
                    continue;
                }
                // Each media file yields at most one candidate, so a Linear with three files adds
                // up to three.
                for(VastMediaFile vastMediaFile : vastLinear.getMediaFiles()) {
                    try {
                        // The Linear's icon, click data and tracking map, and the InLine's
                        // extensions, are passed as returned and not copied here, so all
                        // candidates from one Linear share them.
                        VastMediaConfig vastMediaConfig = new VastMediaConfig(errorUrls, impressionUrls,
                                vastLinear.getIcon(),
                                vastMediaFile, vastLinear.getClickThroughUrl(), vastLinear.getClickTrackingUrls(),
                                vastLinear.getTrackingEventUrls(),
                                vastInline.getExtensions());
                        // Sizes are parsed here, so a non-numeric one drops this candidate
                        // instead of failing the sort.
                        vastMediaConfig.getWidth();
                        vastMediaConfig.getHeight();
                        vastMediaConfigList.add(vastMediaConfig);
                    } catch (NumberFormatException e) {
                        log.warn("Config for vast media candidate not created", e);
                    }
                }
            }
        }
        // Order follows ads, then creatives, then media files, and this order decides ties in the
        // later sort.
        return vastMediaConfigList;
    }

    private List<VastCompanion> createVastCompanionCandidates(VastResponse vastResponse) {
        List<VastCompanion> vastCompanionList = new ArrayList<>();
        for(VastAd vastAd : vastResponse.getAds()) {
            VastInline vastInline = vastAd.getVastInline();

            // A creative's companions are kept even when that creative has no Linear.
            for(VastCreative vastCreative : vastInline.getCreatives()) {
                // Companion ads are only taken from inside the Creative at 'top level'
                for(VastCompanion vastCompanion : vastCreative.getCompanionAds()) {
                    try {
                        // Same as media: a non-numeric size drops the companion, not the sort.
                        vastCompanion.getWidth();
                        vastCompanion.getHeight();
                        // The parsed VastCompanion object itself is added, so attaching it to the
                        // config shares it with the parsed response.
                        vastCompanionList.add(vastCompanion);
                    } catch (NumberFormatException e) {
                        log.warn("Vast companion candidate not added", e);
                    }
                }
            }
        }
        return vastCompanionList;
    }

    private VastMediaConfig pickVastMediaConfigFromCandidates(List<VastMediaConfig> vastMediaCandidates) {
        // Sorts in place. Collections.sort is stable, so candidates at equal distance keep their
        // collected order. Candidates with bad sizes were already dropped during collection.
        Collections.sort(vastMediaCandidates, creativeSizeComparator);
        for(VastMediaConfig vastMediaConfig : vastMediaCandidates) {
            // Validity is checked after sorting, so a closer but invalid candidate falls through
            // to the next closest one.
            if(isMediaConfigValid(vastMediaConfig)) {
                return vastMediaConfig;
            }
        }
        return null;
    }

    private boolean isMediaConfigValid(VastMediaConfig vastMediaConfig) {
        // Missing impression or tracking URLs are only logged; validity depends only on the media
        // file and its URL.
        if(vastMediaConfig.getImpressionUrls().isEmpty()) {
            log.warn("impression urls empty");
        }
        if(vastMediaConfig.getTrackingEventMap().isEmpty()) {
            log.warn("tracking event map empty");
        }
        VastMediaFile vastMediaFile = vastMediaConfig.getMediaFile();
        if(vastMediaFile == null) {
            log.debug("media file null");
            return false;
        }
        // TextUtils.isEmpty treats null and "" alike, so either value rejects the candidate.
        if(TextUtils.isEmpty(vastMediaFile.getUrl())) {
            log.debug("media file url null/empty");
            return false;
        }
        return true;
    }

    private VastCompanion pickVastCompanionFromCandidates(List<VastCompanion> vastCompanionCandidates) {
        // Uses the same ordering as the media sort: closest area first, with ties kept in
        // collected order.
        Collections.sort(vastCompanionCandidates, creativeSizeComparator);
        for(VastCompanion vastCompanion : vastCompanionCandidates) {
            if(isVastCompanionValid(vastCompanion)) {
                return vastCompanion;
            }
        }
        return null;
    }

    private boolean isVastCompanionValid(VastCompanion vastCompanion) {
        // A companion needs at least one of an HTML or a static resource; a missing click-through
        // only logs a warning.
        if(TextUtils.isEmpty(vastCompanion.getHtmlResource()) && TextUtils.isEmpty(vastCompanion.getStaticResource())) {
            log.debug("both static and html resources are empty/null");
            return false;
        }
        if(TextUtils.isEmpty(vastCompanion.getCompanionClickThroughUrl())) {
            log.warn("companion click through is empty/null");
        }
        return true;
    }

}
