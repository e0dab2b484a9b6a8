/*
 * Gives the tree try/catch behaviour. The try sequence runs in a new context built from the
 * caller's. If any Throwable escapes it and a catch sequence exists, the catch sequence runs in a
 * context built from a map that holds the throwable under the key derived from errorInfo. All
 * other cases yield a new empty Result2. equals and hashCode compare the three fields, treating
 * null as equal to null.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * Node that enables try/catch semantics on the AST level.
 */
public final class TryCatchNode extends Step {
    private SequenceNode tryNode;
    private SequenceNode catchNode;
    private LiteralNode errorInfo;

    /**
     * Constructs a try/catch node.
     *
     * @param sequence  The sequence to be tried, may be null
     * @param sequence2 The sequence to be used as catch branch, may be null
     * @param literal   Names the variable under which the caught error is passed to the catch branch
     */
    public TryCatchNode(SequenceNode sequence, SequenceNode sequence2, LiteralNode literal) {
        this.tryNode = sequence;
        this.catchNode = sequence2;
        this.errorInfo = literal;
    }

    @Override
    public final Result2 evaluate(ExecutionContext executionContext, BridgeContext bridgeContext) {
        // Catching Throwable covers Errors as well as Exceptions raised anywhere in the try
        // sequence.
        try {
            if (this.tryNode != null) {
                // The try result is returned as is, including terminal ones, so a normal finish
                // never touches the catch branch.
                return this.tryNode.evaluate(new ExecutionContext(executionContext), bridgeContext);
            }
        } catch (Throwable throwable) {
            if (this.catchNode != null) {
                Map<String, Object> map = new HashMap<>();
                if (this.errorInfo != null) {
                    // The key is the literal's text passed through KeyCodec.encodeKey. Without
                    // errorInfo the map stays empty, but the catch branch still runs.
                    map.put(KeyCodec.encodeKey(this.errorInfo.getText()), throwable);
                }
                // A Throwable raised by the catch sequence is not caught here and propagates to
                // the caller.
                Result2 result2 = this.catchNode.evaluate(new ExecutionContext(map, executionContext), bridgeContext);
                return result2;
            }
        }
        // Reached when there is no try sequence, or when one threw and no catch sequence exists;
        // in the latter case the Throwable is dropped.
        return new Result2(null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            TryCatchNode tryCatchNode = (TryCatchNode) obj;
            SequenceNode sequenceNode = this.tryNode;
            // Try and catch sequences are compared null-safely first; SequenceNode equality
            // compares child arrays by identity, so these checks inherit that.
            if ((sequenceNode != null ? !sequenceNode.equals(tryCatchNode.tryNode) : tryCatchNode.tryNode != null) || ((sequenceNode = this.catchNode) != null ? !sequenceNode.equals(tryCatchNode.catchNode) : tryCatchNode.catchNode != null)) {
                return false;
            }
            LiteralNode literalNode = this.errorInfo;
            if (literalNode != null) {
                return literalNode.equals(tryCatchNode.errorInfo);
            }
            if (tryCatchNode.errorInfo == null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the try, catch and literal hashes with multiplier 31, with null counting as 0,
        // following the same three fields that equals compares.
        SequenceNode sequenceNode = this.tryNode;
        int hashCode;
        int i = 0;
        if ((sequenceNode != null ? false : true) != false) {
            hashCode = 0;
        } else {
            hashCode = sequenceNode.hashCode();
        }
        int hashCode2 = hashCode * 31;
        SequenceNode sequenceNode2 = this.catchNode;
        int hashCode3 = (hashCode2 + (sequenceNode2 != null ? sequenceNode2.hashCode() : 0)) * 31;
        LiteralNode literalNode = this.errorInfo;
        if (literalNode != null) {
            i = literalNode.hashCode();
        }
        return hashCode3 + i;
    }
}
