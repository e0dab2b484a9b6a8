package com.ixtenix.felis.core.applicationstate

/**
 * Marks the main activity of the app.
 * Its creation completes [ApplicationState.waitForMainActivity].
 */
interface MainAppActivity
