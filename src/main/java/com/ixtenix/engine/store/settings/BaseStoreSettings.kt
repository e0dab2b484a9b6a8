/*
 * Exposes a GameCenter implementation that the loader resolves on first access and initializes
 * once with the injected activity and event bus; if no implementation is found, that first access
 * throws.
 */
package com.ixtenix.engine.store.settings

import android.app.Activity
import com.ixtenix.felis.base.loader.Loader
import com.ixtenix.funnetworks.game.GameCenter
import com.ixtenix.talkingfriends.event.EventBus
import javax.inject.Inject

open class BaseStoreSettings @Inject constructor(
  loader: Loader,
  activity: Activity,
  eventBus: EventBus
) {

  open val gameCenter: GameCenter by lazy {
    (loader.loadImplementation(GameCenter::class.java)
      ?: throw RuntimeException("Unable to load GameCenter implementation"))
      .apply {
        init(
          activity,
          eventBus
        )
      }
  }
}
