// Stand-in for Google Play Games (com.google.android.gms:play-services-games), which the registry
// does not serve: only the members the app calls.
// No stats service stands behind it: every value is UNSET_VALUE (unknown).
package com.google.android.gms.games.stats;

public class PlayerStats {
    public static final float UNSET_VALUE = -1.0f;

    public float getAverageSessionLength() { return UNSET_VALUE; }
    public float getChurnProbability() { return UNSET_VALUE; }
    public int getDaysSinceLastPlayed() { return (int) UNSET_VALUE; }
    public int getNumberOfPurchases() { return (int) UNSET_VALUE; }
    public int getNumberOfSessions() { return (int) UNSET_VALUE; }
    public float getSessionPercentile() { return UNSET_VALUE; }
    public float getSpendPercentile() { return UNSET_VALUE; }
    public float getSpendProbability() { return UNSET_VALUE; }
    public float getHighSpenderProbability() { return UNSET_VALUE; }
    public float getTotalSpendNext28Days() { return UNSET_VALUE; }
}
