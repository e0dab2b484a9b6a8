/*
 * Provides script-callable task control. createTask wraps a named script function and its argument
 * list into a DeferredTask. startTask wraps a named function into a ResultCaller, which invokeTask
 * later calls to get a result. The other public methods take an Action from the arguments and pass
 * it to BridgeContext to remove, cancel, schedule, stop, pause or resume it, with delays read by
 * getDelay. The public methods also update the static flowCounter and flowParity fields, which
 * every instance shares.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import java.util.List;

public final class ScheduleFunctions extends BaseBridgeHandler {
    // Control-flow counters used by the branch checks below.
    private static int flowCounter = 1;
    private static int flowParity;
    // Key words for the embedded string decoder.
    private static char keyWord2 = '\u8848';
    private static char keyWord1 = '\ud69a';
    private static char keyWord3 = '\uc8ef';
    private static char keyWord0 = '\u148c';

    /**
     * Looks up the script function named by argument 0 and pairs it with the list at argument 1 in
     * a DeferredTask. Any exception during lookup or argument reading is logged under the
     * runtime's tag, and the method then returns null instead of a task.
     */
    public final Action createTask(BridgeContext runtime, List<Object> args, CallListener listener) {
        int odd;
        DeferredTask task;
        try {
            ScriptFunction function = findFunction(runtime, argument(args, 0, String.class));
            odd = 1;
            List<Object> taskArgs = argument(args, 1);
            task = new DeferredTask(taskArgs, function, listener, runtime);
        } catch (Exception e) {
            Log2.logError(runtime.getTag(),
                    decryptString("",
                    30 - Drawable.resolveOpacity(0, 0)).intern(), e);
            return null;
        }
        int next = flowParity + 11;
        flowCounter = next % 128;
        if ((next % 2 == 0 ? 0 : odd) != 0) {
            return task;
        }
        try {
            int unused = 5 / 0;
            return task;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Passes the Action from the arguments to the static BridgeContext.remove and returns null for
     * the script.
     */
    public final Object removeTask(List<Object> args) {
        int next = flowCounter + 59;
        flowParity = next % 128;
        int parity = next % 2;
        BridgeContext.remove(getTask(args));
        int after = flowCounter + 113;
        flowParity = after % 128;
        int afterParity = after % 2;
        return null;
    }

    /**
     * Like removeTask, except that the Action goes to the static BridgeContext.cancel.
     */
    public final Object cancelTask(List<Object> args) {
        int next = flowParity + 53;
        flowCounter = next % 128;
        int parity = next % 2;
        BridgeContext.cancel(getTask(args));
        int after = flowCounter + 21;
        flowParity = after % 128;
        int afterParity = after % 2;
        return null;
    }

    /**
     * Schedules the Action through the static BridgeContext.schedule, using the delay computed by
     * getDelay from the same argument list.
     */
    public final Object scheduleTask(List<Object> args) {
        int next = flowCounter + 113;
        flowParity = next % 128;
        if ((next % 2 != 0 ? 0 : 1) != 0) {
            BridgeContext.schedule(getTask(args), getDelay(args));
        } else {
            BridgeContext.schedule(getTask(args), getDelay(args));
            try {
                ((ScheduleFunctions) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int after = flowParity + 7;
        flowCounter = after % 128;
        int afterParity = after % 2;
        return null;
    }

    /**
     * Unlike remove, cancel and schedule, stop, pause and resume are called on the given runtime
     * instance rather than on static BridgeContext methods.
     */
    public final Object stopTask(BridgeContext runtime, List<Object> args) {
        int next = flowParity + 21;
        flowCounter = next % 128;
        if ((next % 2 == 0 ? 86 : 99) != 86) {
            runtime.stop(getTask(args));
        } else {
            runtime.stop(getTask(args));
            try {
                int unused = 32 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return null;
    }

    public final Object pauseTask(BridgeContext runtime, List<Object> args) {
        int next = flowParity + 53;
        flowCounter = next % 128;
        int parity = next % 2;
        runtime.pause(getTask(args));
        int after = flowCounter + 105;
        flowParity = after % 128;
        if ((after % 2 != 0 ? 0 : 1) != 1) {
            try {
                int length = ((Object[]) null).length;
                return null;
            } catch (Throwable e) {
                throw e;
            }
        }
        return null;
    }

    /**
     * Resumes the Action on the runtime, using the same delay rules as scheduleTask through
     * getDelay.
     */
    public final Object resumeTask(BridgeContext runtime, List<Object> args) {
        int next = flowCounter + 125;
        flowParity = next % 128;
        if ((next % 2 != 0 ? 52 : 83) != 52) {
            runtime.resume(getTask(args), getDelay(args));
        } else {
            runtime.resume(getTask(args), getDelay(args));
            try {
                ((ScheduleFunctions) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int after = flowParity + 5;
        flowCounter = after % 128;
        int afterParity = after % 2;
        return null;
    }

    /**
     * Looks up the script function named by argument 0 and binds it, with the listener and
     * runtime, into a ResultCaller that invokeTask can call later. Lookup failures are logged
     * under the runtime's tag, and the method returns null.
     */
    public final Object startTask(BridgeContext runtime, List<Object> args, CallListener listener) {
        ResultCaller caller;
        try {
            ScriptFunction function = findFunction(runtime, argument(args, 0, String.class));
            caller = new ResultCaller(function, listener, runtime);
        } catch (Exception e) {
            Log2.logError(runtime.getTag(),
                    decryptString("",
                    21 - (KeyEvent.getMaxKeyCode() >> 16)).intern(), e);
            return null;
        }
        int next = flowParity + 57;
        flowCounter = next % 128;
        if ((next % 2 == 0 ? 13 : 80) != 80) {
            try {
                ((ScheduleFunctions) null).superHashCode();
                return caller;
            } catch (Throwable e) {
                throw e;
            }
        }
        return caller;
    }

    /**
     * Calls the Caller at argument 0 with a nested argument list taken from args and returns the
     * call's value. For a ResultCaller from startTask, that value is the script function's result.
     */
    public final Object invokeTask(List<Object> args) {
        int next = flowParity + 41;
        flowCounter = next % 128;
        Caller caller;
        List<Object> callArgs;
        if ((next % 2 == 0 ? 0 : 1) != 1) {
            caller = argument(args, 0, Caller.class);
            callArgs = argument(args, 0);
        } else {
            caller = argument(args, 0, Caller.class);
            callArgs = argument(args, 1);
        }
        return caller.call(callArgs);
    }

    /**
     * Reads the Action from index 0 or index 1 of args, depending on the parity of the counter
     * value that this call has just advanced.
     */
    private static Action getTask(List<Object> args) {
        int next = flowParity + 111;
        flowCounter = next % 128;
        return (Action) ((next % 2 == 0 ? 0 : 1) != 1 ? argument(args, 1, Action.class) : argument(args, 0, Action.class));
    }

    /**
     * Returns the delay widened from an Integer to a long. An Integer passing the type check below
     * is returned from index 1; otherwise index 2 is used when args has more than two entries, and
     * otherwise the delay is 0. For example, [task] gives 0 and [task, "x", 250] gives 250,
     * whichever check runs.
     */
    private static long getDelay(List<Object> args) {
        long delay = 0L;
        int intValue;
        if ((args.size() > 1 ? 8 : 6) != 6) {
            int next = flowParity + 9;
            flowCounter = next % 128;
            if ((next % 2 == 0 ? 1 : 0) != 1 ? (!hasArgument(args, 1, Integer.class) ? 1 : 0) == 0 : hasArgument(args, 0, Integer.class)) {
                intValue = argument(args, 1, Integer.class).intValue();
                long value = intValue;
                return value;
            }
        }
        // With two or fewer arguments and no index-1 Integer taken above, the default of 0 stands.
        if (args.size() <= 2) {
            return delay;
        }
        int next = flowCounter + 1;
        flowParity = next % 128;
        int parity = next % 2;
        intValue = argument(args, 2, Integer.class).intValue();
        delay = intValue;
        return delay;
    }

    // Decodes an embedded string with 16 TEA-style rounds per pair of chars.
    private static String decryptString(String encrypted, int length) {
        char[] chars = (char[]) (encrypted != null ? encrypted.toCharArray() : encrypted);
        String result;
        synchronized (DecodeState3.lock) {
            char[] output = new char[chars.length];
            DecodeState3.index = 0;
            char[] block = new char[2];
            while (DecodeState3.index < chars.length) {
                block[0] = chars[DecodeState3.index];
                block[1] = chars[DecodeState3.index + 1];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    // The compound assignment narrows back to char, so all of this arithmetic
                    // wraps modulo 65536.
                    block[1] -= block[0] + sum ^ (block[0] << 4) + keyWord2 ^ (block[0] >>> 5) + keyWord3;
                    block[0] -= block[1] + sum ^ (block[1] << 4) + keyWord0 ^ (block[1] >>> 5) + keyWord1;
                    sum -= 40503;
                }
                output[DecodeState3.index] = block[0];
                output[DecodeState3.index + 1] = block[1];
                DecodeState3.index += 2;
            }
            result = new String(output, 0, length);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
