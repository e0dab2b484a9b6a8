package com.ixtenix.funnetworks.util;

/**
 * Marks a class whose field names are read by name (JSON mapping), so they must keep them.
 */
public interface NonObfuscatable {
}
