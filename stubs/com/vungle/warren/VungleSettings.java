// Stand-in for the Vungle SDK 6 init settings (com.vungle.warren.VungleSettings).
package com.vungle.warren;

public class VungleSettings {

    /** Whether the app asked the SDK not to read the Android ID. */
    public final boolean androidIdOptOut;

    private VungleSettings(boolean androidIdOptOut) {
        this.androidIdOptOut = androidIdOptOut;
    }

    public static class Builder {

        private boolean androidIdOptOut;

        public Builder setAndroidIdOptOut(boolean optOut) {
            androidIdOptOut = optOut;
            return this;
        }

        public VungleSettings build() {
            return new VungleSettings(androidIdOptOut);
        }
    }
}
