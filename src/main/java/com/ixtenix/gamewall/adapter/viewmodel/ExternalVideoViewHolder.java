/*
 * Holds the views of an external native-ad unit and hands them over as string-keyed maps. The
 * constructor finds every child view and wraps the raw data string as the holder's item. It then
 * sizes the media container to a 16:9 box as wide as the screen, styles the copy of the
 * call-to-action button, and shows or hides the ad label according to the configuration.
 * getAdViews returns each view that was found under a fixed key, and getParams returns the current
 * orientation.
 */
package com.ixtenix.gamewall.adapter.viewmodel;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.ixtenix.funnetworks.ui.OutlineTextView;
import com.ixtenix.gamewall.R;
import com.ixtenix.gamewall.configuration.GWConfiguration;
import com.ixtenix.gamewall.data.GWExternalData;
import com.ixtenix.gamewall.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class ExternalVideoViewHolder extends GWItemsHolder {

    private static final String TAG = ExternalVideoViewHolder.class.getSimpleName();

    /**
     * Map keys used by getAdViews; note the call-to-action key's value is "NativeAdsCtaButton",
     * not the field name.
     */
    public final String NativeAdsContainerView = "NativeAdsContainerView";
    public final String NativeAdsMediaView = "NativeAdsMediaView";
    public final String NativeAdsIconView = "NativeAdsIconView";
    public final String NativeAdsTitleLabel = "NativeAdsTitleLabel";
    public final String NativeAdsDescriptionLabel = "NativeAdsDescriptionLabel";
    public final String NativeAdsCallToActionButton = "NativeAdsCtaButton";
    public final String NativeAdsAdChoicesView = "NativeAdsAdChoicesView";
    public final String NativeAdsAdFlagView = "NativeAdsAdFlagView";

    private TextView title;
    private TextView description;
    private TextView adText;
    private ImageView icon;
    private LinearLayout adChoices;
    private LinearLayout mediaView;
    private LinearLayout container;

    /**
     * Kept only so scaleVideoUnit can reach the display metrics through its context.
     */
    private View parent;

    public Button ctaBtn;
    public OutlineTextView ctaBtnCopy;
    private ProgressBar spinner;

    private LinearLayout titleLayout;



    public ExternalVideoViewHolder(View itemView, String data, GWConfiguration configuration) {
        super(itemView);
        parent = itemView;
        icon = itemView.findViewById(R.id.gamewallGamesListItemIcon);
        spinner = itemView.findViewById(R.id.gamewallGamesListItemSpinner);
        title = itemView.findViewById(R.id.gamewallGamesListItemTitle);
        description = itemView.findViewById(R.id.gamewallGamesListItemDescription);
        titleLayout = itemView.findViewById(R.id.gamewallGamesListItemTitleLayout);
        adText = itemView.findViewById(R.id.gamewallGamesListItemAdText);
        ctaBtn = itemView.findViewById(R.id.gameWallExternalOfferButton);
        adChoices = itemView.findViewById(R.id.gameWallAdChoicesContainer);
        mediaView = itemView.findViewById(R.id.gameWallAdMediaContainer);
        container = itemView.findViewById(R.id.gameWallUnitExternalContainer);
        ctaBtnCopy = itemView.findViewById(R.id.gameWallExternalOfferButtonCopy);

        // The raw string is wrapped as GWExternalData, so this holder's item is set at
        // construction rather than on a later bind.
        setGWItem(new GWExternalData(data));

        // Runs after the lookups above because it reads parent and mediaView; mediaView must exist
        // in the layout here, even though getAdViews tolerates it being null.
        scaleVideoUnit();
        setVideoData();

        if (configuration.isShowAdLabel()) {
            adText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
            // when the label is off.
            adText.setVisibility(View.INVISIBLE);
        }
    }

    private void setVideoData() {
        // Font padding follows a boolean resource, so it can differ per resource qualifier.
        ctaBtnCopy.setIncludeFontPadding(itemView.getContext().getResources().getBoolean(R.bool.button_font_padding));
        ctaBtnCopy.setBackground(AppCompatResources.getDrawable(itemView.getContext(), R.drawable.gw_btn_blank));
    }

    /**
     * A one-entry map whose NativeAdsIsPortrait value is computed on each call, so it reflects the
     * orientation at that moment.
     */
    public Map<String, Object> getParams() {
        HashMap<String, Object> result = new HashMap<>(1);
        boolean isPortrait = CommonUtils.isPortrait(itemView.getContext());
        result.put("NativeAdsIsPortrait", isPortrait);

        return result;
    }


    /**
     * Only views found in the layout are added, so a layout without, say, an ad-choices container
     * yields a map without that key; the capacity of 8 matches the eight possible keys.
     */
    public Map<String, View> getAdViews() {
        HashMap<String, View> adViews = new HashMap<>(8);
        if (container != null) {
            adViews.put(NativeAdsContainerView, container);
        }
        if (mediaView != null) {
            adViews.put(NativeAdsMediaView, mediaView);
        }
        if (icon != null) {
            adViews.put(NativeAdsIconView, icon);
        }
        if (title != null) {
            adViews.put(NativeAdsTitleLabel, title);
        }
        if (description != null) {
            adViews.put(NativeAdsDescriptionLabel, description);
        }
        if (ctaBtn != null) {
            adViews.put(NativeAdsCallToActionButton, ctaBtn);
        }
        if (adChoices != null) {
            adViews.put(NativeAdsAdChoicesView, adChoices);
        }
        if (adText != null) {
            adViews.put(NativeAdsAdFlagView, adText);
        }

        return adViews;
    }

    private void scaleVideoUnit() {
        // Width comes from the whole display, not from the parent view, so the unit spans the full
        // screen width.
        double unitWidth = parent.getContext().getResources().getDisplayMetrics().widthPixels;
        // For example, a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607.5, stored as 607 after
        // the int cast below.
        double unitHeight = (unitWidth * 9f) / 16;

        // Changes the existing layout params object in place; the cast requires the media
        // container's parent to give it LinearLayout params.
        LinearLayout.LayoutParams adMediaLayoutParams = (LinearLayout.LayoutParams) mediaView.getLayoutParams();
        adMediaLayoutParams.height = (int) unitHeight;
        adMediaLayoutParams.width = (int) unitWidth;
    }
}
