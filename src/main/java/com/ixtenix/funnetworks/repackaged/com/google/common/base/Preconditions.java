package com.ixtenix.funnetworks.repackaged.com.google.common.base;

/**
 * Argument and state checks that throw with a formatted message.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /**
     * The message is only formatted on failure, so a passing check costs no formatting.
     */
    public static void checkArgument(boolean expression, String messageTemplate, Object... messageArgs) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(messageTemplate, messageArgs));
        }
    }

    public static void checkState(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    /**
     * Returns the same reference, so the check can sit inline in an assignment.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /** The text is not null and holds a character other than white space. */
    public static String hasText(String text, Object errorMessage) {
        checkArgument(text != null && !text.trim().isEmpty(), "%s", errorMessage);
        return text;
    }
}
