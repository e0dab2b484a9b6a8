/*
 * Represents an if/else step with an optional else branch. The condition is resolved once and its
 * truth picks which branch step evaluates. With no else branch, a false condition yields
 * Boolean.FALSE. toString rebuilds source-like text from decoded constant tokens, and the
 * condition and branch texts go between them. equals and hashCode compare all three parts and
 * treat null as equal only to null. Static counters step on most calls, and their parity picks
 * between two code paths.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

/**
 * An if [ else ] expression
 *
 *     if (true) {
 *     } else {
 *     }
 */
public final class ConditionalExpression extends Step {

    /**
     * Static step counters shared by all instances, kept in 0..127 by mod 128 and updated without
     * synchronization.
     */
    private static int index = 1, counter;
    /**
     * Eighteen round keys for decodeKey: entries 0..15 serve the 16 rounds, and entries 16 and 17
     * serve the final whitening. decodeKey clones this array, so the static copy stays as written.
     */
    private static int[] table = {-1973983016, 1156159144, 1503363115, 653585960, 1124672915, 1230938762, 611444753, 392607441, -97268812, -80650726, 620590951, -866602559, -147214780, 1025938468, 436290299, 985072730, 1568029149, -1923027286};
    private Node2 condition;
    /**
     * Evaluated without a null check, so it must be non-null whenever the condition turns out
     * true.
     */
    private Step ifTrue;
    /**
     * Optional. When null, a false condition evaluates to Boolean.FALSE and toString leaves out
     * the else part.
     */
    private Step ifFalse;

    public ConditionalExpression(Node2 condition, Step ifTrue, Step ifFalse) {
        this.condition = condition;
        this.ifTrue = ifTrue;
        this.ifFalse = ifFalse;
    }

    /**
     * If the condition holds evaluate the true branch, otherwise the false branch or FALSE when absent.
     */
    @Override
    public Result2 evaluate(ExecutionContext context, BridgeContext bridge) {
        // The condition is resolved exactly once per evaluation, so its side effects happen once,
        // before either branch runs.
        boolean isTrue = condition.resolve(context, bridge).isTrue();
        int zero = 0;
        if ((isTrue ? 1 : 0) != 1) {
            Step ifFalse = this.ifFalse;
            if (ifFalse != null) {
                return ifFalse.evaluate(context, bridge);
            }
            // No else branch: the result is a fresh Boolean.FALSE rather than null, so callers can
            // still test its truth.
            Result2 result2 = new Result2(Boolean.FALSE);
            int step = index + 45;
            counter = step % 128;
            if ((step % 2 == 0 ? 1 : zero) != 0) {
                return result2;
            }
            try {
                ((ConditionalExpression) null).superHashCode();
                return result2;
            } catch (Throwable e) {
                throw e;
            }
        }
        int step = index + 15;
        counter = step % 128;
        int parity = step % 2;
        // True condition: the true branch's result is returned unchanged.
        return ifTrue.evaluate(context, bridge);
    }

    /**
     * Rebuild conditional expression similar in input
     *
     * @return String
     */
    @Override
    public String toString() {
        // Each token comes from decodeKey with a fixed int pair, and its second argument is the
        // token's char count, computed from framework calls. The output order is: a prefix, the
        // condition, a separator, a token chosen by whether the true branch is a SequenceNode,
        // then the true branch itself.
        StringBuilder sb = new StringBuilder();
        sb.append(decodeKey(new int[]{-19033011, -1945033549}, 4 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern());
        sb.append(condition);
        sb.append(decodeKey(new int[]{1125715309, 1049795984}, 1 - ExpandableListView.getPackedPositionGroup(0L)).intern());
        int step;
        // A SequenceNode branch gets one token pair and any other step gets the other. The same
        // choice is repeated for the else branch below.
        if ((ifTrue instanceof SequenceNode ? 1 : 0) != 0) {
            int[] encoded = {-1195882225, 754388231};
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            sb.append(decodeKey(encoded, zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1).intern());
            step = index + 109;
        } else {
            sb.append(decodeKey(new int[]{-21287915, -1678978141}, 1 - Color.argb(0, 0, 0, 0)).intern());
            step = index + 111;
        }
        counter = step % 128;
        int parity = step % 2;
        sb.append(ifTrue);
        Step ifFalse = this.ifFalse;
        // The else part is written only when a false branch exists. It is a token picked by branch
        // kind, a fixed middle token, another token picked by branch kind, then the branch.
        if (ifFalse != null) {
            int next = counter + 27;
            index = next % 128;
            if (next % 2 == 0) {
                boolean isSequence = ifFalse instanceof SequenceNode;
                int marker;
                try {
                    ((ConditionalExpression) null).superHashCode();
                    marker = isSequence ? 0 : 1;
                } catch (Throwable e) {
                    throw e;
                }
                if (marker != 0) {
                    sb.append(decodeKey(new int[]{-21287915, -1678978141}, View.MeasureSpec.makeMeasureSpec(0, 0) + 1).intern());
                } else {
                    int[] encoded = {-1195882225, 754388231};
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    sb.append(decodeKey(encoded, elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1).intern());
                }
            } else if ((ifFalse instanceof SequenceNode ? 41 : 9) == 9) {
                sb.append(decodeKey(new int[]{-21287915, -1678978141}, View.MeasureSpec.makeMeasureSpec(0, 0) + 1).intern());
            } else {
                int[] encoded = {-1195882225, 754388231};
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                sb.append(decodeKey(encoded, elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1).intern());
            }
            sb.append(decodeKey(new int[]{-2022742216, -991579111}, 4 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern());
            // This reads the field again instead of the local copy; both refer to the same step,
            // so the result is the same.
            if (this.ifFalse instanceof SequenceNode) {
                int next2 = counter + 47;
                index = next2 % 128;
                int parity2 = next2 % 2;
                sb.append(decodeKey(new int[]{-1195882225, 754388231}, 1 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern());
            } else {
                int[] encoded = {-21287915, -1678978141};
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                sb.append(decodeKey(encoded, -(packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)).intern());
            }
            sb.append(this.ifFalse);
        }
        return sb.toString();
    }

    /**
     * Two expressions are equal when they are the same object, or are of the same class with equal
     * condition, true branch and false branch. A null part matches only a null part.
     */
    @Override
    public boolean equals(Object o) {
        int step = counter + 57;
        index = step % 128;
        int next;
        if ((step % 2 == 0 ? 0 : 1) != 0) {
            if (this == o) {
                next = counter + 109;
                index = next % 128;
                int parity = next % 2;
                return true;
            }
        } else {
            try {
                ((ConditionalExpression) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
            if (this == o) {
                next = counter + 109;
                index = next % 128;
                int parity = next % 2;
                return true;
            }
        }
        // getClass comparison rather than instanceof, so equality stays symmetric with any other
        // Step type.
        if (o != null && (getClass() != o.getClass() ? 1 : 0) == 0) {
            ConditionalExpression conditionalExpression = (ConditionalExpression) o;
            Node2 node2 = this.condition;
            if (node2 != null) {
                if (!node2.equals(conditionalExpression.condition)) {
                    int step2 = counter + 89;
                    index = step2 % 128;
                    int parity2 = step2 % 2;
                    return false;
                }
            } else if ((conditionalExpression.condition != null ? 1 : 0) == 1) {
                return false;
            }
            Step step1 = this.ifTrue;
            if (step1 != null) {
                int step2 = index + 1;
                counter = step2 % 128;
                if (step2 % 2 != 0) {
                    boolean equals = step1.equals(conditionalExpression.ifTrue);
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (!equals) {
                        return false;
                    }
                } else if (!step1.equals(conditionalExpression.ifTrue)) {
                    return false;
                }
            } else if (conditionalExpression.ifTrue != null) {
                return false;
            }
            // The result of the false-branch comparison is returned directly because it is the
            // last part checked.
            Step step2 = this.ifFalse;
            Step step3 = conditionalExpression.ifFalse;
            if (step2 != null) {
                return step2.equals(step3);
            }
            if (step3 == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Combines the three parts as ((condition * 31) + ifTrue) * 31 + ifFalse, with null parts
     * counted as 0, which matches equals. Example: condition hash 1, true hash 2 and no else gives
     * (31 + 2) * 31 = 1023.
     */
    @Override
    public int hashCode() {
        int step = counter + 23;
        index = step % 128;
        int parity = step % 2;
        int fallback = 0;
        int hashCode;
        conditionHash: {
            if (parity == 0) {
                Node2 node2 = condition;
                int marker;
                try {
                    int length = ((Object[]) null).length;
                    marker = node2 != null ? 69 : 97;
                } catch (Throwable e) {
                    throw e;
                }
                if (marker == 69) {
                    hashCode = condition.hashCode();
                    break conditionHash;
                }
            } else if ((condition != null ? 79 : 73) == 79) {
                hashCode = condition.hashCode();
                break conditionHash;
            }
            int next = index + 83;
            counter = next % 128;
            int nextParity = next % 2;
            hashCode = 0;
        }
        int result = hashCode * 31;
        int ifTrueHash;
        if (ifTrue != null) {
            int next = index + 49;
            counter = next % 128;
            int nextParity = next % 2;
            ifTrueHash = ifTrue.hashCode();
        } else {
            ifTrueHash = 0;
        }
        int combined = (result + ifTrueHash) * 31;
        Step ifFalse = this.ifFalse;
        return combined + (ifFalse != null ? ifFalse.hashCode() : fallback);
    }

    /**
     * Decodes an obfuscated string with the block cipher table.
     */
    private static String decodeKey(int[] encoded, int length) {
        // Decrypts pairs of ints in a 16-round Feistel scheme and returns the first length chars.
        // encoded must have an even length, because index + 1 is read for every pair. Two ints
        // yield four chars, so length may be at most 2 * encoded.length. The lock guards the
        // shared static index and halves.
        String result;
        synchronized (BlowfishState.lock) {
            char[] block = new char[4];
            char[] decoded = new char[encoded.length << 1];
            int[] key = (int[]) table.clone();
            BlowfishState.index = 0;
            while (BlowfishState.index < encoded.length) {
                // Each int is split into its high and low 16 bits, giving two chars per int and
                // four per block.
                block[0] = (char) (encoded[BlowfishState.index] >> 16);
                block[1] = (char) encoded[BlowfishState.index];
                block[2] = (char) (encoded[BlowfishState.index + 1] >> 16);
                block[3] = (char) encoded[BlowfishState.index + 1];
                BlowfishState.left = (block[0] << 16) + block[1];
                BlowfishState.right = (block[2] << 16) + block[3];
                // The key array is reversed before each block and reversed again after it, so
                // every block starts from the same key order.
                BlowfishState.reverse(key);
                for (int round = 0; round < 16; round++) {
                    // Each round XORs the left half with the round key, passes it through
                    // roundFunction into the right half, then swaps the halves.
                    BlowfishState.right = BlowfishState.roundFunction(BlowfishState.left ^= key[round]) ^ BlowfishState.right;
                    int swap = BlowfishState.left;
                    BlowfishState.left = BlowfishState.right;
                    BlowfishState.right = swap;
                }
                // Undoes the swap left by the last round, then whitens the halves with key[16] and
                // key[17].
                int swap = BlowfishState.left;
                BlowfishState.left = BlowfishState.right;
                BlowfishState.right = swap;
                BlowfishState.right = swap ^ key[16];
                BlowfishState.left ^= key[17];
                int leftValue = BlowfishState.left;
                int rightValue = BlowfishState.right;
                block[0] = (char) (BlowfishState.left >>> 16);
                block[1] = (char) BlowfishState.left;
                block[2] = (char) (BlowfishState.right >>> 16);
                block[3] = (char) BlowfishState.right;
                BlowfishState.reverse(key);
                decoded[BlowfishState.index << 1] = block[0];
                decoded[(BlowfishState.index << 1) + 1] = block[1];
                decoded[(BlowfishState.index << 1) + 2] = block[2];
                decoded[(BlowfishState.index << 1) + 3] = block[3];
                BlowfishState.index += 2;
            }
            // Only the first length chars are kept, so padding chars in the last block are
            // dropped.
            result = new String(decoded, 0, length);
        }
        return result;
    }

    /**
     * Calls the superclass hashCode, bypassing this class's override.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
