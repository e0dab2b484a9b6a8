/*
 * Maps the display's current rotation to a DisplayObstructionOrientation and adjusts lists of
 * obstruction rectangles in place. The orientation comes from the full display size together with
 * the rotation. The two rectangle helpers change the Rect objects they are given, so callers keep
 * working with the same instances. One helper divides the coordinates by a scale, and the other
 * shifts rectangles that run past a size back inside it.
 */
package com.ixtenix.funnetworks.ui.obstructions;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Surface;

import com.ixtenix.felis.core.config.domain.DisplayObstructionOrientation;
import com.ixtenix.felis.core.util.DisplayUtil;
import com.ixtenix.funnetworks.util.ScreenUtils;

import java.util.List;

class DisplayObstructionsUtil {

	static DisplayObstructionOrientation getDeviceOrientation(Activity activity) {
		Display display = DisplayUtil.getDisplay(activity);
		Point displaySize = ScreenUtils.getFullDisplaySize(display);
		int deviceDisplay = display.getRotation();

		boolean isDeviceDefaultPortrait = false;
		// The natural orientation is portrait when the display is taller than wide at rotation 0
		// or 180, or wider than tall at 90 or 270. A square display leaves the flag false and uses
		// the landscape table.
		if (displaySize.x < displaySize.y) {
			if ((deviceDisplay == Surface.ROTATION_0) || (deviceDisplay == Surface.ROTATION_180))
				isDeviceDefaultPortrait = true;
		} else if (displaySize.x > displaySize.y) {
			if ((deviceDisplay == Surface.ROTATION_90) || (deviceDisplay == Surface.ROTATION_270))
				isDeviceDefaultPortrait = true;
		}

		if (isDeviceDefaultPortrait) {
			switch (deviceDisplay) {
				case Surface.ROTATION_0:
					return DisplayObstructionOrientation.Portrait;
				case Surface.ROTATION_90:
					return DisplayObstructionOrientation.LandscapeLeft;
				case Surface.ROTATION_180:
					return DisplayObstructionOrientation.PortraitUpsideDown;
				case Surface.ROTATION_270:
					return DisplayObstructionOrientation.LandscapeRight;
				default:
					throw new IllegalStateException();
			}

		} else {
			// On a device that is naturally landscape, each rotation maps one step further than in
			// the portrait table, so 0 gives LandscapeLeft and 270 gives Portrait.
			switch (deviceDisplay) {
				case Surface.ROTATION_0:
					return DisplayObstructionOrientation.LandscapeLeft;
				case Surface.ROTATION_90:
					return DisplayObstructionOrientation.PortraitUpsideDown;
				case Surface.ROTATION_180:
					return DisplayObstructionOrientation.LandscapeRight;
				case Surface.ROTATION_270:
					return DisplayObstructionOrientation.Portrait;
				default:
					throw new IllegalStateException();
			}
		}
	}

	static void applyApplicationScale(List<Rect> obstructionRectangles, float applicationScale) {
		for (Rect r : obstructionRectangles) {
			// Left and top are truncated while right and bottom are rounded. For example, left 15
			// and right 45 at scale 2 become left 7 and right 23 (22.5 rounds up).
			r.left = (int) (r.left / applicationScale);
			r.right = Math.round(r.right / applicationScale);
			r.top = (int) (r.top / applicationScale);
			r.bottom = Math.round(r.bottom / applicationScale);
		}
	}

	static void fitRectToSize(List<Rect> rects, Point size) {
		for (Rect r : rects) {
			// The rectangle is shifted by its overflow so that its width is kept, and the edges
			// are clamped at 0. With size.x 100, left 90 and right 120 give diff 20, so the result
			// is left 70 and right 100.
			if (r.right > size.x) {
				int diff = r.right - size.x;
				r.right = Math.max(0, r.right - diff);
				r.left = Math.max(0, r.left - diff);
			}

			if (r.bottom > size.y) {
				int diff = r.bottom - size.y;
				r.bottom = Math.max(0, r.bottom - diff);
				r.top = Math.max(0, r.top - diff);
			}
		}
	}

	private DisplayObstructionsUtil() {

	}
}
