/*
 * Converts an ad break's offset string into milliseconds from the start of content. "pre" gives 0
 * and "post" gives -1. A value with "%" is a percentage of the given duration, and a value with
 * ":" is an hh:mm:ss timecode with an optional fraction. A value with "." is seconds with a
 * fraction, and anything else is whole seconds. Empty offsets, unmatched timecodes and numbers
 * that cannot be parsed are logged where noted and return -1. Callers must tell -1 apart from a
 * real offset.
 */
package com.longtailvideo.jwplayer.freewheel;

import android.text.TextUtils;
import android.util.Log;

import com.longtailvideo.jwplayer.media.ads.AdBreak;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FwOffsetConverter {

    /**
     * Three colon-separated digit groups, any one optional character, then up to three fraction
     * digits; find() is used, so surrounding text is tolerated.
     */
    private static final Pattern timecodePattern = Pattern.compile("([0-9]+):([0-9]+):([0-9]+).?([0-9]{0,3})");

    private FwOffsetConverter() {}

    public static long calculateOffset(AdBreak adBreak, long durationMs) {
        String offset = adBreak.getOffset();
        if (!TextUtils.isEmpty(offset)) {
            try {
                if ("pre".equalsIgnoreCase(offset)) {
                    return 0;
                } else if ("post".equalsIgnoreCase(offset)) {
                    return -1;
                } else if (offset.contains("%")) {
                    long percentage = Long.parseLong(offset.substring(0, offset.indexOf("%")));
                    // Division happens before multiplication, so the remainder is lost: 50% of
                    // 125050 gives 1250 * 50 = 62500, not 62525.
                    return durationMs / 100 * percentage;
                } else if (offset.contains(":")) {
                    Matcher matcher = timecodePattern.matcher(offset);
                    if (matcher.find()) {
                        String hours = matcher.group(1);
                        String minutes = matcher.group(2);
                        String seconds = matcher.group(3);
                        // The fraction is scaled to milliseconds, so "00:00:01.5" gives 1500.
                        String milliseconds = matcher.group(4);
                        // The milliseconds part of the timecode is optional
                        long value = (TextUtils.isEmpty(milliseconds) ? 0 : fractionToMs(milliseconds))
                                + Long.parseLong(seconds) * 1000;
                        // Example: "01:02:03.250" gives 250 + 3000 + 120000 + 3600000 = 3723250.
                        value += Long.parseLong(minutes) * 60 * 1000;
                        value += Long.parseLong(hours) * 60 * 60 * 1000;
                        return value;
                    } else {
                        Log.e("JWPlayerSDK", "Invalid AdBreak offset timecode: " + offset);
                        return -1;
                    }
                } else if (offset.contains(".")) {
                    int endIndex = offset.indexOf(".");
                    String seconds = offset.substring(0, endIndex);
                    String milliseconds = offset.substring(endIndex + 1, offset.length());
                    // The fraction is scaled to milliseconds, so "2.5" gives 2500 and "2.25"
                    // gives 2250.
                    return Long.parseLong(seconds) * 1000 + fractionToMs(milliseconds);
                } else {
                    // Example: "30" becomes 30000; text that is not a number throws and is caught
                    // below.
                    return Long.parseLong(offset) * 1000;
                }
            } catch (NumberFormatException e) {
                Log.e("JWPlayerSDK", "Invalid AdBreak offset: " + offset);
            }
        }
        // Reached for empty offsets and after any caught NumberFormatException.
        return -1;
    }

    /**
     * Scales fraction digits to exactly three places: "5" becomes 500, "25" becomes 250, "1234"
     * becomes 123; an empty string throws NumberFormatException.
     */
    private static long fractionToMs(String fraction) {
        long value = Long.parseLong(fraction);
        for (int i = fraction.length(); i < 3; i++) {
            value *= 10;
        }
        for (int i = fraction.length(); i > 3; i--) {
            value /= 10;
        }
        return value;
    }
}
