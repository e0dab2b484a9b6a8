package com.ixtenix.gamewall.data;

/**
 * An installed app of the publisher, shown as an icon that opens it.
 */
public class GWAppData extends GWBaseData {

    private boolean autoConnect;

    public GWAppData() {
        // The type is fixed here; a click opens APP items by their app id.
        type = ItemType.APP;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }
}
