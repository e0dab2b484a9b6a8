/*
 * Records impressions for grid rows the first time they become completely visible while the list
 * scrolls. On each scroll event it reads the range of completely visible positions from the layout
 * manager, marks any new position as seen, and passes the items of a GWItemsHolder row to
 * trackImpressions. That method logs an analytics event for each item while the "gamewall" group
 * is active, and also posts promo offers to the configured impressions URL.
 */
package com.ixtenix.gamewall.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.gamewall.adapter.viewmodel.GWItemsHolder;
import com.ixtenix.gamewall.analytics.GameWallAnalyticsEvents;
import com.ixtenix.gamewall.configuration.GWConfiguration;
import com.ixtenix.gamewall.data.GWBaseData;
import com.ixtenix.gamewall.data.GWOfferData;
import com.ixtenix.gamewall.utils.BackendCommunication;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ImpressionTracker extends RecyclerView.OnScrollListener {

    private BackendCommunication backendCommunication;
    private LinearLayoutManager linearLayoutManager;
    private GWConfiguration gwConfiguration;
    /**
     * Positions already handled; a position is added before its holder is checked, so a row that
     * had no holder or no items then is not checked again.
     */
    private Set<Integer> savedVisibleItems = new HashSet<>();

    public ImpressionTracker(LinearLayoutManager linearLayoutManager, GWConfiguration gwConfiguration) {
        this.linearLayoutManager = linearLayoutManager;
        this.gwConfiguration = gwConfiguration;
        backendCommunication = new BackendCommunication();
    }

    @Override
    public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);
        int firstCompletelyVisiblePos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompletelyVisiblePos = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        // When nothing is completely visible both bounds are -1, and the single pass through the
        // loop is skipped.
        for (int n = firstCompletelyVisiblePos; n <= lastCompletelyVisiblePos; n++) {
            if (n != -1) {
                if (!savedVisibleItems.contains(n)) {
                    savedVisibleItems.add(n);
                    RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(n);
                    if (holder instanceof GWItemsHolder) {
                        GWItemsHolder gwItemsHolder = (GWItemsHolder) holder;
                        if (gwItemsHolder.getGwItems() != null) {
                            trackImpressions(gwItemsHolder.getGwItems());
                        }
                    }
                }
            }
        }
    }

    /**
     * Items are handled in list order, and the first placeholder with a null name ends the whole
     * method, so items after it in that row get no impression.
     */
    private void trackImpressions(List<GWBaseData> gwItems) {
        if (gwItems == null) {
            return;
        }
        for (GWBaseData gwBaseData : gwItems) {
            if (gwBaseData.getName() == null) { //Dummy content for GW Items -- When it actually has some content this won't be null
                return;
            }

            if(FelisCore.getAnalytics().isGroupActive("gamewall")) {
                FelisCore.getAnalytics().logEvent(
                        new GameWallAnalyticsEvents.GwImpressionAnalyticsEvent(
                                gwBaseData.getUnitTypeStr(),
                                gwBaseData.getAppId(),
                                gwBaseData.getRowIdx(),
                                gwBaseData.getColIdx(),
                                gwBaseData.getType().getName(),
                                gwBaseData.prepareItemConf())
                );
            }

            // Only CP items that are GWOfferData instances get a backend impression post, and this
            // does not depend on whether analytics is active.
            if (gwBaseData.getType() == GWBaseData.ItemType.CP) {
                if (gwBaseData instanceof GWOfferData) {
                    backendCommunication.postPromoImpression(gwConfiguration.getImpsUrl(), (GWOfferData) gwBaseData);
                }
            }
        }
    }
}
