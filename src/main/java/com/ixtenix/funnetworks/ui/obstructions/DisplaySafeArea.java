/*
 * An immutable value of four insets, with equality and hashing over all four fields and a JSON
 * form keyed top, bottom, left and right.
 */
package com.ixtenix.funnetworks.ui.obstructions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The insets, in pixels, that keep content clear of the display's obstructions (cutouts).
 */
public class DisplaySafeArea {

    private final int top;
    private final int bottom;
    private final int left;
    private final int right;

    /**
     * The no-argument form gives an area with all four insets zero.
     */
    public DisplaySafeArea() {
        this(0, 0, 0, 0);
    }

    public DisplaySafeArea(int top, int bottom, int left, int right) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    public int getTop() {
        return top;
    }

    public int getBottom() {
        return bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    /**
     * Keys are the field names, e.g. insets (10, 0, 0, 0) give
     * {"top":10,"bottom":0,"left":0,"right":0}; JSONObject.put declares JSONException.
     */
    public JSONObject createJson() throws JSONException {
        return new JSONObject()
                .put("top", top)
                .put("bottom", bottom)
                .put("left", left)
                .put("right", right);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DisplaySafeArea)) {
            return false;
        }
        DisplaySafeArea other = (DisplaySafeArea) o;
        return top == other.top && bottom == other.bottom && left == other.left && right == other.right;
    }

    @Override
    public int hashCode() {
        // A base-31 polynomial over the fields in the order top, bottom, left, right, consistent
        // with equals: (1, 0, 0, 0) hashes to 29791 and (0, 0, 0, 1) to 1.
        return ((top * 31 + bottom) * 31 + left) * 31 + right;
    }

    @Override
    public String toString() {
        return "DisplaySafeArea{top=" + top + ", bottom=" + bottom + ", left=" + left + ", right=" + right + '}';
    }
}
