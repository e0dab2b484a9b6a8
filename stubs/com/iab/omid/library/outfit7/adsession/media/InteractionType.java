/*
 * Stand-in for the IAB Open Measurement SDK (an ad measurement service, not served here): called members only.
 * Sessions keep their views and state so calls run in the order the SDK asks; nothing is measured or sent.
 */
package com.iab.omid.library.outfit7.adsession.media;

public enum InteractionType {
    CLICK
}
