/*
 * Reads an ad context's preroll, midroll and postroll slots once, at construction, into three
 * lists. Only the midroll list is copied and sorted. The preroll and postroll lists are used as
 * the context returns them. currentIndex starts at 0 and is not changed here.
 */
package com.longtailvideo.jwplayer.freewheel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.ISlot;

/**
 * Snapshot of a FreeWheel ad context's available slots, grouped by time position class.
 */
final class FwSlotGroups {
    /**
     * In the midroll list every slot has the same class, so sorting there reduces to ascending
     * time position: a slot at 30.0 comes before one at 120.0.
     */
    private static final Comparator<ISlot> slotComparator = new Comparator<ISlot>() {
        @Override
        public int compare(ISlot iSlot, ISlot iSlot2) {
            if (iSlot.getSlotTimePositionClass() == iSlot2.getSlotTimePositionClass()) {
                return Double.compare(iSlot.getTimePosition(), iSlot2.getTimePosition());
            }
            if (iSlot.getSlotTimePositionClass() == IConstants.TimePositionClass.PREROLL) {
                return -1;
            }
            if (iSlot2.getSlotTimePositionClass() == IConstants.TimePositionClass.POSTROLL) {
                return 1;
            }
            return Double.compare(iSlot.getTimePosition(), iSlot2.getTimePosition());
        }
    };

    int currentIndex;
    final List<ISlot> midrollSlots;
    final List<ISlot> postrollSlots;
    final List<ISlot> prerollSlots;

    /**
     * @param includePreroll false to leave out the preroll slots
     */
    FwSlotGroups(IAdContext iAdContext, boolean includePreroll) {
        // When preroll is excluded, a new empty list is used instead of null, so callers can still
        // iterate it.
        this.prerollSlots = !includePreroll
                ? new ArrayList<ISlot>()
                : iAdContext.getSlotsByTimePositionClass(IConstants.TimePositionClass.PREROLL);

        // Copying keeps the sort from reordering the context's own list.
        List<ISlot> midrolls = new ArrayList<ISlot>(
                iAdContext.getSlotsByTimePositionClass(IConstants.TimePositionClass.MIDROLL));
        Collections.sort(midrolls, slotComparator);
        this.midrollSlots = midrolls;

        this.postrollSlots = iAdContext.getSlotsByTimePositionClass(IConstants.TimePositionClass.POSTROLL);
    }

}
