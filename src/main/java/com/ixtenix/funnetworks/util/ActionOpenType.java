package com.ixtenix.funnetworks.util;

/**
 * How ActionUtils opened a link: as a plain view intent, or as one of the app's own link types.
 */
public enum ActionOpenType {
    /**
     * A plain view intent.
     */
    NORMAL,
    O7MSG,
    O7WARDROBE,
    O7TALKINGAPP
}
