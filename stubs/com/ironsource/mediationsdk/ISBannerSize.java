// Stand-in for the ironSource mediation SDK's banner sizes (com.ironsource.mediationsdk.ISBannerSize).
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize RECTANGLE = new ISBannerSize();
}
