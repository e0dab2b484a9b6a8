/*
 * Computes how far each screen edge must be inset to clear rectangular display obstructions. Each
 * public getter pairs the shared loop in getSafeArea with one edge filter. The filter checks a
 * single obstruction rect against the full screen size and the info's orientation. The loop takes
 * the first non-negative answer and falls back to 0. Rect coordinates and screenSize must describe
 * the same orientation, because the filters compare rect edges directly with screenSize.x and
 * screenSize.y.
 */
package com.ixtenix.funnetworks.ui.obstructions;

import android.graphics.Point;
import android.graphics.Rect;

import com.ixtenix.felis.core.config.domain.DisplayObstructionArea;
import com.ixtenix.felis.core.config.domain.DisplayObstructionOrientation;
import com.ixtenix.felis.core.config.domain.DisplayObstructions;

/**
 * Utility class for determining the safe area for simple rectangular obstructions.
 */
class DisplayObstructionSafeAreaUtils {

    private DisplayObstructionSafeAreaUtils() {
    }

    static int getSafeAreaLeft(DisplayObstructions info, Point screenSize) {
        return getSafeArea(info, screenSize, new SafeAreaLeft());
    }

    static int getSafeAreaRight(DisplayObstructions info, Point screenSize) {
        return getSafeArea(info, screenSize, new SafeAreaRight());
    }

    static int getSafeAreaTop(DisplayObstructions info, Point screenSize) {
        return getSafeArea(info, screenSize, new SafeAreaTop());
    }

    static int getSafeAreaBottom(DisplayObstructions info, Point screenSize) {
        return getSafeArea(info, screenSize, new SafeAreaBottom());
    }

    /**
     * Only the first obstruction touching the filter's edge counts, and later ones on that edge
     * are ignored even if larger. Null info, a null screen size, no obstructions, or none on the
     * edge all give 0.
     */
    private static int getSafeArea(DisplayObstructions info, Point screenSize, SafeAreaFilter filter) {
        int result = 0;
        if (info != null && screenSize != null) {
            for (DisplayObstructionArea area : info.getObstructions()) {
                int safeArea = filter.getSafeArea(screenSize, info.getOrientation(), area.getRect());
                if (safeArea >= 0) {
                    result = safeArea;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns an inset of 0 or more when the rect lies against this filter's edge, or -1 so the
     * loop keeps searching.
     */
    private interface SafeAreaFilter {

        int getSafeArea(Point screenSize, DisplayObstructionOrientation orientation, Rect rect);
    }

    /**
     * A rect on the left edge insets by its right coordinate, which equals its width since left is
     * 0. A rect that also reaches the top or bottom edge sits in a corner, and in portrait it is
     * left to the top or bottom filter, giving 0. Example: rect (0,0,0,80) in portrait takes the
     * corner branch and yields 0 here, while the top filter yields 80.
     */
    private static class SafeAreaLeft implements SafeAreaFilter {
        @Override
        public int getSafeArea(Point screenSize, DisplayObstructionOrientation orientation, Rect rect) {
            int result = -1;
            if (rect.left == 0) {
                if (rect.top == 0 || rect.bottom == screenSize.y) {
                    result = orientation.isPortrait() ? 0 : rect.right;
                } else {
                    result = rect.right;
                }
            }
            return result;
        }
    }

    /**
     * Mirrors the left filter for the right edge, with the rect's width (right minus left) as the
     * inset.
     */
    private static class SafeAreaRight implements SafeAreaFilter {
        @Override
        public int getSafeArea(Point screenSize, DisplayObstructionOrientation orientation, Rect rect) {
            int result = -1;
            if (rect.right == screenSize.x) {
                if (rect.top == 0 || rect.bottom == screenSize.y) {
                    result = orientation.isPortrait() ? 0 : rect.right - rect.left;
                } else {
                    result = rect.right - rect.left;
                }
            }
            return result;
        }
    }

    /**
     * Top-edge rects inset by their bottom coordinate, which is their height, and corner rects
     * count here only in portrait. Example: rect (362,0,718,80) on a 1080-wide screen touches
     * neither side, so the top inset is 80.
     */
    private static class SafeAreaTop implements SafeAreaFilter {
        @Override
        public int getSafeArea(Point screenSize, DisplayObstructionOrientation orientation, Rect rect) {
            int result = -1;
            if (rect.top == 0) {
                if (rect.left == 0 || rect.right == screenSize.x) {
                    result = orientation.isPortrait() ? rect.bottom : 0;
                } else {
                    result = rect.bottom;
                }
            }
            return result;
        }
    }

    /**
     * Mirrors the top filter: bottom-edge rects inset by their height, and corner rects count only
     * in portrait.
     */
    private static class SafeAreaBottom implements SafeAreaFilter {
        @Override
        public int getSafeArea(Point screenSize, DisplayObstructionOrientation orientation, Rect rect) {
            int result = -1;
            if (rect.bottom == screenSize.y) {
                if (rect.left == 0 || rect.right == screenSize.x) {
                    result = orientation.isPortrait() ? rect.bottom - rect.top : 0;
                } else {
                    result = rect.bottom - rect.top;
                }
            }
            return result;
        }
    }
}
