/*
 * Gathers app and device facts (package id, installer, version, a persistent app token, locale,
 * platform string, user agent, storage path) and serves each from a cache filled on first read.
 * Most values are kept for the object's life. The locale-derived values and the platform string
 * use resettable SynchronizedLazy holders instead. Construction schedules the storage path and app
 * token to be computed on the storage dispatcher and subscribes to lifecycle events. A resume that
 * follows a pause clears the locale caches, so later reads pick up a changed system locale, and
 * setPlatformSuffix forces the platform string to be rebuilt.
 */
package com.ixtenix.felis.core.info

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import androidx.core.os.ConfigurationCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ixtenix.felis.core.di.annotation.FelisPreferences
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineScope
import com.ixtenix.felis.core.di.annotation.StorageCoroutineDispatcher
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.R
import com.ixtenix.felis.core.applicationstate.ApplicationState
import com.ixtenix.felis.core.info.uid.UidProvider
import com.ixtenix.felis.core.logger.LogMarker
import com.ixtenix.felis.core.util.SynchronizedLazy
import dagger.Lazy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.slf4j.Logger
import java.io.File
import java.util.Locale
import java.util.UUID
import javax.inject.Inject

class EnvironmentInfoImpl @Inject constructor(
    applicationState: ApplicationState,
    private val context: Context,
    private val uidRetriever: UidProvider,
    @FelisPreferences private val prefs: Lazy<SharedPreferences>,
    @StorageCoroutineDispatcher private val storageDispatcher: CoroutineDispatcher,
    @DefaultCoroutineScope private val scope: CoroutineScope,
    override val deviceInfo: DeviceInfo,
) : EnvironmentInfoInternal, LifecycleObserver {

    private val logger: Logger = logger()

    /**
     * Set on ON_PAUSE so that only a resume after a real pause clears caches; resumes delivered at
     * registration leave them intact.
     */
    private var paused = false
    /**
     * Appended to the platform string with no separator; null means no suffix.
     */
    private var platformSuffix: String? = null

    private val startupTime: Long = System.currentTimeMillis()

    /**
     * With an empty config id and no suffix this yields "Android"; with a hypothetical id "abc"
     * and suffix "-x" it yields "Android-abc-x".
     */
    private val platformLazy = SynchronizedLazy {
        val config = context.getString(R.string.felis_config_rest_id)
        val platform = if (config.isEmpty()) {
            "Android"
        } else {
            "Android-$config"
        }
        if (platformSuffix != null) "$platform$platformSuffix" else platform
    }
    private val platformCache = platformLazy

    private val appIdLazy = lazy {
        context.packageName
    }

    private val appInstallerPackageNameLazy = lazy {
        val installer = try {
            // API 30 and later use getInstallSourceInfo; earlier versions fall back to the
            // deprecated single call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.packageManager.getInstallSourceInfo(appId).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getInstallerPackageName(appId)
            }
        } catch (e: Throwable) {
            null
        }
        // Any thrown error, a null installer or an empty name all end as "unknown".
        installer?.takeIf { it.isNotEmpty() } ?: "unknown"
    }

    // Normally warmed up on app start
    private val appTokenLazy = lazy {
        // The Dagger Lazy defers resolving the preferences until the token is first needed.
        val token = prefs.get().getString(APP_TOKEN_KEY, null)
        token ?: run {
            val generatedToken = UUID.randomUUID().toString()
            // A missing token is replaced by a random UUID, saved asynchronously with apply(), so
            // later launches read back the same value. The synchronized lazy ensures one token per
            // instance.
            prefs.get().edit().putString(APP_TOKEN_KEY, generatedToken).apply()
            generatedToken
        }
    }

    private val appVersionCodeLazy = lazy {
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // API 28 and later report the full long version code; older versions widen the int
            // code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toLong()
            }
        } catch (e: Exception) {
            logger.error(LogMarker.environmentInfo, "Error while retrieving version code", e)
            // Any failure is logged and reported as version code 1.
            1L
        }
    }

    private val appVersionNameLazy = lazy {
        try {
            context.packageManager.getPackageInfo(appIdLazy.value, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            logger.error(LogMarker.environmentInfo, "Couldn't retrieve app version", e)
            ""
        }
    }

    private val userAgentNameLazy = lazy {
        "${context.getString(R.string.felis_config_application_id)}/${appVersionNameLazy.value} (${appIdLazy.value}; ${platformLazy.getValue()}; $libraryVersion) (gzip)"
    }

    private val appLanguageLazy = SynchronizedLazy {
        context.getString(R.string.o7feliscore_app_language)
    }
    private val appLanguageCache = appLanguageLazy

    private val localeCodeLazy = SynchronizedLazy { locale.getValue().toLanguageTag() }
    private val localeCodeCache = localeCodeLazy

    private val countryCodeLazy = SynchronizedLazy {
        val country = locale.getValue().country
        // An empty country, as in a language-only locale, falls back to "ZZ".
        if (country.isEmpty()) defaultCountry else country
    }
    private val countryCodeCache = countryCodeLazy

    private val locale = SynchronizedLazy {
        // Reads the system-wide configuration, not the app's, and takes its first locale. An empty
        // list logs a warning and uses the JVM default.
        ConfigurationCompat.getLocales(Resources.getSystem().configuration).let { locales ->
            if (locales.isEmpty) {
                logger.warn(LogMarker.environmentInfo, "ConfigurationCompat returned empty locales")
                Locale.getDefault()
            } else {
                locales[0]!!
            }
        }
    }

    // Normally warmed up on app start
    private val internalStoragePathLazy = lazy {
        // Creates the directory if missing; the result of mkdirs is not checked.
        File(context.filesDir, ".outfit7").apply {
            mkdirs()
        }.absolutePath
    }

    init {
        // Property initializers above have already run, so the lazies exist before warm-up starts.
        warmUpCaches()
        applicationState.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onAppPause() {
        paused = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onAppResume() {
        if (!paused) {
            return
        }
        paused = false
        clearLocaleCaches()
    }

    private fun warmUpCaches() {
        // Both values touch the disk (mkdirs, preferences load), so they are computed off the
        // caller's thread. A later read before this finishes waits on the lazy's lock.
        scope.launch(storageDispatcher) {
            internalStoragePathLazy.value
            appTokenLazy.value
        }
    }

    /**
     * Only locale-related values are reset; the platform string and user agent keep their cached
     * values.
     */
    private fun clearLocaleCaches() {
        locale.reset()
        appLanguageLazy.reset()
        localeCodeLazy.reset()
        countryCodeLazy.reset()
    }

    // region Public Properties
    override val appId: String get() = appIdLazy.value

    override val appInstallerPackageName: String get() = appInstallerPackageNameLazy.value

    override val appLanguage: String get() = appLanguageCache.getValue()

    override val appStoreId: String get() = context.getString(R.string.felis_app_store_id)

    override val appToken: String get() = appTokenLazy.value

    override val appVersionCode: Long get() = appVersionCodeLazy.value

    override val appVersionName: String get() = appVersionNameLazy.value

    override val countryCode: String get() = countryCodeCache.getValue()

    override val internalStoragePath: String get() = internalStoragePathLazy.value

    override val libraryVersion: String get() = "24.2.0"

    override val localeCode: String get() = localeCodeCache.getValue()

    override val platform: String get() = platformCache.getValue()

    override fun getStartupTime(): Long = startupTime

    override val uid: String? get() = uidRetriever.uid

    override val userAgentName: String get() = userAgentNameLazy.value
    // endregion

    // region Public functionality
    override suspend fun waitForUid(): String {
        return uidRetriever.waitForUid()
    }

    override fun setPlatformSuffix(suffix: String?) {
        logger.debug("Set platform suffix: $suffix")
        platformSuffix = suffix
        // The new suffix takes effect on the next platform read.
        platformLazy.reset()
    }
    // endregion

    companion object {
        /**
         * Preference key under which the generated app token persists.
         */
        const val APP_TOKEN_KEY = "EnvironmentInfo.appToken"
        private const val defaultCountry = "ZZ"
    }
}
