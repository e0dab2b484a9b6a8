/*
 * Subclasses record the data they bind through the setters, and setVisibility collapses or
 * restores the row view.
 */
package com.ixtenix.gamewall.adapter.viewmodel;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtenix.gamewall.data.GWBaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the wall's unit holders: keeps the items a unit shows, for the impression tracker.
 */
public class GWItemsHolder extends RecyclerView.ViewHolder {

    /**
     * Null until a subclass calls one of the setters.
     */
    private List<GWBaseData> gwItems;

    public GWItemsHolder(View itemView) {
        super(itemView);
    }

    public List<GWBaseData> getGwItems() {
        return gwItems;
    }

    protected void setGWItem(GWBaseData item) {
        // Both setters replace the list with a fresh copy, so later changes to the caller's list
        // are not seen here.
        gwItems = new ArrayList<>(1);
        gwItems.add(item);
    }

    protected void setGWItems(List<GWBaseData> items) {
        gwItems = new ArrayList<>(items);
    }

    /**
     * A hidden unit takes no room in the list.
     */
    public void setVisibility(boolean visible) {
        // Assumes the item view already carries RecyclerView layout parameters; zero size together
        // with GONE leaves no gap in the list.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visible) {
            itemView.setVisibility(View.VISIBLE);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            itemView.setVisibility(View.GONE);
            params.height = 0;
            params.width = 0;
        }
        itemView.setLayoutParams(params);
    }
}
