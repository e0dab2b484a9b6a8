// Stand-in for the Chartboost SDK's banner cache event (com.chartboost.sdk.Events.ChartboostCacheEvent).
package com.chartboost.sdk.Events;

public class ChartboostCacheEvent {

    public final String location;

    public ChartboostCacheEvent(String location) {
        this.location = location;
    }
}
