/*
 * Builds the common query parameter map sent with network requests, gathering app, library,
 * compliance, user, locale, device, connectivity and screen values from the injected providers
 * under short string keys. The blocking generateParams overload does the work. The suspend
 * overloads first await the uid from EnvironmentInfo and then delegate to it or to
 * buildSignatureMap. When a signature type is given, a signature and its timestamp are appended
 * under the same two keys that generateSignatureParams returns on its own.
 */
package com.ixtenix.felis.core.networking

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.felis.core.R
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.info.EnvironmentInfo
import com.ixtenix.felis.core.info.ScreenProperties
import com.ixtenix.felis.core.info.SystemFeature
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.felis.core.networking.signature.SignatureProvider
import com.ixtenix.felis.core.networking.signature.SignatureType
import com.ixtenix.felis.core.util.MarketUtils
import com.ixtenix.felis.legacy.AccountManager
import kotlinx.coroutines.runBlocking
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DefaultQueryParamsProvider @Inject constructor(
    private val context: Context,
    private val config: Config,
    private val compliance: Compliance,
    private val environmentInfo: EnvironmentInfo,
    private val accountManager: AccountManager,
    private val signatureProvider: SignatureProvider,
    private val connectivityObserver: ConnectivityObserver
) : CommonQueryParamsProvider {

    /**
     * Resolved once, on first access, by looking up a string resource by name in the host app's
     * package. getIdentifier returns 0 when no such resource exists; this value is then null and
     * the inventory version key is left out of the map.
     */
    private val inventoryVersion: String? by lazy {
        val resources = context.resources
        val inventoryVersionId: Int = resources.getIdentifier(
            "o7inventory_implementation_version",
            "string",
            context.packageName
        )
        if (inventoryVersionId != 0) {
            resources.getString(inventoryVersionId)
        } else {
            null
        }
    }

    /**
     * Runs synchronously on the calling thread, including the config lookup, so the map is
     * complete on return. The uid is written as given and is also the one signed when
     * signatureType is non-null.
     */
    override fun generateParams(signatureType: SignatureType?, uid: String): Map<String, Any> {
        // Insertion-ordered, so parameters keep the order in which they are added below.
        val map = LinkedHashMap<String, Any>()

        // Converts the device offset from milliseconds to whole seconds, truncating toward zero;
        // for example, 19800000 ms becomes 19800.
        val timeZoneOffsetSeconds: Long =
            TimeUnit.MILLISECONDS.toSeconds(environmentInfo.deviceInfo.timeZoneOffset.toLong())

        val deviceInfo = environmentInfo.deviceInfo

        // runBlocking holds the calling thread until the general config is loaded. A null config
        // or a null code makes the country fall back to the environment's country code below.
        val clientCountryCode: String? = runBlocking { config.getGeneral() }?.clientCountryCode

        // Common params
        map[PARAM_KEY_APP_ID] = environmentInfo.appId
        map[PARAM_KEY_APP_VERSION] = environmentInfo.appVersionName
        map[PARAM_KEY_PLATFORM] = environmentInfo.platform

        map[PARAM_KEY_LIBRARY_VERSION] = environmentInfo.libraryVersion
        // Both library version keys carry the same value.
        map[PARAM_KEY_PUBLIC_LIBRARY_VERSION] = environmentInfo.libraryVersion
        inventoryVersion?.run {
            map[PARAM_KEY_DYNAMIC_INVENTORY_LIBRARY_VERSION] = this
        }

        map[PARAM_KEY_COMPLIANCE_VERSION] = compliance.complianceConfigVersion

        map[PARAM_KEY_USER_ID] = uid

        map[PARAM_KEY_LOCALE_CODE] = environmentInfo.localeCode

        map[PARAM_KEY_COUNTRY_CODE] = clientCountryCode ?: environmentInfo.countryCode

        // Device info
        map[PARAM_KEY_DEVICE_MODEL] = deviceInfo.model
        map[PARAM_KEY_OS_VERSION] = deviceInfo.osVersion
        // The key is built by concatenation and ends up as "cABI".
        map['c'.toString() + PARAM_KEY_CPU_ABI_TEMPLATE] = environmentInfo.deviceInfo.cpuAbi
        // Proxy is checked before VPN, so a device using both reports "p". "n" is sent only when
        // neither is detected.
        map[PARAM_KEY_CONNECTION_TYPE] = when {
            connectivityObserver.isProxyInUse() -> "p"
            connectivityObserver.isVpnInUse() -> "v"
            else -> "n"
        }

        // Screen params
        val screenSize = deviceInfo.screenProperties
        map[PARAM_KEY_DISPLAY_WIDTH] = screenSize.width
        map[PARAM_KEY_DISPLAY_HEIGHT] = screenSize.height
        // Read from a dimen resource as a float and sent in its string form; for example, 1.5f
        // becomes "1.5".
        map[PARAM_KEY_SCALE_FACTOR] =
            ResourcesCompat.getFloat(context.resources, R.dimen.felis_be_screen_scale_factor)
                .toString()
        // Screen size and dpi, comma separated
        val pixelEquationParam = String.format(
            Locale.ENGLISH, "%d,%d",
            screenSize.size,
            screenSize.dpi
        )
        // Locale.ENGLISH keeps ASCII digits whatever the device locale is, so size 5 and dpi 420
        // always give "5,420".
        map[PARAM_KEY_PIXEL_EQUATION_PARAM] = pixelEquationParam

        // Delta between UTC and device local timezone, in seconds
        map[PARAM_KEY_TIMEZONE_OFFSET] = timeZoneOffsetSeconds

        // Added only when the compliance check returns a non-null answer; otherwise the key is
        // absent rather than false.
        compliance.preferences.isCurrentAppAgeLimitPassed()?.let {
            map["aGP"] = it
        }
        // Sent as a string, unlike the boolean values that follow.
        map["sdk"] = deviceInfo.osSdk.toString()

        map["gE"] = deviceInfo.hasSystemFeature(SystemFeature.Gyroscope)

        map["hGSI"] = MarketUtils.isGooglePlayInstalled(context)
        map["hAMU"] = MarketUtils.canHandleMarketUrls(context)
        // Included only when an account id is present.
        accountManager.wechatAccountId?.let {
            map["acId"] = it
        }

        // Signature
        if (signatureType != null) {
            // One timestamp is both signed and sent, so the signed value and the "t" entry always
            // match.
            val timeStamp = System.currentTimeMillis()
            val signature =
                signatureProvider.getSignature(signatureType, uid, timeStamp)
            // The signature keys clash with no key set above, so putAll only adds entries.
            map.putAll(buildSignatureMap(signature, timeStamp))
        }
        return map
    }

    /**
     * Suspends until the uid is known, then runs the blocking overload, including its runBlocking
     * config read, on the current thread.
     */
    override suspend fun generateParams(signatureType: SignatureType?): Map<String, Any> =
        generateParams(signatureType, environmentInfo.waitForUid())

    /**
     * Returns only the signature and timestamp entries. The caller chooses the timestamp, which is
     * signed and echoed back unchanged.
     */
    override suspend fun generateSignatureParams(
        type: SignatureType,
        timeStamp: Long
    ): Map<String, Any> = buildSignatureMap(
        signatureProvider.getSignature(type, environmentInfo.waitForUid(), timeStamp), timeStamp
    )

    /**
     * A fresh map on each call, holding exactly two entries.
     */
    private fun buildSignatureMap(signature: String, timeStamp: Long): Map<String, Any> {
        return HashMap<String, Any>().apply {
            put(PARAM_KEY_SIGNATURE, signature)
            put(PARAM_KEY_TIMESTAMP, timeStamp)
        }
    }

    /**
     * All keys here and the literal keys in generateParams are distinct, so no parameter
     * overwrites another.
     */
    companion object {
        private const val PARAM_KEY_APP_ID = "aId"
        private const val PARAM_KEY_APP_VERSION = "aV"
        private const val PARAM_KEY_PLATFORM = "p"
        private const val PARAM_KEY_LIBRARY_VERSION = "lV"
        private const val PARAM_KEY_PUBLIC_LIBRARY_VERSION = "pLV"
        private const val PARAM_KEY_DYNAMIC_INVENTORY_LIBRARY_VERSION = "nALV"
        private const val PARAM_KEY_COMPLIANCE_VERSION = "cMV"
        private const val PARAM_KEY_USER_ID = "u"
        private const val PARAM_KEY_LOCALE_CODE = "lC"
        private const val PARAM_KEY_COUNTRY_CODE = "cCF"
        private const val PARAM_KEY_DEVICE_MODEL = "dM"
        private const val PARAM_KEY_OS_VERSION = "oV"
        private const val PARAM_KEY_CPU_ABI_TEMPLATE = "ABI"
        private const val PARAM_KEY_CONNECTION_TYPE = "aIT"
        private const val PARAM_KEY_DISPLAY_WIDTH = "dW"
        private const val PARAM_KEY_DISPLAY_HEIGHT = "dH"
        private const val PARAM_KEY_TIMEZONE_OFFSET = "tZO"

        private const val PARAM_KEY_SCALE_FACTOR = "sSF"
        private const val PARAM_KEY_PIXEL_EQUATION_PARAM = "sSFa"

        private const val PARAM_KEY_SIGNATURE = "s"
        private const val PARAM_KEY_TIMESTAMP = "t"
    }
}
