/*
 * Keeps two ad configurations in memory and in the app's files directory. The main config is
 * copied as JSON from a downloaded stream and parsed with JsonParser. The debug config is stored
 * as a Java-serialized InventoryConfig. Callers read through `config`, which picks debug or main
 * by isDebugConfig; the debug copy is loaded lazily from its file or derived from the main config.
 * Saving a new main config can also rewrite the debug copy and signal configOutdated. The two
 * mapTo extensions convert between NavidAdConfig and InventoryConfig, filling defaults for missing
 * intervals.
 */
package com.ixtenix.inventory.navidad.o7.services

import android.content.Context
import android.widget.Toast
import com.ixtenix.inventory.navidad.core.common.AdapterFilters
import com.ixtenix.inventory.navidad.di.annotation.DefaultCoroutineScope
import com.ixtenix.inventory.navidad.o7.config.AdAdapterConfig
import com.ixtenix.inventory.navidad.o7.config.AdSelectorConfig
import com.ixtenix.inventory.navidad.o7.config.AdUnit
import com.ixtenix.inventory.navidad.o7.config.DisplayStrategy
import com.ixtenix.inventory.navidad.o7.config.InventoryConfig
import com.ixtenix.inventory.navidad.o7.config.JsonParser
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig
import com.ixtenix.inventory.navidad.o7.config.NavidadInventoryConfig
import com.ixtenix.inventory.navidad.o7.config.StopCondition
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * This class persists the ads configuration in local storage and provides either the main
 * or the debug configuration.
 */
open class NavidadPersistenceService @Inject constructor(
    private val ctx: Context,
    protected val jsonParser: JsonParser,
    @DefaultCoroutineScope private val scope: CoroutineScope
) {

    /**
     * Guards only the lazy file load in cacheAndReturnCachedAdsConfig; saveAndReturnSavedAdsConfig
     * assigns mainConfig without taking it.
     */
    private val mutex = Mutex()

    private val logger: Logger = LoggerFactory.getLogger("navidad")

    // Configs
    @Volatile
    open var mainConfig: NavidAdConfig? = null
    /**
     * Held in InventoryConfig form; getConfigBy converts it to a new NavidAdConfig with mapTo on
     * every debug read.
     */
    open var debugConfig: InventoryConfig? = null

    /**
     * Chooses which config `config` returns, and is also required for saveAndReturnSavedAdsConfig
     * to touch the debug config.
     */
    open var isDebugConfig = false
    /**
     * When true, every save replaces the debug config from the new main config and shows a toast;
     * when false, the debug config is only derived while it is still null.
     */
    open var debugConfigUpdateGateOpen = false

    /**
     * Not a plain field read: it may read files, write the debug file, or block the calling thread
     * for up to about 1.6 seconds (see getConfigBy).
     */
    val config get() = getConfigBy(if (isDebugConfig) ConfigType.DEBUG else ConfigType.MAIN)

    // Event to notify when a configuration outdated status change occurs
    val configOutdated: MutableSharedFlow<Int> = MutableSharedFlow()

    // Caching
    enum class ConfigType {
        DEBUG, MAIN
    }

    companion object {
        private const val LOCAL_ADS_CONFIGURATION = "adsConfig.json"
        private const val DEBUG_LOCAL_ADS_CONFIGURATION = "debugAdsConfig.json"

        /**
         * Any type other than DEBUG, including null, resolves to the main file, so
         * isConfigPresent(null) checks the main config.
         */
        fun getFileOf(type: ConfigType? = null, context: Context): File =
            File(context.filesDir, if (type == ConfigType.DEBUG) DEBUG_LOCAL_ADS_CONFIGURATION else LOCAL_ADS_CONFIGURATION)

    }

    /**
     * Loads the locally stored main config if it isn't in memory yet and returns the main config.
     */
    suspend fun cacheAndReturnCachedAdsConfig(): NavidAdConfig? {
        // The lock keeps concurrent callers from parsing the file twice; a second caller finds
        // mainConfig set and skips the read.
        mutex.withLock {

            // When no file exists, mainConfig is left untouched, and null is returned if it was
            // never set.
            if (mainConfig == null && isConfigPresent(null)) {
                FileInputStream(getFileOf(ConfigType.MAIN, ctx)).use {
                    mainConfig = jsonParser.jsonStreamToObject(it, NavidAdConfig::class.java)
                }
            }
        }

        // Read after the lock is released, so it reflects any assignment made meanwhile by a save.
        return mainConfig
    }

    /**
     * Returns null when the file is missing or holds an object that isn't an InventoryConfig; a
     * stream readObject cannot decode throws, and that reaches getConfigBy.
     */
    private fun readSerializableObjectFrom(type: ConfigType?): InventoryConfig? {
        return if (getFileOf(type, ctx).exists()) {
            FileInputStream(getFileOf(type, ctx)).use {
                val ois = ObjectInputStream(it)
                ois.use { s -> s.readObject() as? InventoryConfig }
            }
        } else null
    }

    /**
     * With no argument it re-saves the current debugConfig; if both are null nothing is written
     * and the file keeps its old content.
     */
    fun modifyDebugAdsConfig(config: InventoryConfig? = null) {

        val adsConfigToSave = config ?: debugConfig
        if (adsConfigToSave != null) {
            // Memory is updated before the write, so if the write throws, memory holds a config
            // the file does not.
            debugConfig = adsConfigToSave
            FileOutputStream(getFileOf(ConfigType.DEBUG, ctx)).use {
                val oos = ObjectOutputStream(it)
                oos.use { s -> s.writeObject(adsConfigToSave) }
            }
        }
    }

    /**
     * Checks only that the file exists, not that its content parses.
     */
    open fun isConfigPresent(type: ConfigType? = null): Boolean = getFileOf(type, ctx).exists()

    /**
     * Blocking, non-suspending lookup used by `config`. The debug branch never waits for the main
     * config. The main branch polls while it is missing.
     */
    private fun getConfigBy(type: ConfigType? = null): NavidAdConfig? {
        if (type == ConfigType.DEBUG) {
            // Load the debug config from storage, or derive it from the main config when none is stored
            if (debugConfig == null) {
                // A stored debug config takes precedence over deriving one from the main config.
                val localConfig = readSerializableObjectFrom(type)
                if (localConfig == null) {
                    if (mainConfig != null) {
                        // Uses the NavidAdConfig.mapTo below. The result is written to disk so
                        // later launches find it in the debug file.
                        mainConfig!!.mapTo()?.also {
                            modifyDebugAdsConfig(it)
                            debugConfig = it
                        }
                    }
                } else debugConfig = localConfig

                // Emits even when nothing could be loaded; the random value has no meaning,
                // collectors react to the emission itself. It is launched on the injected scope
                // because this function cannot suspend.
                scope.launch {
                    configOutdated.emit(Random.nextInt())
                }
            }

            val prefs =
                ctx.getSharedPreferences("navidad_debug", Context.MODE_PRIVATE)
            // Read on every debug access, so changing the preference takes effect on the next read
            // without reloading the config.
            val filterMode = prefs.getBoolean("navidad_filter_mode", false)
            return debugConfig?.let {
                it.mapTo(filterMode)
            }
        }

        val config = mainConfig
        if (config == null) {
            // Wait for the main config to become available
            for (retry in 0..15) {
                if (mainConfig == null)
                    runCatching {
                        TimeUnit.MILLISECONDS.sleep(100)
                    }
                else {
                    logger.debug("getConfig() - config retrieved in retry $retry")
                    break
                }
            }
            return mainConfig
        }
        return config
    }


    /**
     * Persists the given config stream to local storage and loads it as the main config.
     * In debug mode the debug config is updated from it as well.
     */
    open suspend fun saveAndReturnSavedAdsConfig(inputStream: InputStream): NavidAdConfig? {
        // `use` closes the input stream even if copying or parsing throws.
        inputStream.use { input ->
            FileOutputStream(getFileOf(ConfigType.MAIN, ctx)).use { output ->
                input.copyTo(output)
            }

            // Parsed back from the file because copyTo has consumed the stream. If parsing throws,
            // the file already holds the new content, and cacheAndReturnCachedAdsConfig will parse
            // it again later.
            FileInputStream(getFileOf(ConfigType.MAIN, ctx)).use {
                mainConfig = jsonParser.jsonStreamToObject(it, NavidAdConfig::class.java)
            }

            if (isDebugConfig &&
                (debugConfigUpdateGateOpen || debugConfig == null)
            ) {
                // If the main config parsed to null, debugConfig becomes null and
                // modifyDebugAdsConfig writes nothing.
                debugConfig = mainConfig?.let { it.mapTo() }

                modifyDebugAdsConfig(debugConfig)

                if (debugConfigUpdateGateOpen) {
                    // A Toast needs the main thread, so it is launched on a new Main-dispatcher
                    // scope instead of the injected one.
                    CoroutineScope(Dispatchers.Main).launch {
                        Toast.makeText(ctx, "Navidad Config updated.", Toast.LENGTH_SHORT).show()
                    }
                }

                // Emitted directly because this function suspends; with no collectors the emission
                // is dropped.
                configOutdated.emit(Random.nextInt())
            }
        }
        return mainConfig
    }

}

/**
 * Rebuilds a NavidAdConfig from an InventoryConfig. The Long intervals are narrowed with toInt, so
 * values above Int.MAX_VALUE wrap. Only an explicit true for sdkFilterMode appends the test
 * filter; false and null leave the lists unchanged.
 */
internal fun InventoryConfig.mapTo(sdkFilterMode: Boolean? = false) = NavidAdConfig.builder().apply {
    navidadConfig.apply {
        configAdUnits.map { adUnit ->
            NavidAdConfig.AdUnitConfig(
                adUnit.displayName,
                adUnit.type.type.id,
                NavidAdConfig.DisplayStrategyConfig.builder().apply {
                    id(adUnit.displayStrategy.id)
                    adapterShowTimeoutSecs(adUnit.displayStrategy.adapterShowTimeS.toInt())
                    bannerRetryLoadIntervalSecs(adUnit.displayStrategy.retryLoadIntervalS.toInt())
                }.build(),
                adUnit.adSelectorConfigs.map { (tag, adSelectorConfig) ->
                    tag to NavidAdConfig.AdSelectorConfig.builder().apply {
                        id(tag)
                        bannerRefreshIntervalSecs(adSelectorConfig.bannerRefreshIntervalSecs.toInt())
                        bannerReloadIntervalSecs(adSelectorConfig.bannerReloadIntervalSecs.toInt())
                        stopConditions(adSelectorConfig.adStopCondition.map { it.name })
                        // Only the adapters returned by getActiveAdAdapterConfig are carried into
                        // the built config.
                        adAdapterConfigs(adSelectorConfig.getActiveAdAdapterConfig().map {

                            // In SDK filter mode every adapter also gets the test SDK filter
                            val filterList = if (sdkFilterMode == true) {
                                // An adapter with filters ["A"] gets ["A", "TEST_SDK_FILTER"]; an
                                // entry already present is appended again, not deduplicated.
                                it.acFilterList + AdapterFilters.TEST_SDK_FILTER.name
                            } else {
                                it.acFilterList
                            }

                            NavidAdConfig.AdAdapterConfig.builder().apply {
                                adProviderId(it.acAdProviderId)
                                // The adapter's own interval wins. For example,
                                // acBannerRefreshTimeout null with a selector interval of 30 gives
                                // 30.
                                bannerRefreshIntervalSecs(
                                    it.acBannerRefreshTimeout
                                        ?: adSelectorConfig.bannerRefreshIntervalSecs.toInt()
                                )
                                bannerReloadIntervalSecs(
                                    it.acBannerReloadTimeout
                                        ?: adSelectorConfig.bannerReloadIntervalSecs.toInt()
                                )
                                factoryImplementation(it.acFactoryImplementation)
                                filterList(filterList)
                                iba(it.acIba)
                                creativeContentType(it.creativeContentType)
                                sdkId(it.acSDKId)
                                dataSharingAllowed(it.dataSharingAllowed)
                                priceTarget(it.acPriceTarget)
                                ext(it.ext)
                                placement(it.acPlacements)
                            }.build()
                        })
                    }.build()
                }.toMap().toMutableMap()
            )
        }.also {
            adUnits(it)
        }
        // Top-level fields are copied as they are. Their defaults are applied only in the reverse
        // mapping.
        eventTrackingEids(eventTrackingEids)
        refreshIntervalSeconds(configRefreshIntervalS)
        retryIntervalSeconds(configRetryIntervalS)
    }

}.build()

/**
 * Converts the main config into the serializable debug form. A missing retry interval becomes 60
 * s, a missing refresh interval becomes 3600 s, and missing event ids become an empty list.
 * StopCondition.valueOf throws IllegalArgumentException on a name that is not an enum entry.
 */
internal fun NavidAdConfig.mapTo() = InventoryConfig(
    NavidadInventoryConfig(
        configAdUnits = adUnits.map {
            // The ad unit id becomes displayName, and the display strategy's Int seconds are
            // widened to Long.
            AdUnit(
                displayName = it.id,
                displayStrategy = DisplayStrategy(
                    id = it.displayStrategyConfig.id,
                    retryLoadIntervalS = it.displayStrategyConfig.bannerRetryLoadIntervalSecs.toLong(),
                    adapterShowTimeS = it.displayStrategyConfig.adapterShowTimeoutSecs.toLong()
                ),
                adSelectorConfigs = it.adSelectorConfigs.map { (tag, adSelectorConfig) ->
                    tag to AdSelectorConfig(
                        displayName = tag,
                        adStopCondition = adSelectorConfig.stopConditions.orEmpty()
                            .map { condition -> StopCondition.valueOf(condition) },
                        adAdapterConfig = adSelectorConfig.adAdapterConfigs.map {
                            // Null adapter intervals are filled from the selector, so the stored
                            // copy always has explicit values. For example, a null refresh with a
                            // selector value of 45 is stored as 45.
                            AdAdapterConfig(
                                acAdProviderId = it.adProviderId,
                                acBannerRefreshTimeout = it.bannerRefreshIntervalSecs
                                    ?: adSelectorConfig.bannerRefreshIntervalSecs.toInt(),
                                acBannerReloadTimeout = it.bannerReloadIntervalSecs
                                    ?: adSelectorConfig.bannerReloadIntervalSecs.toInt(),
                                ext = it.ext,
                                acFactoryImplementation = it.factoryImplementation,
                                acFilterList = it.filterList,
                                acIba = it.isIba,
                                acPlacements = it.placement,
                                acPriceTarget = it.priceTarget,
                                creativeContentType = it.creativeContentType,
                                acSDKId = it.sdkId,
                                dataSharingAllowed = it.isDataSharingAllowed
                            )
                        },
                        bannerRefreshIntervalSecs = adSelectorConfig.bannerRefreshIntervalSecs.toLong(),
                        bannerReloadIntervalSecs = adSelectorConfig.bannerReloadIntervalSecs.toLong()
                    )
                }.toMap()
            )
        },
        eventTrackingEids = eventTrackingEids ?: emptyList(),
        configRetryIntervalS = retryIntervalSeconds ?: 60L,
        configRefreshIntervalS = refreshIntervalSeconds ?: 60 * 60L
    )
)
