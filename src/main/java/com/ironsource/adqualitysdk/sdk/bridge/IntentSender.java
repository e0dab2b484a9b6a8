/*
 * Sends a JSON payload as a broadcast. sendBroadcast builds an Intent for the given action, puts
 * payload.toString() as a string extra under the key StringDecryptor.decryptedStr11, and
 * dispatches it through the AppContextHelper for the context. The static initializer sets
 * decodeShift to 72 and creates three maps. decodeString applies the shift, rotate and reverse
 * transform used by the other classes.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class IntentSender {
   private static int decodeShift;
   private static Map<String, Object> extras;
   private static Map<String, Integer> counters;
   private static Map<String, Integer> flags;
   private static int lastState = 0;
   private static int stateGuard = 1;

   /**
    * Called first in the static initializer, so decodeShift is 72 before any decode.
    */
   static void initConstants() {
      decodeShift = 72;
   }

   /**
    * payload is serialized once with toString at call time, so later changes to the JSONObject do
    * not reach the sent intent.
    */
   public static void sendBroadcast(Context context, String action, JSONObject payload, Object... args) {
      Intent intent = new Intent(action).putExtra(StringDecryptor.decryptedStr11, payload.toString());
      AppContextHelper.getInstance(context).sendBroadcast(intent);
      int state = lastState + 43;
      stateGuard = state % 128;
      if (state % 2 == 0) {
         int trap = 84 / 0;
      }
   }

   static {
      initConstants();
      extras = new HashMap<>();
      counters = new HashMap<>();
      flags = new HashMap<>();
      int state = lastState + 115;
      stateGuard = state % 128;
      if (state % 2 == 0) {
         int trap = 72 / 0;
      }
   }

   // Shifts, rotates and optionally reverses the encoded characters
   private static String decodeString(String data, int offset, boolean reverse, int shift, int length) {
      char[] source = data != null ? data.toCharArray() : null;
      String result;
      synchronized (ShiftDecoderState.lock) {
         char[] decoded = new char[length];
         ShiftDecoderState.totalCount = 0;
         while (ShiftDecoderState.totalCount < length) {
            ShiftDecoderState.activeCount = source[ShiftDecoderState.totalCount];
            decoded[ShiftDecoderState.totalCount] = (char) (ShiftDecoderState.activeCount + offset);
            decoded[ShiftDecoderState.totalCount] -= decodeShift;
            ShiftDecoderState.totalCount++;
         }
         if (shift > 0) {
            ShiftDecoderState.failedCount = shift;
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            System.arraycopy(copy, 0, decoded, length - ShiftDecoderState.failedCount, ShiftDecoderState.failedCount);
            System.arraycopy(copy, ShiftDecoderState.failedCount, decoded, 0, length - ShiftDecoderState.failedCount);
         }
         if (reverse) {
            char[] reversed = new char[length];
            ShiftDecoderState.totalCount = 0;
            while (ShiftDecoderState.totalCount < length) {
               reversed[ShiftDecoderState.totalCount] = decoded[length - ShiftDecoderState.totalCount - 1];
               ShiftDecoderState.totalCount++;
            }
            decoded = reversed;
         }
         result = new String(decoded);
      }
      return result;
   }
}
