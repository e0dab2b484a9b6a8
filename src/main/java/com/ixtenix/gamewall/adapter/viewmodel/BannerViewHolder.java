/*
 * Binds a banner row of the game wall and makes it open a minigame when tapped. setBannerData
 * takes the first configured item and loads a drawable named after its id into the image, passing
 * it through a banner-shaped mask. The title comes from that item's configured title, or else from
 * a string resource keyed by the item's app id. A tap logs a click analytics event, records the
 * minigame click, clears the fresh-load flag and then opens the minigame.
 */
package com.ixtenix.gamewall.adapter.viewmodel;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.funnetworks.ui.OutlineTextView;
import com.ixtenix.gamewall.GameWallManager;
import com.ixtenix.gamewall.R;
import com.ixtenix.gamewall.analytics.GameWallAnalyticsEvents;
import com.ixtenix.gamewall.configuration.BannerConfiguration;
import com.ixtenix.gamewall.configuration.IconItemConfiguration;
import com.ixtenix.gamewall.data.GWBaseData;
import com.ixtenix.gamewall.data.GWMiniGame;
import com.ixtenix.gamewall.utils.CommonUtils;
import com.ixtenix.gamewall.utils.MaskTransformation;
import com.squareup.picasso.Picasso;

public class BannerViewHolder extends GWItemsHolder {


    private static final String PREFIX_DRAWABLE = "gw_banner_";

    private static final String PREFIX_TITLE = "gw_banner_text_";


    private ImageView bannerImage;
    private OutlineTextView bannerTitle;

    /**
     * Looks up the image and outline title views once, so setBannerData can be called on each bind
     * without searching again.
     */
    public BannerViewHolder(View itemView) {

        super(itemView);
        bannerImage = itemView.findViewById(R.id.imageview_banner_image);
        bannerTitle = itemView.findViewById(R.id.outlinetw_banner_title);
    }


    public void setBannerData(BannerConfiguration bannerConf, GWBaseData gwInputData) {

        // Requires at least one item, with the first being an IconItemConfiguration; otherwise the
        // get or the cast throws.
        IconItemConfiguration gameConf = (IconItemConfiguration) bannerConf.getItems().get(0);
        setGWItem(gwInputData);

        // The drawable is looked up by name, so an id of "x" resolves "gw_banner_x"; the item
        // view's context must be an Activity for the cast.
        Picasso.get()
                .load(CommonUtils.getDrawableFromActivityResource(PREFIX_DRAWABLE + gameConf.getId(), (Activity) itemView.getContext()))
                .transform(new MaskTransformation(itemView.getContext(), R.drawable.icon_mask_banner))
                .into(bannerImage);

        if (!((IconItemConfiguration) bannerConf.getItems().get(0)).getTitle().isEmpty()) {
            bannerTitle.setText(gameConf.getTitle());
        } else {

            // Fallback name is "gw_banner_text_" plus the app id; getIdentifier returns 0 when no
            // such string exists, and then the title view is left untouched.
            int resID = itemView.getContext().getResources().getIdentifier(PREFIX_TITLE + gwInputData.getAppId(), "string", itemView.getContext().getPackageName());
            if (resID != 0 ) {
                String title = itemView.getContext().getResources().getString(resID);
                bannerTitle.setText(title);

            }
        }


        itemView.setOnClickListener(v -> {

            FelisCore.getAnalytics().logEvent(new GameWallAnalyticsEvents.GwOnClickAnalyticsEvent(
                    gwInputData.getUnitTypeStr(),
                    gwInputData.getAppId(),
                    gwInputData.getRowIdx(),
                    gwInputData.getColIdx(),
                    gwInputData.getType().getName(),
                    gwInputData.prepareItemConf()
            ));

            // The click assumes the bound data is a GWMiniGame, and the cast throws for any other
            // type; the analytics event is logged before the game opens.
            CommonUtils.setMinigameClick(itemView.getContext(), (GWMiniGame) gwInputData);
            CommonUtils.setFreshLoad(itemView.getContext(), false);
            GameWallManager.openMiniGame(((GWMiniGame) gwInputData).getId());
        });


    }
}
