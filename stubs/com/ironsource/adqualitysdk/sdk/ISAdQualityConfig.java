/*
 * Stand-in for the ironSource AdQuality SDK configuration (not served by any registry here): the user id
 * and test mode, made by its Builder.
 */
package com.ironsource.adqualitysdk.sdk;

public class ISAdQualityConfig {

    private final String userId;
    private final boolean testMode;

    private ISAdQualityConfig(String userId, boolean testMode) {
        this.userId = userId;
        this.testMode = testMode;
    }

    public static class Builder {
        private String userId;
        private boolean testMode;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public ISAdQualityConfig build() {
            return new ISAdQualityConfig(userId, testMode);
        }
    }
}
