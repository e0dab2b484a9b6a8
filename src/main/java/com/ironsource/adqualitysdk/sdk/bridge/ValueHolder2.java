/*
 * Exposes one reflected Field, Collection or Map, together with a target object and a delegate
 * Invocation, to string-named calls. invoke matches the call name first by hash and then by
 * equality against names produced by decode, and dispatches to a getter, a presence test or the
 * field write; an unknown name returns null. getValue reads the field from target reflectively, or
 * for a collection or map holder returns target itself, and reflective failures turn into a null
 * result instead of an exception. The static counters are rewritten by most methods and are shared
 * by every instance with no locking.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class ValueHolder2<T> extends BaseOperation implements Invocable, Invocation<T> {
    // Counters that select between equivalent and trapping branches
    private static int flowSeed = 1;
    private static int flowCounter;
    /**
     * Key for decode, mixed into every character after the four-character prefix and scaled by
     * that character's offset.
     */
    private static long decodeKey = -3753777359515405374L;
    /**
     * Each constructor sets exactly one of field, collection and map and leaves the other two
     * null; the has methods rely on that to tell the kinds apart.
     */
    private Field field;
    private Collection collection;
    private Map map;
    private Object target;
    private Invocation delegate;

    ValueHolder2(final Field field, final Object target, final Invocation delegate) {
        this.field = field;
        this.target = target;
        this.delegate = delegate;
    }

    ValueHolder2(final Collection collection, final Object target, final Invocation delegate) {
        this.collection = collection;
        this.target = target;
        this.delegate = delegate;
    }

    ValueHolder2(final Map map, final Object target, final Invocation delegate) {
        this.map = map;
        this.target = target;
        this.delegate = delegate;
    }

    @Override
    public final T getValue() {
        // A field holder takes precedence, so when a field is set the collection and map are not
        // consulted.
        if (hasField()) {
            int i = flowCounter + 91;
            flowSeed = i % 128;
            int i1 = i % 2 == 0 ? 25 : 79;
            Object value;
            read: {
                // Both branches read the same field; any failure, such as an inaccessible field, a
                // null target for an instance field or a target of the wrong type, yields null.
                try {
                    if (i1 == 79) {
                        value = field.get(target);
                        break read;
                    }
                    value = field.get(target);
                } catch (final Exception e) {
                    return null;
                }
                try {
                    ((ValueHolder2) null).superHashCode();
                } catch (final Exception e) {
                    return null;
                }
            }
            int i2 = flowCounter + 13;
            flowSeed = i2 % 128;
            int i3 = i2 % 2;
            return (T) value;
        }
        // Reached only when no field is set: a collection or map holder returns target rather than
        // an element, and a holder with none of the three returns null.
        if ((!hasCollection() ? 58 : 7) == 7 || hasMap()) {
            Object value = target;
            int i = flowCounter + 33;
            flowSeed = i % 128;
            if ((i % 2 == 0 ? 0 : 1) != 1) {
                int i1 = 86 / 0;
                return (T) value;
            }
            return (T) value;
        }
        return null;
    }

    /**
     * Writes value into target's field; without a field it does nothing.
     */
    private void setValue(final T value) {
        int i = flowSeed + 75;
        flowCounter = i % 128;
        int i1 = i % 2;
        int i2 = 0;
        if (i1 != 0) {
            boolean z = hasField();
            int present;
            int length = ((Object[]) null).length;
            present = z ? 1 : 0;
            if (present == 0) {
                return;
            }
        } else if (!hasField()) {
            return;
        }
        // Any exception from the reflective write ends the call quietly, so invoke's null result
        // does not show whether the write took place.
        try {
            field.set(target, value);
        } catch (final Exception e) {
            return;
        }
        int i3 = flowCounter + 17;
        flowSeed = i3 % 128;
        if ((i3 % 2 != 0 ? 1 : i2) != 1) {
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public final Field getField() {
        int i = flowSeed + 1;
        flowCounter = i % 128;
        Field field;
        if ((i % 2 != 0 ? 86 : 10) != 10) {
            field = this.field;
            ((ValueHolder2) null).superHashCode();
        } else {
            field = this.field;
        }
        return field;
    }

    /**
     * Tests only the field reference; the counter updates do not change the result.
     */
    private boolean hasField() {
        int i = this.field != null ? 34 : 21;
        if (i != 21) {
            int i1 = flowSeed + 93;
            flowCounter = i1 % 128;
            return true;
        }
        int i1 = flowCounter + 31;
        flowSeed = i1 % 128;
        int i2 = i1 % 2;
        return false;
    }

    private boolean hasCollection() {
        int i = flowCounter + 57;
        flowSeed = i % 128;
        if ((i % 2 == 0 ? 1 : 0) != 0) {
            Collection collection = this.collection;
            ((ValueHolder2) null).superHashCode();
            int i1 = collection != null ? 64 : 98;
            if (i1 == 64) {
                return true;
            }
        } else if (this.collection != null) {
            return true;
        }
        int i1 = flowSeed + 17;
        flowCounter = i1 % 128;
        int i2 = i1 % 2;
        return false;
    }

    private boolean hasMap() {
        int i = flowCounter + 29;
        flowSeed = i % 128;
        if ((i % 2 == 0 ? 0 : 1) != 1) {
            Map map = this.map;
            ((ValueHolder2) null).superHashCode();
            int i1 = map != null ? 0 : 1;
            if (i1 != 1) {
                return true;
            }
        } else if (this.map != null) {
            return true;
        }
        int i1 = flowCounter + 103;
        flowSeed = i1 % 128;
        if (i1 % 2 == 0) {
            int length = ((Object[]) null).length;
            return false;
        }
        return false;
    }

    private Collection getCollection() {
        int i = flowCounter + 83;
        flowSeed = i % 128;
        int i1 = i % 2;
        Collection collection = this.collection;
        int i2 = flowCounter + 121;
        flowSeed = i2 % 128;
        int i3 = i2 % 2;
        return collection;
    }

    private Map getMap() {
        int i = flowSeed + 49;
        flowCounter = i % 128;
        Map map;
        if ((i % 2 != 0 ? 0 : 1) != 1) {
            map = this.map;
            ((ValueHolder2) null).superHashCode();
        } else {
            map = this.map;
        }
        return map;
    }

    private Invocation getDelegate() {
        int i = flowSeed + 17;
        flowCounter = i % 128;
        int i1 = i % 2;
        Invocation delegate = this.delegate;
        int i2 = flowCounter + 55;
        flowSeed = i2 % 128;
        if ((i2 % 2 == 0 ? 67 : 73) != 67) {
            return delegate;
        }
        int length = ((Object[]) null).length;
        return delegate;
    }

    @Override
    public final Object invoke(final String s, final List<Object> list, final CallContext context, final ExecutionContext executionContext) {
        // Two-stage dispatch: the hash picks a candidate case cheaply and equals confirms it, so a
        // different string with a colliding hash falls to -1. A null name throws
        // NullPointerException here.
        int hashCode = s.hashCode();
        // i starts at 8 because the 700591008 case leaves it unchanged on a match, which selects
        // getDelegate; every other case assigns its own code or -1.
        int i = 8;
        int i1 = 1;
        switch (hashCode) {
            case -2039060844:
                // A match gives 0, which differs from 1, so i becomes 5 and getCollection runs;
                // the inverted tests in the other cases work the same way, for instance 88 rather
                // than 84 selects 3.
                if ((s.equals(decode("",
                        TextUtils.lastIndexOf("", '0', 0, 0) + 1).intern()) ? 0 : 1) != 1) {
                    i = 5;
                    break;
                }
                i = -1;
                break;
            case -1249356250:
                if (s.equals(decode("",
                        ViewConfiguration.getPressedStateDuration() >> 16).intern())) {
                    int i2 = flowSeed + 91;
                    flowCounter = i2 % 128;
                    int i3 = i2 % 2;
                    i = 7;
                    break;
                }
                i = -1;
                break;
            case 100472786:
                if (s.equals(decode("",
                        ViewConfiguration.getJumpTapTimeout() >> 16).intern())) {
                    i = 6;
                    break;
                }
                i = -1;
                break;
            case 429960040:
                if ((!s.equals(decode("",
                        Color.green(0)).intern()) ? 0 : i1) != 0) {
                    int i2 = flowCounter + 87;
                    flowSeed = i2 % 128;
                    int i3 = i2 % 2;
                    i = 4;
                    break;
                }
                i = -1;
                break;
            case 700591008:
                {
                    if ((s.equals(decode("",
                            Color.red(0)).intern()) ? 0 : i1) != 0) {
                        i = -1;
                        break;
                    }
                    int i2 = flowSeed + 113;
                    flowCounter = i2 % 128;
                    int i3 = i2 % 2;
                    break;
                }
            case 1406685743:
                if (s.equals(decode("",
                        View.getDefaultSize(0, 0)).intern())) {
                    i = 1;
                    break;
                }
                i = -1;
                break;
            case 1953253188:
                if ((s.equals(decode("",
                        ViewConfiguration.getDoubleTapTimeout() >> 16).intern()) ? 88 : 84) != 88) {
                    i = -1;
                    break;
                }
                i = 3;
                break;
            case 1967798203:
                if ((s.equals(decode("",
                        ViewConfiguration.getScrollBarSize() >> 8).intern()) ? 65 : 30) != 65) {
                    i = -1;
                    break;
                }
                i = 0;
                break;
            case 2058833392:
                if ((s.equals(decode("",
                        -1 - TextUtils.lastIndexOf("", '0', 0)).intern()) ? 27 : 56) != 56) {
                    i = 2;
                    break;
                }
                i = -1;
                break;
            default:
                i = -1;
                break;
        }
        // Codes 0 to 8 map to getValue, setValue, hasField, getField, hasCollection,
        // getCollection, hasMap, getMap and getDelegate, with boolean results boxed; setValue
        // receives what getArgument returns for index 0 of list, and its case returns null.
        switch (i) {
            case 0:
                return this.getValue();
            case 1:
                this.setValue((T) this.getArgument(list, 0, Object.class));
                return null;
            case 2:
                return this.hasField();
            case 3:
                return this.getField();
            case 4:
                return this.hasCollection();
            case 5:
                return this.getCollection();
            case 6:
                return this.hasMap();
            case 7:
                return this.getMap();
            case 8:
                return this.getDelegate();
            default:
                return null;
        }
    }

    // Decodes an obfuscated string constant
    private static String decode(String s, int i) {
        // A null s leaves chars null; the working array comes from CharCipher.prepare given the
        // key, chars and i.
        char[] chars = s != null ? s.toCharArray() : null;
        String result;
        // Holding CharCipher.lock keeps the shared index and offset fields from being changed by
        // another thread mid-loop.
        synchronized (CharCipher.lock) {
            char[] decoded = CharCipher.prepare(decodeKey, chars, i);
            // The first four characters act as a rotating mask and are dropped from the result;
            // each later character is XORed with mask slot index % 4 and with offset times
            // decodeKey, truncated to a char, so index 6 uses slot 2 and offset 2.
            CharCipher.index = 4;
            while (CharCipher.index < decoded.length) {
                CharCipher.offset = CharCipher.index - 4;
                decoded[CharCipher.index] = (char) (int) (decoded[CharCipher.index] ^ decoded[CharCipher.index % 4] ^ CharCipher.offset * decodeKey);
                CharCipher.index++;
            }
            result = new String(decoded, 4, decoded.length - 4);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
