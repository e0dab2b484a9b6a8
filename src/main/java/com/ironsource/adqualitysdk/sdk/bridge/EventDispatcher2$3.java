/*
 * Builds one event record on the dispatcher's handler thread. run adds the event name, a sequence
 * number from the outer sentCount and values from extraData to a JsonCopier copy of params. It
 * passes the record through outer.addDeviceInfo and posts an EventDispatcher2$3$5 holding the
 * payload to Dispatcher3. The static counters are shared by all instances and kept modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import org.json.JSONObject;

final class EventDispatcher2$3 extends Action {

	private static int counterA;
	private static int counterB = 1;
	private static long xorKey = -279683336950636920L;

	private EventDispatcher2 outer;
	private String evName;
	private JSONObject object;
	private JSONObject jsonObj;
	private boolean eventMode;
	final EventDispatcher2.EventCallback callback;

	EventDispatcher2$3(EventDispatcher2 outer, String evName, JSONObject object, JSONObject jsonObj, boolean eventMode, EventDispatcher2.EventCallback callback) {
		this.outer = outer;
		this.evName = evName;
		this.object = object;
		this.jsonObj = jsonObj;
		this.eventMode = eventMode;
		this.callback = callback;
	}

	@Override
	public final void run() throws Exception {
		JSONObject stats;
		// The parity of counterB + 123 picks which of two decoded names evName is compared with.
		// With counterB = 1 the sum is 124, so counterA becomes 124 and the even branch runs. A
		// match increments outer.pendingCount, which the outer addDeviceInfo reports.
		int step = counterB + 123;
		counterA = step % 128;
		if (step % 2 == 0
				? evName.equals(decodeXor("", 19267 - View.combineMeasuredStates(0, 0)).intern())
				: evName.equals(decodeXor("", 29918 - View.combineMeasuredStates(0, 1)).intern())) {
			outer.pendingCount++;
		}
		// The number is read before the increment, so with sentCount starting at 1 the first event
		// is numbered 1 and the second 2.
		int sentCount = outer.sentCount;
		outer.sentCount++;
		stats = JsonCopier.copy(object);
		stats.put(decodeXor("", TextUtils.indexOf("", '0', 0) + 53640).intern(), evName);
		float minVolume = AudioTrack.getMinVolume();
		stats.put(decodeXor("", (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 5813).intern(), sentCount);
		long elapsedRealtime = SystemClock.elapsedRealtime();
		String format = decodeXor("",
				48948 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)).intern();
		// When extraData is present, its INSTALLED_AT value replaces the default. A missing
		// INSTALL_AT or REFERRER_AT becomes a null put, which org.json treats as removing that
		// key.
		if (jsonObj != null) {
			format = jsonObj.optString(EventKeys.INSTALLED_AT);
			stats.put(EventKeys.INSTALL_AT, jsonObj.optString(EventKeys.INSTALL_AT, null));
			stats.put(EventKeys.REFERRER_AT, jsonObj.optString(EventKeys.REFERRER_AT, null));
			int extraStep = counterA + 91;
			counterB = extraStep % 128;
			int extraParity = extraStep % 2;
		}
		// An absent or empty INSTALLED_AT falls back to another decoded default, so SENT_AT is
		// written on every path.
		if (TextUtils.isEmpty(format)) {
			int emptyStep = counterB + 79;
			counterA = emptyStep % 128;
			int emptyParity = emptyStep % 2;
			format = decodeXor("", 6163 - ExpandableListView.getPackedPositionGroup(0L)).intern();
		}
		stats.put(EventKeys.SENT_AT, format);
		if ((!stats.has(EventKeys.EVENT_AT) ? '1' : 27) == '1') {
			stats.put(EventKeys.EVENT_AT, format);
		}
		// encrypt is passed as true, so the outer addDeviceInfo appends the device block. The last
		// flag is true only when evName matches a third decoded name.
		JSONObject payload = outer.addDeviceInfo(stats, eventMode, true,
				evName.equals(decodeXor("", 15540 - MotionEvent.axisFromString("")).intern()));
		Dispatcher3.post(new EventDispatcher2$3$5(this, payload));

	}

	// XORs each char with its index times the key and a fixed mask.
	private static String decodeXor(String encoded, int key) {
		char[] encodedChars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
		String result;
		synchronized (XorDecoderState.lock) {
			XorDecoderState.key = key;
			char[] decoded = new char[encodedChars.length];
			XorDecoderState.index = 0;
			while (XorDecoderState.index < encodedChars.length) {
				decoded[XorDecoderState.index] = (char) (int) (encodedChars[XorDecoderState.index]
						^ XorDecoderState.index * XorDecoderState.key ^ xorKey);
				XorDecoderState.index++;
			}
			result = new String(decoded);
		}
		return result;
	}
}
