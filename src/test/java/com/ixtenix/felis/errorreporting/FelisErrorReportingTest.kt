/*
 * Checks that the error-reporting facade passes breadcrumbs, metadata and handled exceptions on to
 * Bugsnag. The setup starts reporting through the content provider. The test then reads each
 * result back from Bugsnag's own client.
 */
package com.ixtenix.felis.errorreporting

import com.bugsnag.android.Bugsnag
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FelisErrorReportingTest {

    @Before
    fun startErrorReporting() {
        // Runs the provider's onCreate as app start would, so reporting is running before the test
        // calls the facade.
        Robolectric.setupContentProvider(ErrorReportingInitProvider::class.java)
    }

    @Test
    fun breadcrumbsMetadataAndNonFatalErrorsReachTheReportingService() {
        FelisErrorReporting.reportBreadcrumb("Ads", "shown")
        FelisErrorReporting.reportBreadcrumbWithMetadata("purchase", mapOf("sku" to "coins"), FelisErrorReportingBreadcrumbType.User)
        FelisErrorReporting.addMetadata("game", "level", 3)
        FelisErrorReporting.reportNonFatalError(IllegalStateException("boom"))

        // Taking only the last two skips any breadcrumbs recorded before the test's own. The first
        // expected message shows the tagged form built from both arguments.
        val breadcrumbs = Bugsnag.getBreadcrumbs().takeLast(2)
        assertEquals(listOf("[Ads] shown", "purchase"), breadcrumbs.map { it.message })
        assertEquals("USER", breadcrumbs[1].type.name)
        assertEquals(3, Bugsnag.getMetadata("game", "level"))
        val error = Bugsnag.getEvents().last().errors.first()
        assertEquals(IllegalStateException::class.java.name, error.errorClass)
        assertEquals("boom", error.errorMessage)
    }
}
