/*
 * Stand-in for the JW Player Android SDK 3.x (a video renderer, not served here): called members only.
 */
package com.longtailvideo.jwplayer.media.captions;

/** A side track of a playlist item (captions, chapters or seek-bar thumbnails). */
public class Caption {
    private final String file;
    private final CaptionType kind;

    private Caption(String file, CaptionType kind) { this.file = file; this.kind = kind; }

    public String getFile() { return file; }
    public CaptionType getKind() { return kind; }

    public static class Builder {
        private String file;
        private CaptionType kind = CaptionType.CAPTIONS;

        public Builder file(String file) { this.file = file; return this; }
        public Builder kind(CaptionType kind) { this.kind = kind; return this; }
        public Caption build() { return new Caption(file, kind); }
    }
}
