package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ProviderConfig {

    static {
        init();
    }

    private static void init() {
        offset = 1;
        mask = '\u0004';
        ProviderConfig.alphabet = new char[]{};
    }

    // Rolling state for the opaque checks in the accessors.
    private static int counter;

    private static int offset;

    private static char mask;

    private static char[] alphabet;

    private String name;

    private String url;

    private boolean enabled;

    private List<String> urls;

    private List<ConfigItem> items;

    private Map<String, ConfigEntry> configs;

    private Map<String, Evaluator2> entries;

    public ProviderConfig(final String ownerName, String name, JSONObject obj) {
        this.name = KeyCodec.decode(name);
        String urlKey = decrypt("", 5 - (KeyEvent.getMaxKeyCode() >> 16), (byte) ((ViewConfiguration.getTouchSlop() >> 8) + 99)).intern();

        this.url = KeyCodec.decode(obj.optString(urlKey));
        String enabledKey = decrypt("", 8 - ExpandableListView.getPackedPositionType(0L), (byte) (66 - View.resolveSize(0, 0))).intern();

        this.enabled = obj.optBoolean(enabledKey);
        JSONArray urlArray = obj.optJSONArray(decrypt("", 7 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), (byte) (64 - MotionEvent.axisFromString(""))).intern());
        JsonCopier.JsonArrayFactory urlFactory = new JsonCopier.JsonArrayFactory() {
            @Override
            public final Object create(JSONArray jsonArray, int i) {
                return KeyCodec.decode(jsonArray.optString(i));
            }
        };

        this.urls = nonNullList(JsonCopier.copyArray(urlArray, urlFactory));

        float scrollFriction = ViewConfiguration.getScrollFriction();
        JSONArray itemArray = obj.optJSONArray(decrypt("", 6 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), (byte) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 13)).intern());
        JsonCopier.JsonArrayFactory itemFactory = new JsonCopier.JsonArrayFactory() {
            @Override
            public final Object create(JSONArray jsonArray, int i) {
                return new ConfigItem(jsonArray.optJSONObject(i));
            }
        };

        this.items = nonNullList(JsonCopier.copyArray(itemArray, itemFactory));

        long packedGroupPosition = ExpandableListView.getPackedPositionForGroup(0);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        JSONObject configObject = obj.optJSONObject(decrypt("", 6 - (packedGroupPosition < 0L ? -1 : packedGroupPosition == 0L ? 0 : 1), (byte) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 74)).intern());
        JsonCopier.JsonFactory configFactory = new JsonCopier.JsonFactory() {
            @Override
            public final Object create(JSONObject jSONObject, String str) {
                return new ConfigEntry(jSONObject.optJSONObject(str));
            }
        };

        this.configs = nonNullMap(JsonCopier.copyMap(configObject, configFactory));

        JSONObject entryObject = obj.optJSONObject(decrypt("", TextUtils.getOffsetBefore("", 0) + 7, (byte) (Color.red(0) + 111)).intern());
        JsonCopier.JsonFactory entryFactory = new JsonCopier.JsonFactory() {
            @Override
            public final Object create(JSONObject jSONObject, String str) {
                return new Evaluator2(ownerName, str, jSONObject.optJSONObject(str));
            }
        };

        Map<String, Evaluator2> entryMap = JsonCopier.copyMap(entryObject, entryFactory);

        this.entries = nonNullMap(entryMap);
    }

    private static <T> List<T> nonNullList(List<T> list) {
        if (list != null) {
            int next = counter + 53;
            offset = next % 128;
            if ((next % 2 == 0 ? 0 : 1) != 1) {
                int trap = 77 / 0;
            }
            return list;
        }
        ArrayList<T> emptyList = new ArrayList<>();
        int next = counter + 91;
        offset = next % 128;
        if ((next % 2 == 0 ? 0 : 1) != 0) {
            return emptyList;
        }
        int trap = 9 / 0;
        return emptyList;
    }

    private static <K, V> Map<K, V> nonNullMap(Map<K, V> map) {
        int next = offset + 51;
        counter = next % 128;
        int parity = next % 2;
        if ((map != null ? 1 : 0) != 1) {
            return new HashMap<>();
        }
        int nextCheck = offset + 101;
        counter = nextCheck % 128;
        int checkParity = nextCheck % 2;
        return map;
    }

    public final String getName() {
        int next = counter + 111;
        offset = next % 128;
        String str = this.name;
        if ((next % 2 == 0 ? 22 : 23) == 22) {
            int length = ((Object[]) null).length;
        }
        int nextCheck = offset + 101;
        counter = nextCheck % 128;
        if ((nextCheck % 2 != 0 ? 0 : 1) != 1) {
            int trap = 21 / 0;
        }
        return str;
    }

    public final String getUrl() {
        int next = offset + 49;
        counter = next % 128;
        String str = this.url;
        if ((next % 2 != 0 ? 84 : 31) != 31) {
            ((ProviderConfig) null).hashCode();
        }
        int nextCheck = offset + 35;
        counter = nextCheck % 128;
        int parity = nextCheck % 2;
        return str;
    }

    public final boolean isEnabled() {
        int next = offset + 23;
        counter = next % 128;
        int parity = next % 2;
        boolean z = this.enabled;
        int nextCheck = offset + 97;
        counter = nextCheck % 128;
        int checkParity = nextCheck % 2;
        return z;
    }

    public final List<String> getUrls() {
        int next = counter + 45;
        offset = next % 128;
        List<String> list = this.urls;
        if ((next % 2 == 0 ? 1 : 0) != 0) {
            int trap = 42 / 0;
        }
        return list;
    }

    public final Map<String, Evaluator2> getEntries() {
        int next = counter + 81;
        offset = next % 128;
        int parity = next % 2;
        Map<String, Evaluator2> map = this.entries;
        int nextCheck = offset + 123;
        counter = nextCheck % 128;
        int checkParity = nextCheck % 2;
        return map;
    }

    public final List<ConfigItem> getItems() {
        int next = counter + 55;
        offset = next % 128;
        List<ConfigItem> list = this.items;
        if ((next % 2 == 0 ? 28 : 74) == 28) {
            int trap = 86 / 0;
        }
        int nextCheck = counter + 7;
        offset = nextCheck % 128;
        int parity = nextCheck % 2;
        return list;
    }

    public final Map<String, ConfigEntry> getConfigs() {
        int next = counter + 45;
        offset = next % 128;
        int parity = next % 2;
        Map<String, ConfigEntry> map = this.configs;
        int nextCheck = counter + 85;
        offset = nextCheck % 128;
        int checkParity = nextCheck % 2;
        return map;
    }

    // Decodes an obfuscated string constant with a digraph substitution over the alphabet grid.
    private static String decrypt(String str, int i, byte b) {
        char[] charArray = str != null ? str.toCharArray() : null;
        synchronized (CipherState.sLock) {
            char[] table = alphabet;
            char c = mask;
            char[] result = new char[i];
            if ((i & 1) != 0) {
                i--;
                result[i] = (char) (charArray[i] - b);
            }
            if (i > 1) {
                CipherState.sIndex = 0;
                while (CipherState.sIndex < i) {
                    CipherState.sFirst = charArray[CipherState.sIndex];
                    CipherState.sSecond = charArray[CipherState.sIndex + 1];
                    if (CipherState.sFirst != CipherState.sSecond) {
                        CipherState.sRow1 = CipherState.sFirst / c;
                        CipherState.sCol1 = CipherState.sFirst % c;
                        CipherState.sRow2 = CipherState.sSecond / c;
                        CipherState.sCol2 = CipherState.sSecond % c;
                        if (CipherState.sCol1 == CipherState.sCol2) {
                            CipherState.sRow1 = ((CipherState.sRow1 + c) - 1) % c;
                            CipherState.sRow2 = ((CipherState.sRow2 + c) - 1) % c;
                            result[CipherState.sIndex] = table[CipherState.sRow1 * c + CipherState.sCol1];
                            result[CipherState.sIndex + 1] = table[CipherState.sRow2 * c + CipherState.sCol2];
                        } else if (CipherState.sRow1 == CipherState.sRow2) {
                            CipherState.sCol1 = ((CipherState.sCol1 + c) - 1) % c;
                            CipherState.sCol2 = ((CipherState.sCol2 + c) - 1) % c;
                            result[CipherState.sIndex] = table[CipherState.sRow1 * c + CipherState.sCol1];
                            result[CipherState.sIndex + 1] = table[CipherState.sRow2 * c + CipherState.sCol2];
                        } else {
                            result[CipherState.sIndex] = table[CipherState.sRow1 * c + CipherState.sCol2];
                            result[CipherState.sIndex + 1] = table[CipherState.sRow2 * c + CipherState.sCol1];
                        }
                    } else {
                        result[CipherState.sIndex] = (char) (CipherState.sFirst - b);
                        result[CipherState.sIndex + 1] = (char) (CipherState.sSecond - b);
                    }
                    CipherState.sIndex += 2;
                }
            }
            return new String(result);
        }
    }

}
