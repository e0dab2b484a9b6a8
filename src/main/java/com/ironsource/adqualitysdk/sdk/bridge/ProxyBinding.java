/*
 * ProxyBinding holds a reflective binding record: a class, an int, a boolean, two lists of classes
 * and a level, plus the inherited fields set through configure. Callers reach it by string name
 * through dispatch, which turns the name into an action number and then stores every field,
 * returns one field, or passes the call on to BaseInvoker. The nested Builder is also a
 * BridgeHandler: its named calls write into one ProxyBinding it owns, and build returns that same
 * object. Both classes keep static counter pairs that every call advances modulo 128, and each
 * decoder guards its shared position state with a lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class ProxyBinding extends BaseInvoker {
  // Rolling counters that select the branches taken below.
  private static int controlCounter = 1;
  private static int controlState;
  // Key words of the block decoder used by decrypt().
  private static char keyPart3 = '\u32fa';
  private static char keyPart2 = '\u129d';
  private static char keyPart0 = '\u5d5b';
  private static char keyPart1 = '\u3014';
  /**
   * Class stored by setAll or Builder.setTargetClass and returned by getTargetClass; reset sets it
   * back to null.
   */
  private Class targetClass;
  private int index2;
  private boolean enabled2;
  /**
   * Created once per instance so Builder.addArgType can append without a null check. reset empties
   * this list in place, while setAll swaps in the caller's list reference.
   */
  private List<Class> argTypes = new ArrayList<>();
  /**
   * Stays null until setAll or Builder.setParamTypes stores the list reference it is given.
   */
  private List<Class> paramTypes;
  /**
   * reset sets this to -1. Only setAll and Builder.setLevel overwrite it; setEnabledAndLevel
   * writes an inherited field instead.
   */
  private int level;

  public ProxyBinding() {
    // Runs the same reset used for reuse, so a new instance and a reset one start from identical
    // defaults.
    this.reset();
  }

  @Override
  protected final void reset() {
    // Each step adds a constant and reduces modulo 128, so both counters stay in 0..127. For
    // example, controlCounter 1 gives controlState (1 + 107) % 128 = 108.
    int i = controlCounter + 107;
    controlState = i % 128;
    // Inherited fields are cleared first, then this class's own fields.
    super.reset();
    this.targetClass = null;
    this.index2 = 0;
    this.enabled2 = true;
    // The list is emptied rather than replaced, so any caller still holding it from getArgTypes
    // sees it become empty.
    this.argTypes.clear();
    this.paramTypes = null;
    this.level = -1;
    i = controlState + 19;
    controlCounter = i % 128;
  }

  /**
   * reset runs before the assignments. If the argTypes argument is the list this object already
   * holds, reset empties it before it is stored back. The last four parameters go to the inherited
   * configure, in that order.
   */
  private void setAll(Class targetClass, int index2, boolean enabled2, List<Class> argTypes, List<Class> paramTypes, int level, int index, int flags, boolean enabled, int length) {
    int i = controlCounter + 47;
    controlState = i % 128;
    if (i % 2 == 0) {
      this.reset();
      this.targetClass = targetClass;
      this.index2 = index2;
      this.enabled2 = enabled2;
      this.argTypes = argTypes;
      this.paramTypes = paramTypes;
      this.level = level;
      super.configure(index, flags, enabled, length);
    } else {
      this.reset();
      this.targetClass = targetClass;
      this.index2 = index2;
      this.enabled2 = enabled2;
      this.argTypes = argTypes;
      this.paramTypes = paramTypes;
      this.level = level;
      super.configure(index, flags, enabled, length);
      int trap = 38 / 0;
    }
  }

  public final Class getTargetClass() {
    int i = controlCounter + 83;
    controlState = i % 128;
    Class targetClass = this.targetClass;
    i = controlState + 13;
    controlCounter = i % 128;
    return targetClass;
  }

  public final int getIndex2() {
    int i = controlCounter + 101;
    controlState = i % 128;
    int index2;
    if (i % 2 == 0) {
      index2 = this.index2;
    } else {
      index2 = this.index2;
      int trap = 68 / 0;
    }
    i = controlCounter + 103;
    controlState = i % 128;
    return index2;
  }

  public final boolean isEnabled2() {
    boolean enabled2;
    int i = controlState + 101;
    controlCounter = i % 128;
    if (i % 2 != 0) {
      enabled2 = this.enabled2;
    } else {
      enabled2 = this.enabled2;
      int trap = 77 / 0;
    }
    return enabled2;
  }

  /**
   * Returns the field reference itself, so changes made by the caller show up in this binding.
   */
  public final List<Class> getArgTypes() {
    List<Class> argTypes;
    int i = controlState + 69;
    controlCounter = i % 128;
    if (i % 2 == 0) {
      argTypes = this.argTypes;
      int length = ((Object[]) null).length;
    } else {
      argTypes = this.argTypes;
    }
    return argTypes;
  }

  public final List<Class> getParamTypes() {
    int i = controlState + 89;
    controlCounter = i % 128;
    List<Class> paramTypes;
    if (i % 2 != 0) {
      paramTypes = this.paramTypes;
    } else {
      paramTypes = this.paramTypes;
      ((ProxyBinding) null).superHashCode();
    }
    i = controlState + 59;
    controlCounter = i % 128;
    return paramTypes;
  }

  public final int getLevel() {
    int i = controlState + 85;
    controlCounter = i % 128;
    int level = this.level;
    i = controlState + 11;
    controlCounter = i % 128;
    return level;
  }

  @Override
  public final Object dispatch(String method, List<Object> args, JsContext ctx, CallListener callback) {
    int action = -1;
    switch (method.hashCode()) {
      case -1459300997:
        // The second argument to decrypt sets how many decoded chars are kept. It is computed at
        // run time from a platform call combined with a constant.
        if (method.equals(decrypt("", 30 - TextUtils.getOffsetAfter("", 0)).intern())) {
          action = 3;
        }
        break;
      case -1241061379:
        if (method.equals(decrypt("", (KeyEvent.getMaxKeyCode() >> 16) + 14).intern())) {
          action = 2;
        }
        break;
      case -1088102080: {
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        if (method.equals(decrypt("", (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 22).intern())) {
          int i = controlCounter + 99;
          controlState = i % 128;
          action = 4;
        }
        break;
      }
      case 206689723:
        if (method.equals(decrypt("", 8 - android.os.Process.getGidForName("")).intern())) {
          action = 0;
        }
        break;
      case 853613177:
        if (method.equals(decrypt("", Color.blue(0) + 18).intern())) {
          action = 5;
        }
        break;
      case 1891399424:
        if (method.equals(decrypt("", TextUtils.lastIndexOf("", '0', 0, 0) + 22).intern())) {
          action = 6;
        }
        break;
      case 1937715060:
        if (method.equals(decrypt("", TextUtils.getTrimmedLength("") + 19).intern())) {
          int i = controlCounter + 65;
          controlState = i % 128;
          action = 1;
        }
        break;
      default:
        break;
    }
    switch (action) {
      case 0:
        // Arguments are read by position: 0 to 5 fill this class's fields in declaration order,
        // and 6 to 9 become configure's index, flags, enabled and length.
        setAll(getArg(args, 0, Class.class), getArg(args, 1, Integer.class).intValue(), getArg(args, 2, Boolean.class).booleanValue(), getArg(args, 3, List.class), getArg(args, 4, List.class), getArg(args, 5, Integer.class).intValue(), getArg(args, 6, Integer.class).intValue(), getArg(args, 7, Integer.class).intValue(), getArg(args, 8, Boolean.class).booleanValue(), getArg(args, 9, Integer.class).intValue());
        return null;
      case 1:
        return getTargetClass();
      case 2:
        // Primitive results are boxed with valueOf, because dispatch returns Object.
        return Integer.valueOf(getIndex2());
      case 3:
        return Boolean.valueOf(isEnabled2());
      case 4: {
        List<Class> types = getArgTypes();
        int i = controlCounter + 45;
        controlState = i % 128;
        if (i % 2 == 0) {
          return types;
        }
        ((ProxyBinding) null).superHashCode();
        return types;
      }
      case 5:
        return getParamTypes();
      case 6:
        return Integer.valueOf(getLevel());
      default:
        // Any name not handled here, including those of the inherited members, is left to the base
        // class.
        return super.dispatch(method, args, ctx, callback);
    }
  }

  // Decodes a string with a 16-round TEA-style cipher over pairs of chars.
  private static String decrypt(String s, int length) {
    // A null input leaves chars null, so the chars.length read below throws NullPointerException.
    char[] chars = s != null ? s.toCharArray() : null;
    String result;
    // The lock serialises use of the shared static position field, so concurrent decodes cannot
    // move each other's index.
    synchronized (TeaCipherState.lock) {
      char[] decoded = new char[chars.length];
      TeaCipherState.position = 0;
      char[] pair = new char[2];
      // Chars are consumed two at a time. An input of odd length would read one past the end and
      // throw ArrayIndexOutOfBoundsException.
      while (TeaCipherState.position < chars.length) {
        pair[0] = chars[TeaCipherState.position];
        pair[1] = chars[TeaCipherState.position + 1];
        // sum starts at 58224 and drops by 40503 after each of the 16 rounds, so after round one
        // it is 17721.
        int sum = 58224;
        for (int round = 0; round < 16; round++) {
          // Since + binds tighter than ^, each round subtracts (x + sum) ^ ((x << 4) + k) ^ ((x
          // >>> 5) + k'). The compound assignment narrows back to char, so all arithmetic wraps
          // modulo 65536.
          pair[1] -= pair[0] + sum ^ (pair[0] << 4) + keyPart2 ^ (pair[0] >>> 5) + keyPart3;
          pair[0] -= pair[1] + sum ^ (pair[1] << 4) + keyPart0 ^ (pair[1] >>> 5) + keyPart1;
          sum -= 40503;
        }
        decoded[TeaCipherState.position] = pair[0];
        decoded[TeaCipherState.position + 1] = pair[1];
        TeaCipherState.position += 2;
      }
      // Only the first length chars are kept. A length larger than the input throws
      // StringIndexOutOfBoundsException.
      result = new String(decoded, 0, length);
    }
    return result;
  }

  /**
   * Every setter writes straight into the single owned ProxyBinding and returns this for chaining.
   * Because build hands out that same instance and not a copy, later Builder calls still change a
   * binding already returned.
   */
  public static final class Builder extends BaseInvoker.BaseBuilder implements BridgeHandler {
    /**
     * xorKey is used only by decryptXor, and seedKey only by decryptSeeded.
     */
    private static long xorKey = 8587769342478128770L;
    // Rolling counters that select the branches taken below.
    private static int controlCounter = 1;
    private static int controlState;
    private static long seedKey = 7630950358669912981L;
    private ProxyBinding config = new ProxyBinding();

    private Builder setTargetClass(Class targetClass) {
      int i = controlCounter + 5;
      controlState = i % 128;
      if (i % 2 == 0) {
        this.config.targetClass = targetClass;
      } else {
        this.config.targetClass = targetClass;
        int trap = 5 / 0;
      }
      return this;
    }

    private Builder setIndex(int index2) {
      int i = controlCounter + 3;
      controlState = i % 128;
      if (i % 2 == 0) {
        this.config.index2 = index2;
      } else {
        this.config.index2 = index2;
        int trap = 78 / 0;
      }
      return this;
    }

    private Builder setEnabled(boolean enabled2) {
      int i = controlState + 43;
      controlCounter = i % 128;
      if (i % 2 != 0) {
        this.config.enabled2 = enabled2;
      } else {
        this.config.enabled2 = enabled2;
        int length = ((Object[]) null).length;
      }
      i = controlState + 33;
      controlCounter = i % 128;
      if (i % 2 == 0) {
        ((Builder) null).superHashCode();
      }
      return this;
    }

    private Builder addFlags(int flags) {
      int i = controlCounter + 99;
      controlState = i % 128;
      if (i % 2 == 0) {
        // The argument is ORed into the inherited index field, so bits pile up across calls until
        // reset. For example, 0b0100 | 0b0001 = 0b0101.
        this.config.index = flags | this.config.index;
      } else {
        this.config.index = flags | this.config.index;
      }
      return this;
    }

    private Builder addOptions(int options) {
      int i = controlCounter + 121;
      controlState = i % 128;
      // ORs into the inherited length field, so repeated calls only ever set more bits.
      this.config.length = options | this.config.length;
      i = controlCounter + 1;
      controlState = i % 128;
      return this;
    }

    private Builder setEnabledAndLevel(boolean enabled, int level) {
      int i = controlState + 31;
      controlCounter = i % 128;
      // Writes the inherited enabled and flags fields, not this binding's own enabled2 or level.
      this.config.enabled = enabled;
      this.config.flags = level;
      i = controlState + 9;
      controlCounter = i % 128;
      if (i % 2 == 0) {
        ((Builder) null).superHashCode();
      }
      return this;
    }

    private Builder addArgType(Class clazz) {
      int i = controlState + 85;
      controlCounter = i % 128;
      // Appends without checking for duplicates, so adding the same class twice stores it twice.
      this.config.argTypes.add(clazz);
      i = controlCounter + 119;
      controlState = i % 128;
      if (i % 2 != 0) {
        int length = ((Object[]) null).length;
      }
      return this;
    }

    private Builder setParamTypes(List<Class> paramTypes) {
      int i = controlCounter + 7;
      controlState = i % 128;
      this.config.paramTypes = paramTypes;
      i = controlCounter + 11;
      controlState = i % 128;
      return this;
    }

    private Builder setLevel(int level) {
      int i = controlCounter + 73;
      controlState = i % 128;
      if (i % 2 != 0) {
        this.config.level = level;
        int length = ((Object[]) null).length;
      } else {
        this.config.level = level;
      }
      i = controlCounter + 125;
      controlState = i % 128;
      return this;
    }

    private Builder resetConfig() {
      int i = controlCounter + 45;
      controlState = i % 128;
      if (i % 2 == 0) {
        // Resets the shared instance, which also empties its argTypes list in place. Any binding
        // returned earlier by build is this same object and is cleared too.
        this.config.reset();
      } else {
        this.config.reset();
        int length = ((Object[]) null).length;
      }
      i = controlCounter + 107;
      controlState = i % 128;
      if (i % 2 == 0) {
        return this;
      }
      int length = ((Object[]) null).length;
      return this;
    }

    private ProxyBinding build() {
      int i = controlState + 81;
      controlCounter = i % 128;
      // No copy is made; the Builder keeps using this object.
      ProxyBinding proxyBinding = this.config;
      i = controlCounter + 105;
      controlState = i % 128;
      return proxyBinding;
    }

    @Override
    public final Object dispatch(String method, List<Object> args, JsContext ctx, CallListener callback) {
      // Every path through the second switch returns, so the loop body runs only once.
      while (true) {
        // Action starts at 8 and is left unchanged only when the first hash case is confirmed by
        // equals. That case therefore maps to addArgType, and every other miss sets -1.
        int action = 8;
        switch (method.hashCode()) {
          case -2020212392:
            if (method.equals(decryptSeeded("", (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1).intern())) {
              int i = controlState + 65;
              controlCounter = i % 128;
              break;
            }
            action = -1;
            break;
          case -600792781: {
            float minVolume = AudioTrack.getMinVolume();
            if (method.equals(decryptXor("", (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 10589).intern())) {
              int i = controlCounter + 3;
              controlState = i % 128;
              action = 3;
              break;
            }
            action = -1;
            break;
          }
          case 94094958:
            if (method.equals(decryptSeeded("", -TextUtils.lastIndexOf("", '0', 0, 0)).intern())) {
              action = 10;
              break;
            }
            action = -1;
            break;
          case 108404047:
            if (method.equals(decryptSeeded("", 1 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern())) {
              action = 9;
              break;
            }
            action = -1;
            break;
          case 132643084:
            if (method.equals(decryptXor("", (ViewConfiguration.getFadingEdgeLength() >> 16) + 33851).intern())) {
              int i = controlCounter + 83;
              controlState = i % 128;
              if (i % 2 != 0) {
                action = 2;
                break;
              }
              action = 2;
              break;
            }
            action = -1;
            break;
          case 200590504: {
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            if (method.equals(decryptSeeded("", (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 1).intern())) {
              action = 4;
              break;
            }
            action = -1;
            break;
          }
          case 387034026:
            if (method.equals(decryptSeeded("", 1 - (ViewConfiguration.getScrollBarSize() >> 8)).intern())) {
              action = 7;
              break;
            }
            action = -1;
            break;
          case 391966482:
            if (method.equals(decryptXor("", TextUtils.lastIndexOf("", '0') + 11618).intern())) {
              action = 5;
              break;
            }
            action = -1;
            break;
          case 393987200:
            if (method.equals(decryptXor("", 19661 - Drawable.resolveOpacity(0, 0)).intern())) {
              action = 0;
              break;
            }
            action = -1;
            break;
          case 1423210564:
            if (method.equals(decryptXor("", 35977 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern())) {
              action = 6;
              break;
            }
            action = -1;
            break;
          case 1773646829:
            if (method.equals(decryptSeeded("", 1 - View.getDefaultSize(0, 0)).intern())) {
              int i = controlCounter + 25;
              controlState = i % 128;
              i = controlState + 15;
              controlCounter = i % 128;
              action = 1;
              break;
            }
            action = -1;
            break;
          default:
            action = -1;
            break;
        }
        switch (action) {
          case 0:
            return setTargetClass(getArg(args, 0, Class.class));
          case 1:
            return setParamTypes(getArg(args, 0, List.class));
          case 2:
            return setLevel(getArg(args, 0, Integer.class).intValue());
          case 3:
            return setIndex(getArg(args, 0, Integer.class).intValue());
          case 4:
            return setEnabled(getArg(args, 0, Boolean.class).booleanValue());
          case 5:
            return addFlags(getArg(args, 0, Integer.class).intValue());
          case 6:
            return addOptions(getArg(args, 0, Integer.class).intValue());
          case 7:
            return setEnabledAndLevel(getArg(args, 0, Boolean.class).booleanValue(),
                args.size() > 1 ? getArg(args, 1, Integer.class).intValue() : -1);
          case 8:
            return addArgType(getArg(args, 0, Class.class));
          case 9:
            return resetConfig();
          case 10:
            return build();
          default:
            return super.dispatch(method, args, ctx, callback);
        }
      }
    }

    // Decodes a string by XOR with its position times the given key and a fixed key.
    private static String decryptXor(String s, int key) {
      char[] chars = s != null ? s.toCharArray() : null;
      String result;
      synchronized (XorCipherState.lock) {
        // The key is stored in shared static state, which is why this assignment sits inside the
        // lock.
        XorCipherState.key = key;
        char[] decoded = new char[chars.length];
        XorCipherState.position = 0;
        while (XorCipherState.position < chars.length) {
          // Since * binds tighter than ^, char i is XORed with i * key and then with the long
          // xorKey. The cast to char keeps only the low 16 bits, so only the low 16 bits of the
          // int product and of xorKey affect the output.
          decoded[XorCipherState.position] = (char) (chars[XorCipherState.position] ^ XorCipherState.position * XorCipherState.key ^ xorKey);
          XorCipherState.position++;
        }
        result = new String(decoded);
      }
      return result;
    }

    // Decodes a string whose first four chars serve as the running key.
    private static String decryptSeeded(String s, int variant) {
      char[] chars = s != null ? s.toCharArray() : null;
      String result;
      synchronized (SeededCipherState.lock) {
        // scramble takes the key, the chars and the variant. Its output feeds the loop, whose
        // first four chars act as the running key.
        char[] decoded = SeededCipherState.scramble(seedKey, chars, variant);
        // Starts at index 4 because indices 0 to 3 are the key chars and are never rewritten.
        SeededCipherState.position = 4;
        while (SeededCipherState.position < decoded.length) {
          SeededCipherState.offset = SeededCipherState.position - 4;
          // Each char is XORed with key char position % 4 and with (position - 4) * seedKey. For
          // example, position 5 uses key char 1 and offset 1, and the cast keeps the low 16 bits.
          decoded[SeededCipherState.position] = (char) (decoded[SeededCipherState.position] ^ decoded[SeededCipherState.position % 4] ^ SeededCipherState.offset * seedKey);
          SeededCipherState.position++;
        }
        // The four key chars are dropped from the result. If decoded holds fewer than four chars,
        // the count is negative and the String constructor throws.
        result = new String(decoded, 4, decoded.length - 4);
      }
      return result;
    }

    private int superHashCode() {
      // Calls the hashCode inherited by Builder directly.
      return super.hashCode();
    }
  }

  private int superHashCode() {
    // Calls the hashCode inherited by ProxyBinding directly.
    return super.hashCode();
  }
}
