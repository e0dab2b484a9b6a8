package com.ixtenix.inventory.navidad.adapters.adx

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.felis.inventory.waitUntil
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdxBannerTest {

    private val server = startBackendWithAdUnit("default_banner", "waterfall", adx("/banner"))

    @After
    fun stop() = server.stop()

    @Test
    fun bannerShowsInTheHostAndHides() {
        val activity = startAppAt(server)
        val inventory = startInventoryWithAdConfig(activity)
        val host = FrameLayout(activity).apply { addView(FrameLayout(activity)) }
        activity.setContentView(ConstraintLayout(activity).apply {
            addView(host, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        })

        // only the offline banner's clicks reach onClick
        inventory.banner.show(host)
        waitUntil { host.adPlaceholder()?.isShown == true }

        inventory.banner.hide()
        waitUntil { host.adPlaceholder() == null }
    }
}
