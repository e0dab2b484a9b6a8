package com.ixtenix.compliance.core.state.updater

import com.ixtenix.compliance.api.data.SubjectContext

// Defines how all updaters must handle updating their data.
interface StateUpdater {
  val updatePart: UpdatePart

  fun shouldUpdateState(subjectContext: SubjectContext): Boolean

  /**
   * Returns a Boolean; the identifier is passed through alongside the subject context.
   */
  suspend fun updateState(updateStateId: Long, subjectContext: SubjectContext): Boolean
}
