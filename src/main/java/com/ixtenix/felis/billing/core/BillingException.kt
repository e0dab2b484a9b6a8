/*
 * Declares a billing exception that carries no message or cause.
 */
package com.ixtenix.felis.billing.core

public class BillingException : Exception()
