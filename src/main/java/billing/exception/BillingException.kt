package billing.exception

/**
 * Carries no message or cause, so callers only learn its type.
 */
public class BillingException : Exception()
