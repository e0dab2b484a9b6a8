// Stand-in for the Chartboost SDK's banner click event (com.chartboost.sdk.Events.ChartboostClickEvent).
package com.chartboost.sdk.Events;

public class ChartboostClickEvent {

    public final String location;

    public ChartboostClickEvent(String location) {
        this.location = location;
    }
}
