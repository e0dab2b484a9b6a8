/*
 * Keeps the lists the game wall draws and brings them in line with what the device has installed.
 * Setters copy the given list into a new ArrayList, while getters hand out the live list, so a
 * caller's edits through a getter change this object. checkItemsState writes each offer's and
 * app's installed flag, and syncOffersAndApps reads those flags to move installed offers into the
 * app list, so it sees the device's current state only after checkItemsState has run.
 */
package com.ixtenix.gamewall.data;

import android.content.Context;

import com.ixtenix.gamewall.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * What the game wall shows: the publisher's apps, the offers, the minigames and the native ad.
 */
public class GWData {

    private List<GWBaseData> gwAppDataList = new ArrayList<>();
    private List<GWBaseData> gwOfferDataList = new ArrayList<>();
    private List<GWBaseData> gwMiniGamesList = new ArrayList<>();
    private String activeMiniGame = "";
    private String nativeAdId;

    public boolean isDataAvailable() {
        // Any one non-empty list or a non-null native ad id is enough for true; activeMiniGame
        // plays no part in it.
        return !gwAppDataList.isEmpty() || !gwOfferDataList.isEmpty() || !gwMiniGamesList.isEmpty() || nativeAdId != null;
    }

    public List<GWBaseData> getGwAppDataList() {
        return gwAppDataList;
    }

    public void setGwAppDataList(List<? extends GWBaseData> list) {
        // The copy widens a list of a subtype to List<GWBaseData>; passing null throws
        // NullPointerException from the ArrayList constructor.
        gwAppDataList = new ArrayList<>(list);
    }

    public List<GWBaseData> getGwOfferDataList() {
        return gwOfferDataList;
    }

    public void setGwOfferDataList(List<? extends GWBaseData> list) {
        gwOfferDataList = new ArrayList<>(list);
    }

    public List<GWBaseData> getGwMiniGamesList() {
        return gwMiniGamesList;
    }

    public void setGwMiniGamesList(List<? extends GWBaseData> list) {
        gwMiniGamesList = new ArrayList<>(list);
    }

    public String getActiveMiniGame() {
        return activeMiniGame;
    }

    public void setActiveMiniGame(String activeMiniGame) {
        this.activeMiniGame = activeMiniGame;
    }

    public String getNativeAdId() {
        return nativeAdId;
    }

    public void setNativeAdId(String nativeAdId) {
        this.nativeAdId = nativeAdId;
    }

    /**
     * Marks each offer and app as installed or not, as the device has it now.
     */
    public void checkItemsState(Context context) {
        for (GWBaseData item : gwOfferDataList) {
            item.setInstalled(CommonUtils.isAppInstalled(context, item.getAppId()));
        }
        for (GWBaseData item : gwAppDataList) {
            item.setInstalled(CommonUtils.isAppInstalled(context, item.getAppId()));
        }
    }

    /**
     * An offer whose app is installed now is one of the publisher's apps: it moves to the apps.
     */
    public void syncOffersAndApps() {
        // Offers are collected here and removed after the loop, since removing them inside the
        // for-each would throw ConcurrentModificationException.
        List<GWBaseData> installed = new ArrayList<>();
        for (GWBaseData offer : gwOfferDataList) {
            // An installed offer whose app id is already in the app list stays among the offers,
            // so no app is added twice.
            if (offer.isInstalled() && !containsApp(offer.getAppId())) {
                GWAppData app = new GWAppData();
                app.setAppId(offer.getAppId());
                app.setName(offer.getName());
                app.setIconUrl(offer.getIconUrl());
                app.setBadgeType(offer.getBadgeType());
                app.setInstalled(true);
                gwAppDataList.add(app);
                installed.add(offer);
            }
        }
        gwOfferDataList.removeAll(installed);
    }

    private boolean containsApp(String appId) {
        for (GWBaseData app : gwAppDataList) {
            if (app.getAppId().equals(appId)) {
                return true;
            }
        }
        return false;
    }
}
