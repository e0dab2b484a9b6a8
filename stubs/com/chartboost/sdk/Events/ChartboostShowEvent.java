// Stand-in for the Chartboost SDK's banner show event (com.chartboost.sdk.Events.ChartboostShowEvent).
package com.chartboost.sdk.Events;

public class ChartboostShowEvent {

    public final String location;

    public ChartboostShowEvent(String location) {
        this.location = location;
    }
}
