/*
 * Starts felis core and checks the environment info it gives the backend. This covers the app id,
 * a user agent built from the version name and package, an app token kept in shared preferences,
 * and a platform name that takes a suffix.
 */
package com.ixtenix.felis.core.info

import com.ixtenix.felis.core.FelisCore
import com.ixtenix.felis.core.startManifestProviders
import com.ixtenix.felis.core.di.FelisCoreComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EnvironmentInfoTest {

    @Test
    fun describesTheAppToTheBackend() {
        val app = RuntimeEnvironment.getApplication()
        startManifestProviders()
        val info = FelisCore.environmentInfo

        assertEquals(app.packageName, info.appId)
        assertEquals("Sabretooth/${info.appVersionName} (${app.packageName}; Android; 24.2.0) (gzip)", info.userAgentName)
        // the token is made once and kept
        assertEquals(info.appToken, FelisCoreComponent.getInstance().sharedPreferences
            .getString(EnvironmentInfoImpl.APP_TOKEN_KEY, null))

        FelisCoreComponent.getInstance().environmentInfoInternal.setPlatformSuffix("-test")
        // The suffix is appended to "Android", so "-test" gives "Android-test".
        assertEquals("Android-test", info.platform)
    }
}
