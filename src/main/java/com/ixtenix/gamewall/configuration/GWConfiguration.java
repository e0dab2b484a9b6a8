package com.ixtenix.gamewall.configuration;

import com.ixtenix.gamewall.utils.CommonUtils;

/**
 * Describes game wall configuration parsed file.
 */
public class GWConfiguration {

    /**
     * Every field set by the constructor holds that value until the parser overrides it; fields
     * the constructor leaves out start at the Java default (false, 0 or null).
     */
    private boolean videoAutoPlay;
    private boolean showAdLabel;
    private boolean showApps;
    private boolean gwEnabled;
    private boolean rewardEnabled;
    private boolean showAdBanner;
    private int categoryMaxPositions;
    /**
     * Null unless a parsed config sets it, since the constructor does not assign it and the
     * parser's fallback for a missing key is also null.
     */
    private String impsUrl;
    private String activeMiniGame;
    private int boardingIconsSession;
    private int boardingVideoUnitSession;
    /**
     * Starts at 0 here; only the parser supplies the 200 fallback, so a configuration built
     * without parsing reports no reward amount.
     */
    private int rewardAmount;
    /**
     * Held in seconds, not hours: the parser multiplies the configured hour count by 3600 before
     * storing it.
     */
    private int rewardInterval;

    private LayoutConfiguration layoutConfiguration;

    /**
     * Configuration constructor with default values.
     */
    public GWConfiguration(boolean isPortrait) {
        // The layout and the category size both depend on the device form, so the same isPortrait
        // flag must reach the parser and this constructor.
        this.layoutConfiguration = LayoutConfiguration.defaultConfiguration(isPortrait);
        this.categoryMaxPositions = CommonUtils.getDefaultIconNumber(isPortrait);
        this.videoAutoPlay = false;
        this.showApps = true;
        this.gwEnabled = false;
        // Empty rather than null, so callers can compare it without a null check until a value is
        // set.
        this.activeMiniGame = "";
        this.boardingIconsSession = 0;
        this.boardingVideoUnitSession = 0;
        this.showAdLabel = true;
        this.rewardEnabled = false;
        this.showAdBanner = false;
    }

    /**
     * Used for getting layout constraints.
     * @return {@link com.ixtenix.gamewall.configuration.LayoutConfiguration} - wrapper class that has UnitConfigurationList
     */
    public LayoutConfiguration getLayoutConfiguration() {
        return this.layoutConfiguration;
    }

    /**
     * Used for setting layout constraints.
     * @param layoutConfiguration {@link com.ixtenix.gamewall.configuration.LayoutConfiguration} - wrapper class that has UnitConfigurationList
     */
    public void setLayoutConfiguration(LayoutConfiguration layoutConfiguration) {
        this.layoutConfiguration = layoutConfiguration;
    }

    public int getCategoryMaxPositions() {
        return categoryMaxPositions;
    }

    /**
     * Stored as given; no range check is made, so a zero or negative count from the config reaches
     * callers unchanged.
     */
    public void setCategoryMaxPositions(int categoryMaxPositions) {
        this.categoryMaxPositions = categoryMaxPositions;
    }

    /**
     * Used for checking if video auto play is enabled.
     * @return false by default
     */
    public boolean isVideoAutoPlay() {
        return videoAutoPlay;
    }

    /**
     * Used for setting video auto play if config enables this option
     */
    public void setVideoAutoPlay(boolean videoAutoPlay) {
        this.videoAutoPlay = videoAutoPlay;
    }

    /**
     * Used for showing ad label if config enables this option
     */
    public boolean isShowAdLabel() {
        return showAdLabel;
    }

    public void setShowAdLabel(boolean showAdLabel) {
        this.showAdLabel = showAdLabel;
    }

    public boolean isShowApps() {
        return showApps;
    }

    public void setShowApps(boolean showApps) {
        this.showApps = showApps;
    }

    public boolean isGwEnabled() {
        return gwEnabled;
    }

    public void setGwEnabled(boolean gwEnabled) {
        this.gwEnabled = gwEnabled;
    }

    public String getImpsUrl() {
        return impsUrl;
    }

    public void setImpsUrl(String impsUrl) {
        this.impsUrl = impsUrl;
    }

    public String getActiveMiniGame() {
        return activeMiniGame;
    }

    public void setActiveMiniGame(String activeMiniGame) {
        this.activeMiniGame = activeMiniGame;
    }

    public int getBoardingIconsSession() {
        return boardingIconsSession;
    }

    public void setBoardingIconsSession(int boardingIconsSession) {
        this.boardingIconsSession = boardingIconsSession;
    }

    public int getBoardingVideoUnitSession() {
        return boardingVideoUnitSession;
    }

    public void setBoardingVideoUnitSession(int boardingVideoUnitSession) {
        this.boardingVideoUnitSession = boardingVideoUnitSession;
    }

    public boolean isRewardEnabled() {
        return rewardEnabled;
    }

    public void setRewardEnabled(boolean rewardEnabled) {
        this.rewardEnabled = rewardEnabled;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public int getRewardInterval() {
        return rewardInterval;
    }

    /**
     * Expects seconds; passing hours here would shorten the interval 3600 times.
     */
    public void setRewardInterval(int rewardInterval) {
        this.rewardInterval = rewardInterval;
    }

    public boolean isShowAdBanner() {
        return showAdBanner;
    }

    public void setShowAdBanner(boolean showAdBanner) {
        this.showAdBanner = showAdBanner;
    }
}
