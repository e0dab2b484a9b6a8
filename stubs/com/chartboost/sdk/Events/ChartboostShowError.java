// Stand-in for the Chartboost SDK's banner show error (com.chartboost.sdk.Events.ChartboostShowError).
package com.chartboost.sdk.Events;

public class ChartboostShowError {

    public enum Code { SESSION_NOT_STARTED, BANNER_VIEW_IS_DETACHED, AD_ALREADY_VISIBLE, NO_CACHED_AD, INTERNET_UNAVAILABLE }

    public Code code;
}
