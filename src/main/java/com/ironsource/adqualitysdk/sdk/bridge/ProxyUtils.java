/*
 * Wraps an object in a dynamic proxy that implements a given interface plus ValueSupplier. The
 * proxy reports each call to a listener and then forwards it to the wrapped object. Calls to one
 * accessor name return the wrapped object itself instead of being forwarded. A listener failure is
 * logged and the call is still forwarded; an accessor failure is logged and yields null. isProxy
 * treats any Proxy instance that also implements ValueSupplier as such a wrapper.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class ProxyUtils {

    static final class ProxyInvocationHandler implements InvocationHandler {

        private Object target;
        private InvocationListener listener;

        ProxyInvocationHandler(Object obj, InvocationListener listener) {
            this.target = obj;
            this.listener = listener;
        }

        @Override
        public Object invoke(Object obj, Method method, Object[] args) throws Throwable {
            // Accessor calls skip both the listener and forwarding.
            if (isTargetAccessor(method)) {
                try {
                    return handleTargetAccessor(method);
                } catch (Throwable th) {
                    ErrorLogger.logError(decryptString("", 10 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern(), decryptString("", 30 - TextUtils.getOffsetAfter("", 0)).intern() + method.getName(), th, true);
                    return null;
                }
            } else {
                try {
                    // Every other call reaches the listener first. If the listener throws, the log
                    // text includes the target's toString, or a fallback when the target is null,
                    // and the method name.
                    this.listener.invokeTarget(obj, method, args);
                } catch (Throwable th2) {
                    ErrorLogger.logError(decryptString("", 9 - android.os.Process.getGidForName("")).intern(), decryptString("", Color.green(0) + 23).intern() + (this.target != null ? this.target.toString() : decryptString("", (ViewConfiguration.getTouchSlop() >> 8) + 4).intern()) + decryptString("", 8 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern() + method.getName(), th2, true);
                }
                // The target's return value is handed back unchanged; with no target, the call
                // returns null.
                return this.target != null ? method.invoke(this.target, args) : null;
            }
        }

        // Calls to this accessor hand out the wrapped target instead of being forwarded to it
        private static boolean isTargetAccessor(Method method) {
            String name = method.getName();
            // The hash is compared first, and equals then confirms the name, so a different name
            // with the same hash does not match.
            switch (name.hashCode()) {
                case 1622498214:
                    return name.equals(decryptString("", 20 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern());
                default:
                    return false;
            }
        }

        /**
         * Repeats the name check and returns the target only on a match; a null method gives null.
         */
        private Object handleTargetAccessor(Method method) {
            boolean matches = false;
            if (method != null) {
                switch (method.getName().hashCode()) {
                    case 1622498214:
                        if (method.getName().equals(decryptString("", Gravity.getAbsoluteGravity(0, 0) + 20).intern())) {
                            matches = true;
                            break;
                        }
                        break;
                    default:
                        break;
                }
                if (!matches) {
                    return null;
                }
                return getTarget();
            }
            return null;
        }

        private Object getTarget() {
            return this.target;
        }

        /**
         * The four key chars feed the mixing terms of decryptString's rounds.
         */
        private static char key0 = '\u6903';

        private static char key1 = '\u535c';

        private static char key2 = '\udd99';

        private static char key3 = '\u16ad';

        // Decrypts two chars at a time with 16 rounds and cuts the result to the given length
        private static String decryptString(String str, int length) {
            char[] encrypted = str != null ? str.toCharArray() : null;
            // DecodeState.index is a shared static counter, so decryption holds its lock.
            synchronized (DecodeState.lock) {
                char[] decrypted = new char[encrypted.length];
                DecodeState.index = 0;
                char[] block = new char[2];
                // Works on pairs of chars, reading index and index + 1 each pass.
                while (DecodeState.index < encrypted.length) {
                    block[0] = encrypted[DecodeState.index];
                    block[1] = encrypted[DecodeState.index + 1];
                    // The sum starts at 58224 and drops by 40503 after each of the 16 rounds. Each
                    // round updates the second char before the first, using the other char of the
                    // pair and the sum.
                    int sum = 58224;
                    int round = 0;
                    while (round < 16) {
                        block[1] -= block[0] + sum ^ (block[0] << 4) + key0 ^ (block[0] >>> 5) + key1;
                        block[0] -= block[1] + sum ^ (block[1] << 4) + key2 ^ (block[1] >>> 5) + key3;
                        sum -= 40503;
                        round++;
                    }
                    decrypted[DecodeState.index] = block[0];
                    decrypted[DecodeState.index + 1] = block[1];
                    DecodeState.index += 2;
                }
                // Keeps only the first length chars, which drops any trailing padding from the
                // pairs.
                str = new String(decrypted, 0, length);
            }
            return str;
        }

    }

    /**
     * Callback that each non-accessor call reaches before it is forwarded.
     */
    public interface InvocationListener {
        void invokeTarget(Object obj, Method method, Object[] args);
    }

    public static Object createProxy(Class<?> superClass, Object obj, InvocationListener listener) {
        // ValueSupplier is added as a marker so isProxy can recognize these proxies; the thread's
        // context class loader defines the proxy class.
        Class[] interfaces = {superClass, ValueSupplier.class};
        return Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), interfaces, new ProxyInvocationHandler(obj, listener));
    }

    public static boolean isProxy(Object obj) {
        return obj != null && Proxy.isProxyClass(obj.getClass()) && (obj instanceof ValueSupplier);
    }
}
