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
import qualifiers.PrefsQualifier
import qualifiers.ScopeQualifier
import qualifiers.StorageDispatcherQualifier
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

/**
 * Collects app, device and locale values, mostly computed lazily once; platform and locale-derived
 * values are recomputed after a reset.
 */
class EnvironmentInfoImpl @Inject constructor(
    applicationState: ApplicationState,
    private val context: Context,
    private val uidRetriever: UidProvider,
    @PrefsQualifier private val prefs: Lazy<SharedPreferences>,
    @StorageDispatcherQualifier private val storageDispatcher: CoroutineDispatcher,
    @ScopeQualifier private val scope: CoroutineScope,
    private val deviceInfo: DeviceInfo,
) : EnvironmentInfoInternal, LifecycleObserver {

    private val logger: Logger = logger()

    /**
     * Set on pause so that only a resume that follows a pause clears the locale caches; the first
     * resume after start keeps them.
     */
    private var paused = false
    private var platformSuffix: String? = null

    private val startupTime: Long = System.currentTimeMillis()

    /**
     * The platform string is "Android", or "Android-<config>" when the config id is non-empty,
     * with the optional suffix appended. Example: config "x" and suffix "-y" give "Android-x-y".
     */
    private val platform = SynchronizedLazy {
        val config = context.getString(R.string.felis_config_rest_id)
        val platform = if (config.isEmpty()) {
            "Android"
        } else {
            "Android-$config"
        }
        if (platformSuffix != null) "$platform$platformSuffix" else platform
    }
    /**
     * Getters read through this alias, so a reset of the platform value is seen on the next call.
     */
    private val platformCache = platform

    private val appId = lazy {
        context.packageName
    }

    private val appInstallerPackageName = lazy {
        val installer = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.packageManager.getInstallSourceInfo(getAppId()).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getInstallerPackageName(getAppId())
            }
        } catch (e: Throwable) {
            null
        }
        // A null, empty or failing installer lookup always yields "unknown".
        installer?.takeIf { it.isNotEmpty() } ?: "unknown"
    }

    // Normally warmed up on app start
    private val appToken = lazy {
        // The token is generated once and persisted, so later calls and launches return the same
        // value; apply writes asynchronously.
        val token = prefs.get().getString(APP_TOKEN_KEY, null)
        token ?: run {
            val generatedToken = UUID.randomUUID().toString()
            prefs.get().edit().putString(APP_TOKEN_KEY, generatedToken).apply()
            generatedToken
        }
    }

    private val appVersionCode = lazy {
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toLong()
            }
        } catch (e: Exception) {
            logger.error(LogMarker.environmentInfo, "Error while retrieving version code", e)
            // Falls back to version code 1 when the package info cannot be read.
            1L
        }
    }

    private val appVersionName = lazy {
        try {
            context.packageManager.getPackageInfo(appId.value, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            logger.error(LogMarker.environmentInfo, "Couldn't retrieve app version", e)
            ""
        }
    }

    private val userAgentName = lazy {
        "${context.getString(R.string.felis_config_application_id)}/${appVersionName.value} (${appId.value}; ${platform.value}; ${getLibraryVersion()}) (gzip)"
    }

    private val appLanguage = SynchronizedLazy {
        context.getString(R.string.o7feliscore_app_language)
    }
    private val appLanguageCache = appLanguage

    /**
     * Derived from the locale, so it is reset together with the locale.
     */
    private val localeCode = SynchronizedLazy { locale.value.toLanguageTag() }
    private val localeCodeCache = localeCode

    private val countryCode = SynchronizedLazy {
        val country = locale.value.country
        // An empty country falls back to "ZZ".
        if (country.isEmpty()) defaultCountry else country
    }
    private val countryCodeCache = countryCode

    private val locale = SynchronizedLazy {
        // Reads the system configuration rather than the app context, falling back to the JVM
        // default when the list is empty.
        ConfigurationCompat.getLocales(Resources.getSystem().configuration).let { locales ->
            if (locales.isEmpty) {
                logger.warn(LogMarker.environmentInfo, "ConfigurationCompat returned empty locales")
                Locale.getDefault()
            } else {
                locales[0]
            }
        }
    }

    // Normally warmed up on app start
    private val internalStoragePath = lazy {
        // Creates the directory on first access; the result of mkdirs is ignored, so the path is
        // returned even if creation fails.
        File(context.filesDir, ".outfit7").apply {
            mkdirs()
        }.absolutePath
    }

    /**
     * Warming runs on the storage dispatcher so that the first reads of disk-backed values avoid
     * the caller's thread.
     */
    init {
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
        // The locale may have changed while the app was in the background, so derived values are
        // recomputed on the next access.
        clearLocaleCaches()
    }

    private fun warmUpCaches() {
        scope.launch(storageDispatcher) {
            internalStoragePath.value
            appToken.value
        }
    }

    private fun clearLocaleCaches() {
        locale.reset()
        appLanguage.reset()
        localeCode.reset()
        countryCode.reset()
    }

    // region Public Properties
    override fun getAppId(): String = appId.value

    override fun getAppInstallerPackageName(): String = appInstallerPackageName.value

    override fun getAppLanguage(): String = appLanguageCache.value

    override fun getAppStoreId(): String = context.getString(R.string.felis_app_store_id)

    override fun getAppToken(): String = appToken.value

    override fun getAppVersionCode(): Long = appVersionCode.value

    override fun getAppVersionName(): String = appVersionName.value

    override fun getCountryCode(): String = countryCodeCache.value

    override fun getDeviceInfo(): DeviceInfo = deviceInfo

    override fun getInternalStoragePath(): String = internalStoragePath.value

    override fun getLibraryVersion(): String = "24.2.0"

    override fun getLocaleCode(): String = localeCodeCache.value

    override fun getPlatform(): String = platformCache.value

    override fun getStartupTime(): Long = startupTime

    override fun getUid(): String = uidRetriever.getUid()

    override fun getUserAgentName(): String = userAgentName.value
    // endregion

    // region Public functionality
    override suspend fun waitForUid(): String {
        return uidRetriever.waitForUid()
    }

    override fun setPlatformSuffix(suffix: String?) {
        // Resetting makes the next getPlatform call include the new suffix; the user agent value
        // is not reset and keeps its first platform.
        logger.debug("Set platform suffix: $suffix")
        platformSuffix = suffix
        platform.reset()
    }
    // endregion

    companion object {
        const val APP_TOKEN_KEY = "EnvironmentInfo.appToken"
        private const val defaultCountry = "ZZ"
    }
}
