/*
 * Holds a single private tag string that is visible only within this file.
 */
package com.ixtenix.engine.billing.felis

private const val TAG = "FelisBillingBinding"
