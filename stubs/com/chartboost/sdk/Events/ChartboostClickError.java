// Stand-in for the Chartboost SDK's banner click error (com.chartboost.sdk.Events.ChartboostClickError).
package com.chartboost.sdk.Events;

public class ChartboostClickError {

    public enum Code { INTERNAL, URI_INVALID, URI_UNRECOGNIZED }

    public Code code;
}
