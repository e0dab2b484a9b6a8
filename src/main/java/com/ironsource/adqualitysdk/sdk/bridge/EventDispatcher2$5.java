/*
 * Builds one batched payload on the dispatcher's handler thread. run gets an object from
 * outer.addDeviceInfo with no base record and both trailing flags false, stores the caller's
 * events array under a decoded key, and posts an EventDispatcher2$5$5 holding the payload to
 * Dispatcher3.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EventDispatcher2$5 extends Action {

	private static int counterA;
	private static int counterB = 1;
	/**
	 * Subtracted from every char that decodeReverse produces, after the per-call offset is added.
	 */
	private static int keyOffset = 55;
	private EventDispatcher2 outer;
	private boolean eventMode;
	private JSONArray jsonArray;
	final EventDispatcher2.EventCallback callback;

	EventDispatcher2$5(EventDispatcher2 outer, boolean eventMode, JSONArray jsonArray, EventDispatcher2.EventCallback callback) {
		this.outer = outer;
		this.eventMode = eventMode;
		this.jsonArray = jsonArray;
		this.callback = callback;
	}

	@Override
	public final void run() throws Exception {
		int step = counterB + 93;
		counterA = step % 128;
		int parity = step % 2;

		// With encrypt false the outer override skips appendDeviceInfo, so batches carry no device
		// block.
		JSONObject payload = outer.addDeviceInfo(null, eventMode, false, false);
		try {
			payload.put(decodeReverse(Color.red(0) + 4, 165 - (ViewConfiguration.getJumpTapTimeout() >> 16), true, "", 6 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern(), jsonArray);
			int putStep = counterB + 69;
			counterA = putStep % 128;
			int putParity = putStep % 2;
		} catch (JSONException e) {
			Logger2.error(decodeReverse(5 - (ViewConfiguration.getKeyRepeatDelay() >> 16), Color.blue(0) + 158, false, "", Color.green(0) + 23).intern(),
					decodeReverse(8 - ExpandableListView.getPackedPositionType(0L), Color.green(0) + 153, false, "", 23 - ExpandableListView.getPackedPositionChild(0L)).intern(), e);
		}
		Dispatcher3.post(new EventDispatcher2$5$5(this, payload));

	}

	// Shifts each char by an offset, then optionally rotates and reverses the result.
	private static String decodeReverse(int shift, int offset, boolean reverse, String encoded, int length) {
		char[] encodedChars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
		synchronized (ShiftDecoderState.lock) {
			char[] decodedArr = new char[length];
			ShiftDecoderState.index = 0;
			// Each char becomes input plus offset minus keyOffset, wrapping modulo 65536; for
			// example input 10 with offset 165 gives 10 + 165 - 55 = 120.
			while (ShiftDecoderState.index < length) {
				ShiftDecoderState.current = encodedChars[ShiftDecoderState.index];
				decodedArr[ShiftDecoderState.index] =
						(char) (ShiftDecoderState.current + offset);
				decodedArr[ShiftDecoderState.index] =
						(char) (decodedArr[ShiftDecoderState.index] - keyOffset);
				ShiftDecoderState.index++;
			}
			// A positive shift rotates left: with length 5 and shift 2, abcde becomes cdeab. A
			// shift larger than length makes arraycopy throw.
			if (shift > 0) {
				ShiftDecoderState.shift = shift;
				char[] decodedArrCopy = new char[length];
				System.arraycopy(decodedArr, 0, decodedArrCopy, 0, length);
				System.arraycopy(decodedArrCopy, 0, decodedArr,
						length - ShiftDecoderState.shift, ShiftDecoderState.shift);
				System.arraycopy(decodedArrCopy, ShiftDecoderState.shift, decodedArr,
						0, length - ShiftDecoderState.shift);
			}
			// Reversal runs after rotation, so cdeab becomes baedc.
			if (reverse) {
				char[] decodedArr2 = new char[length];
				ShiftDecoderState.index = 0;
				while (ShiftDecoderState.index < length) {
					decodedArr2[ShiftDecoderState.index] = decodedArr[length - ShiftDecoderState.index - 1];
					ShiftDecoderState.index++;
				}
				decodedArr = decodedArr2;
			}
			return new String(decodedArr);
		}
	}
}
