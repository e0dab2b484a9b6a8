/*
 * Declares one plugin interface that has an implementation and one that has none. It checks that
 * LoaderImpl finds and loads the first, passing it the context, and answers null for the second.
 */
package com.ixtenix.felis.base.loader

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

interface TestPlugin : Loadable

class TestPluginImpl : TestPlugin {
    /**
     * Set only by load, so the test can tell which context the loader passed in.
     */
    var loadedWith: Context? = null
    override fun load(context: Context) {
        loadedWith = context
    }
}

interface UnregisteredPlugin : Loadable

@RunWith(RobolectricTestRunner::class)
class LoaderImplTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun findsAndLoadsTheRegisteredImplementation() {
        val plugin = LoaderImpl(context).loadImplementation(TestPlugin::class.java)
        assertTrue(plugin is TestPluginImpl)
        assertEquals(context, (plugin as TestPluginImpl).loadedWith)
    }

    @Test
    fun answersNullWhenNothingIsRegistered() {
        assertNull(LoaderImpl(context).loadImplementation(UnregisteredPlugin::class.java))
    }
}
