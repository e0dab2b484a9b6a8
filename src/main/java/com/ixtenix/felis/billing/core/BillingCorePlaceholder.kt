/*
 * An empty internal class with no members, state or behavior.
 */
package com.ixtenix.felis.billing.core

internal class BillingCorePlaceholder
