package com.ixtenix.inventory.api.core;

/**
 * One analytics event of the ads layer: its id and group, five free parameters (p1 the ad unit,
 * p2 the mediation or provider id, p3 a timestamp, p4 a count, p5 a network name or an error),
 * a JSON payload and the elapsed time or selection id.
 */
public class AdEvent {

    private final String adEventId;
    private final String adEventGroupId;
    private final String p1;
    private final String p2;
    /**
     * Boxed, so null can mean absent, which is different from a real zero.
     */
    private final Long p3;
    private final Long p4;
    private final String p5;
    private final String jsonData;
    private final Long elapsedTime;
    private final boolean onDemand;

    /**
     * Arguments are stored as given with no checks, so any boxed value, including p3, p4 and
     * elapsedTime, may be null.
     */
    public AdEvent(String adEventId,
                   String adEventGroupId,
                   String p1,
                   String p2,
                   Long p3,
                   Long p4,
                   String p5,
                   String jsonData,
                   Long elapsedTime,
                   boolean isOnDemand) {
        this.adEventId = adEventId;
        this.adEventGroupId = adEventGroupId;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.p5 = p5;
        this.jsonData = jsonData;
        this.elapsedTime = elapsedTime;
        this.onDemand = isOnDemand;
    }

    public String getAdEventId() {
        return adEventId;
    }

    public String getAdEventGroupId() {
        return adEventGroupId;
    }

    public String getP1() {
        return p1;
    }

    public String getP2() {
        return p2;
    }

    public Long getP3() {
        return p3;
    }

    public Long getP4() {
        return p4;
    }

    public String getP5() {
        return p5;
    }

    public String getJsonData() {
        return jsonData;
    }

    public Long getElapsedTime() {
        return elapsedTime;
    }

    /**
     * Primitive, so unlike the other fields this one always has a value, false when not on demand.
     */
    public boolean isOnDemand() {
        return onDemand;
    }
}
