/*
 * Three states for an adapter's iba flag: not set, set to false, set to true.
 */
package com.ixtenix.inventory.navidad.core.adapters;

public enum AdapterIbaStatus {

    IBA_NOT_SET, IBA_SET_TO_FALSE, IBA_SET_TO_TRUE
}
