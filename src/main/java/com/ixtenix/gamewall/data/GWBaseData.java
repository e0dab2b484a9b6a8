/*
 * Common model for game-wall items: identity, display, placement and category fields plus an item
 * type and a badge, all with plain accessors. prepareItemConf serialises the non-null descriptive
 * fields into a JSON string. It adds an offer-state flag for CP and APP items and a provider id
 * for native ads. copyItem copies every field declared here from another item.
 */
package com.ixtenix.gamewall.data;

import org.json.JSONObject;

public class GWBaseData {
	protected ItemType type;
	protected String name;
	protected String appId;
	protected String iconUrl;
	protected int rowIdx;
	protected int colIdx;
	protected String unitTypeStr;
	protected String unitId;
	protected String unitTitle;
	protected String flagTag;
	/**
	 * Defaults to false; prepareItemConf turns it into the cpOfferType value.
	 */
	protected boolean installed;
	/**
	 * Null until setBadgeType; the parsers set it from the "bT" key.
	 */
	protected BadgeType badgeType;
	public GWBaseData() {}
	public GWBaseData(String n, String aid) {
		name = n;
		appId = aid;
	}
	public String getName() {
		return name;
	}
	public void setName(String n) {
		name = n;
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String aid) {
		appId = aid;
	}
	public ItemType getType() {
		return type;
	}
	public void setType(ItemType t) {
		type = t;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String url) {
		iconUrl = url;
	}
	public int getRowIdx() {
		return rowIdx;
	}

	public void setRowIdx(int rowIdx) {
		this.rowIdx = rowIdx;
	}

	public int getColIdx() {
		return colIdx;
	}

	public void setColIdx(int colIdx) {
		this.colIdx = colIdx;
	}

    public String getUnitTypeStr() {
        return unitTypeStr;
    }

    public void setUnitTypeStr(String unitTypeStr) {
        this.unitTypeStr = unitTypeStr;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitTitle() {
        return unitTitle;
    }

    public void setUnitTitle(String unitTitle) {
        this.unitTitle = unitTitle;
    }

    public String getFlagTag() {
        return flagTag;
    }

    public void setFlagTag(String flagTag) {
        this.flagTag = flagTag;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

	public BadgeType getBadgeType() { return this.badgeType; }

	public void setBadgeType(BadgeType badgeType) { this.badgeType = badgeType; }

	/**
	 * Each constant carries the string returned by getName; CP and APP both carry "CP", so a name
	 * does not identify a single constant.
	 */
	public enum ItemType {
		NATIVE_AD("native"),
		AD("bee7"),
		CP("CP"),
		MINI_GAME("minigame"),
		APP("CP");

		private String name;
		ItemType(String name) {
			this.name = name;
		}
		public String getName() {
			return name;
		}
	}

	public enum BadgeType {
		NONE,
		NOTIFICATION
	}

    /**
     * Adds a key only for each non-null field. Example: unitId "c1", name "Run", type APP and
     * installed true give categoryId "c1", title "Run" and cpOfferType "play"; with nothing set
     * the result is "{}".
     */
    public String prepareItemConf() {
        JSONObject item = new JSONObject();
        try {
            if (getUnitId() != null) {
                item.put("categoryId", getUnitId());
            }
            if (getUnitTitle() != null) {
                item.put("categoryTitle", getUnitTitle());
            }
            if (getFlagTag() != null) {
                item.put("tag", getFlagTag());
            }
            if (getName() != null) {
                item.put("title", getName());
            }
            if (this.getType() == ItemType.CP || this.getType() == ItemType.APP) {
                // Installed items get "play", uninstalled ones the string "installed".
                item.put("cpOfferType", this.isInstalled() ? "play" : "installed");
            }
            // The cast expects a NATIVE_AD item to be a GWExternalData. Any exception, including a
            // failed cast, is swallowed below, and the keys already put are still returned.
            if (this.getType() == ItemType.NATIVE_AD && null != ((GWExternalData)this).getDescription()) {
                item.put("providerId", ((GWExternalData)this).getDescription());
            }
        } catch (Exception e) {
        }

        return item.toString();

    }

    /**
     * Overwrites all twelve fields declared here with dataItem's values, nulls included; subclass
     * fields are not copied, and a null dataItem throws NullPointerException.
     */
    public void copyItem(GWBaseData dataItem) {
        this.setType(dataItem.getType());
        this.setName(dataItem.getName());
        this.setAppId(dataItem.getAppId());
        this.setIconUrl(dataItem.getIconUrl());
        this.setRowIdx(dataItem.getRowIdx());
        this.setColIdx(dataItem.getColIdx());
        this.setUnitTypeStr(dataItem.getUnitTypeStr());
        this.setUnitId(dataItem.getUnitId());
        this.setUnitTitle(dataItem.getUnitTitle());
        this.setFlagTag(dataItem.getFlagTag());
        this.setInstalled(dataItem.isInstalled());
        this.setBadgeType(dataItem.getBadgeType());
    }
}
