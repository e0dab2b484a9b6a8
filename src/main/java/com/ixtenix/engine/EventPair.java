package com.ixtenix.engine;

import java.util.Objects;

/**
 * An event id with its data, queued until the game center exists; equal pairs are queued once.
 */
final class EventPair {
    final int eventId;
    final Object data;

    EventPair(int eventId, Object data) {
        this.eventId = eventId;
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EventPair)) return false;
        EventPair other = (EventPair) o;
        return eventId == other.eventId && Objects.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal pairs hash alike; e.g. id 2 with null data
        // gives 31 * 2 + 0 = 62.
        return 31 * eventId + Objects.hashCode(data);
    }
}
