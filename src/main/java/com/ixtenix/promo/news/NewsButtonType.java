/*
 * Button styles for a news creative; NO_BUTTON marks a creative that has no button.
 */
package com.ixtenix.promo.news;

public enum NewsButtonType {

    YELLOW,
    LIME,
    GRASS,
    ORANGE,
    GOLD,
    ROSE,
    MAGENTA,
    RED,
    BURGUNDY,
    PURPLE,
    LIGHT_PURPLE,
    GRAY,
    BLACK,
    COBALT,
    CYAN,
    AZURE,
    LAVENDER,

    NO_BUTTON
    ;
}
