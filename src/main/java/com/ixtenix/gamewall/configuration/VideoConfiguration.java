package com.ixtenix.gamewall.configuration;

/**
 * A video unit: an offer's video or the native ad, as its slot plan says.
 */
public class VideoConfiguration extends UnitConfiguration {
}
