package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsBridgeHandler extends BaseBridgeHandler implements BridgeHandler {
    private static char gridSize;
    // Counters that drive the parity checks spread through this class.
    private static int flowIndex;
    private static char pairKey3;
    private static char pairKey1;
    private static char pairKey0;
    private static char pairKey2;
    private static char[] gridChars;
    private static String logTag;
    private static int flowValue;

    private AdInfo secondaryAd;
    private AdInfo primaryAd;
    private List<String> titles;
    private List<String> imageUrls;
    private List<String> clickUrls;
    private List<String> trackingUrls;
    private List<String> impressionUrls;
    private List<String> errorUrls;
    private List<String> extraUrls;

    static {
        flowValue = 1;
        initCipherKeys();
        logTag = decryptPairs("", android.os.Process.getGidForName("") + 21).intern();
        int i = flowIndex + 93;
        flowValue = i % 128;
        if (i % 2 == 0) {
            ((JsBridgeHandler) null).superHashCode();
        }
    }

    public JsBridgeHandler() {
        titles = new ArrayList<>();
        imageUrls = new ArrayList<>();
        clickUrls = new ArrayList<>();
        trackingUrls = new ArrayList<>();
        impressionUrls = new ArrayList<>();
        errorUrls = new ArrayList<>();
        extraUrls = new ArrayList<>();
    }

    private void addTitle(String str) {
        int i = flowValue + 29;
        flowIndex = i % 128;
        if (i % 2 == 0) {
            addIfAbsent(str, titles);
        } else {
            addIfAbsent(str, titles);
            ((JsBridgeHandler) null).superHashCode();
        }
        int i2 = flowValue + 11;
        flowIndex = i2 % 128;
    }

    private void addTitles(List<String> list) {
        int i = flowIndex + 15;
        flowValue = i % 128;
        if (i % 2 != 0) {
            addAllIfAbsent(list, titles);
        } else {
            addAllIfAbsent(list, titles);
            int length = ((Object[]) null).length;
        }
    }

    private void addImageUrl(String str) {
        int i = flowIndex + 15;
        flowValue = i % 128;
        if (i % 2 == 0) {
            addIfAbsent(str, imageUrls);
            int i2 = 11 / 0;
        } else {
            addIfAbsent(str, imageUrls);
        }
        int i3 = flowIndex + 101;
        flowValue = i3 % 128;
    }

    private void addImageUrls(List<String> list) {
        int i = flowIndex + 47;
        flowValue = i % 128;
        addAllIfAbsent(list, imageUrls);
        int i2 = flowValue + 35;
        flowIndex = i2 % 128;
    }

    private void addClickUrl(String str) {
        int i = flowValue + 23;
        flowIndex = i % 128;
        if (i % 2 == 0) {
            addIfAbsent(str, clickUrls);
        } else {
            addIfAbsent(str, clickUrls);
            int length = ((Object[]) null).length;
        }
        int i2 = flowIndex + 59;
        flowValue = i2 % 128;
    }

    private void addClickUrls(List<String> list) {
        int i = flowIndex + 107;
        flowValue = i % 128;
        if (i % 2 != 0) {
            addAllIfAbsent(list, clickUrls);
        } else {
            addAllIfAbsent(list, clickUrls);
            int length = ((Object[]) null).length;
        }
    }

    private void addTrackingUrl(String str) {
        int i = flowIndex + 69;
        flowValue = i % 128;
        addIfAbsent(str, trackingUrls);
        int i2 = flowIndex + 71;
        flowValue = i2 % 128;
    }

    private void addTrackingUrls(List<String> list) {
        int i = flowIndex + 91;
        flowValue = i % 128;
        if (i % 2 == 0) {
            addAllIfAbsent(list, trackingUrls);
            int length = ((Object[]) null).length;
        } else {
            addAllIfAbsent(list, trackingUrls);
        }
    }

    private void addImpressionUrl(String str) {
        int i = flowValue + 55;
        flowIndex = i % 128;
        addIfAbsent(str, impressionUrls);
        int i2 = flowIndex + 57;
        flowValue = i2 % 128;
    }

    private void addImpressionUrls(List<String> list) {
        int i = flowIndex + 89;
        flowValue = i % 128;
        if (i % 2 != 0) {
            addAllIfAbsent(list, impressionUrls);
        } else {
            addAllIfAbsent(list, impressionUrls);
            int length = ((Object[]) null).length;
        }
    }

    private void addErrorUrl(String str) {
        int i = flowValue + 91;
        flowIndex = i % 128;
        addIfAbsent(str, errorUrls);
        int i2 = flowValue + 105;
        flowIndex = i2 % 128;
        if (i2 % 2 != 0) {
            ((JsBridgeHandler) null).superHashCode();
        }
    }

    private void addErrorUrls(List<String> list) {
        int i = flowIndex + 31;
        flowValue = i % 128;
        if (i % 2 != 0) {
            addAllIfAbsent(list, errorUrls);
        } else {
            addAllIfAbsent(list, errorUrls);
            int length = ((Object[]) null).length;
        }
        int i2 = flowValue + 13;
        flowIndex = i2 % 128;
        if (i2 % 2 != 0) {
            ((JsBridgeHandler) null).superHashCode();
        }
    }

    private void addExtraUrl(String str) {
        int i = flowIndex + 5;
        flowValue = i % 128;
        addIfAbsent(str, extraUrls);
        int i2 = flowValue + 39;
        flowIndex = i2 % 128;
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    private void addExtraUrls(List<String> list) {
        int i = flowIndex + 31;
        flowValue = i % 128;
        if (i % 2 == 0) {
            addAllIfAbsent(list, extraUrls);
            int length = ((Object[]) null).length;
        } else {
            addAllIfAbsent(list, extraUrls);
        }
    }

    private void setPrimaryAd(AdInfo adInfo) {
        if (adInfo != null) {
            int i = flowValue + 81;
            flowIndex = i % 128;
            primaryAd = adInfo;
            if (i % 2 != 0) {
                ((JsBridgeHandler) null).superHashCode();
            }
        }
        int i2 = flowValue + 119;
        flowIndex = i2 % 128;
    }

    private void setSecondaryAd(AdInfo adInfo) {
        int i = flowValue + 99;
        flowIndex = i % 128;
        if (adInfo != null) {
            int i2 = flowIndex + 25;
            flowValue = i2 % 128;
            secondaryAd = adInfo;
            int i3 = flowValue + 17;
            flowIndex = i3 % 128;
        }
    }

    private static void addIfAbsent(String str, List<String> list) {
        if (list != null) {
            int i = flowIndex + 1;
            flowValue = i % 128;
            if (i % 2 == 0) {
                boolean empty = TextUtils.isEmpty(str);
                int length = ((Object[]) null).length;
                if (empty) {
                    int i2 = flowIndex + 103;
                    flowValue = i2 % 128;
                    return;
                }
            } else if (TextUtils.isEmpty(str)) {
                int i2 = flowIndex + 103;
                flowValue = i2 % 128;
                return;
            }
            if (!list.contains(str)) {
                list.add(str);
            }
        }
        int i3 = flowIndex + 103;
        flowValue = i3 % 128;
    }

    private static void addAllIfAbsent(List<String> list, List<String> list2) {
        int i = flowValue + 49;
        flowIndex = i % 128;
        if (list != null) {
            int i2 = flowIndex + 17;
            flowValue = i2 % 128;
            Iterator<String> it = list.iterator();
            if (i2 % 2 == 0) {
                int i3 = 42 / 0;
            }
            while (it.hasNext()) {
                addIfAbsent(it.next(), list2);
            }
        }
    }

    private JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (primaryAd != null) {
                int i = flowIndex + 61;
                flowValue = i % 128;
                json.put(JsonKeys.PRIMARY_AD, primaryAd.toJsonValue());
                if (i % 2 == 0) {
                    int length = ((Object[]) null).length;
                }
            }
            if (secondaryAd != null) {
                int i = flowIndex + 55;
                flowValue = i % 128;
                json.put(JsonKeys.SECONDARY_AD, secondaryAd.toJsonValue());
                if (i % 2 == 0) {
                    int i2 = 30 / 0;
                }
            }
            if (titles.size() > 0) {
                json.put(JsonKeys.TITLES, new JSONArray(titles));
            }
            if (imageUrls.size() > 0) {
                int i = flowIndex + 93;
                flowValue = i % 128;
                json.put(JsonKeys.IMAGE_URL, imageUrls.get(0));
                if (imageUrls.size() > 1) {
                    json.put(JsonKeys.IMAGE_URLS, new JSONArray(imageUrls));
                }
            }
            if (clickUrls.size() > 0) {
                int i = flowValue + 95;
                flowIndex = i % 128;
                json.put(JsonKeys.CLICK_URL, clickUrls.get(0));
                if (clickUrls.size() > 1) {
                    json.put(JsonKeys.CLICK_URLS, new JSONArray(clickUrls));
                }
            }
            if (trackingUrls.size() > 0) {
                json.put(JsonKeys.TRACKING_URLS, new JSONArray(trackingUrls));
            }
            if (impressionUrls.size() > 0) {
                json.put(JsonKeys.IMPRESSION_URLS, new JSONArray(impressionUrls));
            }
            if (errorUrls.size() > 0) {
                json.put(JsonKeys.ERROR_URLS, new JSONArray(errorUrls));
            }
            if (extraUrls.size() > 0) {
                json.put(JsonKeys.EXTRA_URLS, new JSONArray(extraUrls));
            }
            return json;
        } catch (JSONException e) {
            Logger2.logError(logTag,
                    decryptPairs("", 32 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern(), e);
            return json;
        }
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.BridgeHandler
    public final Object invoke(String str, List<Object> list, JsContext jsContext, CallListener callListener) {
        int i = flowIndex + 63;
        flowValue = i % 128;
        int action;
        switch (str.hashCode()) {
            case -1836320845: {
                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                if (str.equals(decryptPairs("",
                        11 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)).intern())) {
                    action = 0;
                } else {
                    action = -1;
                }
                break;
            }
            case -1833890347: {
                int length = (byte) KeyEvent.getModifierMetaStateMask() + 12;
                float complexToFloat = TypedValue.complexToFloat(0);
                if (str.equals(decryptGrid("", length,
                        (byte) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 83)).intern())) {
                    action = 6;
                } else {
                    action = -1;
                }
                break;
            }
            case -1790951405:
                if (str.equals(decryptPairs("", (ViewConfiguration.getTapTimeout() >> 16) + 15).intern())) {
                    int i2 = flowIndex + 53;
                    flowValue = i2 % 128;
                    action = 7;
                } else {
                    action = -1;
                }
                break;
            case -1655555110:
                if (str.equals(decryptPairs("", Color.argb(0, 0, 0, 0) + 11).intern())) {
                    action = 4;
                } else {
                    action = -1;
                }
                break;
            case -1255404982:
                if (str.equals(decryptGrid("",
                        ExpandableListView.getPackedPositionChild(0L) + 15,
                        (byte) (KeyEvent.normalizeMetaState(0) + 31)).intern())) {
                    action = 3;
                } else {
                    action = -1;
                }
                break;
            case -1071125348: {
                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                if (str.equals(decryptGrid("",
                        21 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                        (byte) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 4)).intern())) {
                    action = 9;
                } else {
                    action = -1;
                }
                break;
            }
            case -829387892: {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (str.equals(decryptPairs("",
                        (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 9).intern())) {
                    action = 2;
                } else {
                    action = -1;
                }
                break;
            }
            case -747967915:
                if (str.equals(decryptPairs("", 9 - TextUtils.indexOf("", '0', 0, 0)).intern())) {
                    int i2 = flowIndex + 125;
                    flowValue = i2 % 128;
                    action = 10;
                } else {
                    action = -1;
                }
                break;
            case -270474344:
                if (str.equals(decryptGrid("",
                        ExpandableListView.getPackedPositionChild(0L) + 16,
                        (byte) (ExpandableListView.getPackedPositionGroup(0L) + 121)).intern())) {
                    action = 5;
                } else {
                    action = -1;
                }
                break;
            case -189277037:
                if (str.equals(decryptGrid("",
                        (ViewConfiguration.getJumpTapTimeout() >> 16) + 14,
                        (byte) (86 - KeyEvent.getDeadChar(0, 0))).intern())) {
                    int i2 = flowValue + 51;
                    flowIndex = i2 % 128;
                    action = 11;
                } else {
                    action = -1;
                }
                break;
            case -138999055:
                if (str.equals(decryptPairs("", View.MeasureSpec.getMode(0) + 16).intern())) {
                    int i2 = flowValue + 93;
                    flowIndex = i2 % 128;
                    action = 1;
                } else {
                    action = -1;
                }
                break;
            case 20418827:
                if (str.equals(decryptPairs("", (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 15).intern())) {
                    int i2 = flowIndex + 17;
                    flowValue = i2 % 128;
                    action = 14;
                } else {
                    action = -1;
                }
                break;
            case 177098421:
                if (str.equals(decryptGrid("", 11 - Color.blue(0),
                        (byte) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 36)).intern())) {
                    int i2 = flowValue + 95;
                    flowIndex = i2 % 128;
                    action = i2 % 2 != 0 ? 39 : 12;
                } else {
                    action = -1;
                }
                break;
            case 213978610: {
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                if (str.equals(decryptPairs("",
                        (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 22).intern())) {
                    action = 15;
                } else {
                    action = -1;
                }
                break;
            }
            case 1758597363:
                if (str.equals(decryptGrid("",
                        (ViewConfiguration.getPressedStateDuration() >> 16) + 15,
                        (byte) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 36)).intern())) {
                    action = 13;
                } else {
                    action = -1;
                }
                break;
            case 1947965186:
                if (str.equals(decryptPairs("", 11 - TextUtils.indexOf("", '0', 0, 0)).intern())) {
                    int i2 = flowValue + 47;
                    flowIndex = i2 % 128;
                    action = 16;
                } else {
                    action = -1;
                }
                break;
            case 2104387294:
                if (str.equals(decryptGrid("",
                        KeyEvent.getDeadChar(0, 0) + 18,
                        (byte) (View.resolveSizeAndState(0, 0, 0) + 61)).intern())) {
                    int i2 = flowValue + 37;
                    flowIndex = i2 % 128;
                    action = i2 % 2 != 0 ? 114 : 8;
                } else {
                    action = -1;
                }
                break;
            default:
                action = -1;
                break;
        }
        switch (action) {
            case 0:
                addTitle(getField(list, 0, String.class));
                break;
            case 1:
                addTitles(getField(list, 0, List.class));
                break;
            case 2:
                addImageUrl(getField(list, 0, String.class));
                break;
            case 3:
                addImageUrls(getField(list, 0, List.class));
                break;
            case 4:
                addClickUrl(getField(list, 0, String.class));
                break;
            case 5:
                addClickUrls(getField(list, 0, List.class));
                break;
            case 6:
                addTrackingUrl(getField(list, 0, String.class));
                break;
            case 7:
                addTrackingUrls(getField(list, 0, List.class));
                break;
            case 8:
                addImpressionUrl(getField(list, 0, String.class));
                break;
            case 9:
                addImpressionUrls(getField(list, 0, List.class));
                break;
            case 10:
                addErrorUrl(getField(list, 0, String.class));
                break;
            case 11:
                addErrorUrls(getField(list, 0, List.class));
                break;
            case 12:
                addExtraUrl(getField(list, 0, String.class));
                break;
            case 13:
                addExtraUrls(getField(list, 0, List.class));
                break;
            case 14:
                setPrimaryAd(AdInfo.fromValue(getField(list, 0, Integer.class).intValue()));
                break;
            case 15:
                setSecondaryAd(AdInfo.fromValue(getField(list, 0, Integer.class).intValue()));
                break;
            case 16:
                return toJson();
            default:
                break;
        }
        return null;
    }

    // Decodes a string that was encrypted pair by pair with a TEA-style cipher.
    private static String decryptPairs(String str, int i) {
        char[] chars = str != null ? str.toCharArray() : null;
        int i2 = i;
        synchronized (DecodeState3.lock) {
            char[] result = new char[chars.length];
            DecodeState3.index = 0;
            char[] pair = new char[2];
            while (DecodeState3.index < chars.length) {
                pair[0] = chars[DecodeState3.index];
                pair[1] = chars[DecodeState3.index + 1];
                int i3 = 58224;
                for (int i4 = 0; i4 < 16; i4++) {
                    pair[1] = (char) (pair[1] - (((pair[0] + i3) ^ ((pair[0] << 4) + pairKey0)) ^ ((pair[0] >>> 5) + pairKey1)));
                    pair[0] = (char) (pair[0] - (((pair[1] + i3) ^ ((pair[1] << 4) + pairKey2)) ^ ((pair[1] >>> 5) + pairKey3)));
                    i3 -= 40503;
                }
                result[DecodeState3.index] = pair[0];
                result[DecodeState3.index + 1] = pair[1];
                DecodeState3.index += 2;
            }
            return new String(result, 0, i2);
        }
    }

    // Decodes a string with a Playfair-style grid cipher; an odd trailing char is only shifted.
    private static String decryptGrid(String str, int i, byte b) {
        char[] chars = str != null ? str.toCharArray() : null;
        int i2 = i;
        byte b2 = b;
        synchronized (CipherState.lock) {
            char[] grid = gridChars;
            char c = gridSize;
            char[] result = new char[i2];
            if (i2 % 2 != 0) {
                i2--;
                result[i2] = (char) (chars[i2] - b2);
            }
            if (i2 > 1) {
                CipherState.index = 0;
                while (CipherState.index < i2) {
                    CipherState.first = chars[CipherState.index];
                    CipherState.second = chars[CipherState.index + 1];
                    if (CipherState.first == CipherState.second) {
                        result[CipherState.index] = (char) (CipherState.first - b2);
                        result[CipherState.index + 1] = (char) (CipherState.second - b2);
                    } else {
                        CipherState.firstRow = CipherState.first / c;
                        CipherState.firstColumn = CipherState.first % c;
                        CipherState.secondRow = CipherState.second / c;
                        CipherState.secondColumn = CipherState.second % c;
                        if (CipherState.firstColumn == CipherState.secondColumn) {
                            CipherState.firstRow = ((CipherState.firstRow + c) - 1) % c;
                            CipherState.secondRow = ((CipherState.secondRow + c) - 1) % c;
                            int i3 = (CipherState.firstRow * c) + CipherState.firstColumn;
                            int i4 = (CipherState.secondRow * c) + CipherState.secondColumn;
                            result[CipherState.index] = grid[i3];
                            result[CipherState.index + 1] = grid[i4];
                        } else if (CipherState.firstRow == CipherState.secondRow) {
                            CipherState.firstColumn = ((CipherState.firstColumn + c) - 1) % c;
                            CipherState.secondColumn = ((CipherState.secondColumn + c) - 1) % c;
                            int i5 = (CipherState.firstRow * c) + CipherState.firstColumn;
                            int i6 = (CipherState.secondRow * c) + CipherState.secondColumn;
                            result[CipherState.index] = grid[i5];
                            result[CipherState.index + 1] = grid[i6];
                        } else {
                            int i7 = (CipherState.firstRow * c) + CipherState.secondColumn;
                            int i8 = (CipherState.secondRow * c) + CipherState.firstColumn;
                            result[CipherState.index] = grid[i7];
                            result[CipherState.index + 1] = grid[i8];
                        }
                    }
                    CipherState.index += 2;
                }
            }
            return new String(result);
        }
    }

    static void initCipherKeys() {
        pairKey0 = '\u44a2';
        pairKey3 = '\u98e8';
        pairKey1 = '\u3d2a';
        pairKey2 = '\u155b';
        gridSize = '\u0005';
        gridChars = new char[]{};
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
