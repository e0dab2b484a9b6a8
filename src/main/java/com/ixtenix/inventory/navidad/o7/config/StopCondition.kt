package com.ixtenix.inventory.navidad.o7.config

/**
 * Two stop conditions, FINITE_ITERATION and STORAGE_FULL, with no extra data attached.
 */
enum class StopCondition {
    FINITE_ITERATION, STORAGE_FULL
}
