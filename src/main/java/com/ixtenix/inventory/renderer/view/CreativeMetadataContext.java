package com.ixtenix.inventory.renderer.view;

/**
 * Duration (ms) and volume of the creative a view shows, for the measurement plugin; -1 where the
 * creative has none.
 */
public class CreativeMetadataContext {
    /**
     * Stored as given, with no range check; duration is in milliseconds.
     */
    private final float duration;
    private final float volume;

    public CreativeMetadataContext(float duration, float volume) {
        this.duration = duration;
        this.volume = volume;
    }

    public float getDuration() {
        return duration;
    }

    public float getVolume() {
        return volume;
    }
}
