/*
 * Outcome sent in a notification; its name becomes the c query value.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication;

public enum RtbNotificationReason {
    MISS,
    LOAD
}
