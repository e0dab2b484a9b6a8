package com.ixtenix.compliance.core.state.updater

/**
 * The update step in which an updater runs.
 */
enum class UpdatePart {
  /**
   * Updaters are grouped by this value; the vendor list updater runs in SECOND.
   */
  FIRST,
  SECOND,
}
