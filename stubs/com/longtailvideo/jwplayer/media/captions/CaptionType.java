/*
 * Stand-in for the JW Player Android SDK 3.x (a video renderer, not served here): called members only.
 */
package com.longtailvideo.jwplayer.media.captions;

public enum CaptionType {
    CAPTIONS, CHAPTERS, THUMBNAILS
}
