/*
 * Converts RemoteConfigData to and from a JSON object with 22 keys, handing each value to an
 * adapter taken from the Moshi instance at construction. fromJson reads keys in any order and
 * matches each against the options table by index. It stores the value in a local and clears that
 * key's bit in mask0. Once the object closes, the mask decides between the plain constructor and
 * Kotlin's synthetic defaults constructor, which is found once by reflection and cached in
 * constructorRef. toJson writes all 22 keys in the same fixed order as the options table, whatever
 * their values.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoteConfigDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteConfigData>() {
    /**
     * Each key's position here is the index selectName returns, so this order must match the when
     * branches in fromJson and the bit each branch clears. Reordering or inserting a key shifts
     * every later index and bit.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("THIS_IS_A_BACKEND_OVERRIDDEN_GRID",
            "gts", "eAs", "sDL", "generatedUid", "clientCountryCode", "uSD", "pnp", "dI", "nUB",
            "updateUrl", "updateTitle", "updateAction", "ad", "activeEventGroups", "reportingId",
            "firstInstall", "uD", "h", "vGU", "ext", "cT")

    /**
     * This one String adapter serves all nine String-typed keys, and its results go into nullable
     * locals.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "backendOverriddenGrid")

    /**
     * It uses the boxed Long class so the value can carry null and matches the
     * Long::class.javaObjectType parameter looked up for the defaults constructor.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "gts")

    /**
     * The List<ExternalAppData> type is built at runtime because a plain class literal cannot
     * carry the element type.
     */
    private val externalAppsAdapter: JsonAdapter<List<ExternalAppData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ExternalAppData::class.java),
            emptySet(), "externalApps")

    /**
     * Each nested object type gets its adapter resolved once here, so fromJson and toJson do no
     * lookups per call. If Moshi cannot supply one, constructing this class throws.
     */
    private val serviceDiscoveryDataAdapter: JsonAdapter<ServiceDiscoveryData> =
            moshi.adapter(ServiceDiscoveryData::class.java, emptySet(), "serviceDiscovery")

    private val userSupportDataAdapter: JsonAdapter<UserSupportData> =
            moshi.adapter(UserSupportData::class.java, emptySet(), "userSupport")

    private val deviceInfoDataAdapter: JsonAdapter<DeviceInfoData> =
            moshi.adapter(DeviceInfoData::class.java, emptySet(), "deviceInfo")

    private val nativePrivacyPolicyBannerDataAdapter:
            JsonAdapter<NativePrivacyPolicyBannerData> =
            moshi.adapter(NativePrivacyPolicyBannerData::class.java, emptySet(),
            "nativePrivacyPolicyBanner")

    private val adAdapter: JsonAdapter<Ad> = moshi.adapter(Ad::class.java, emptySet(), "ad")

    /**
     * The reflective constructor lookup sees only the raw List class for both list parameters, so
     * the element type lives only in this adapter.
     */
    private val stringListAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "activeEventGroups")

    /**
     * This boxed Boolean adapter is shared by firstInstall and h.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "firstInstall")

    private val userDataAdapter: JsonAdapter<UserData> = moshi.adapter(UserData::class.java,
            emptySet(), "userData")

    private val extAdapter: JsonAdapter<Ext> = moshi.adapter(Ext::class.java, emptySet(), "ext")

    private val connectivityTestDataAdapter: JsonAdapter<ConnectivityTestData> =
            moshi.adapter(ConnectivityTestData::class.java, emptySet(), "connectivityTest")

    @Volatile
    private var constructorRef: Constructor<RemoteConfigData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RemoteConfigData)"

    /**
     * The reader must sit at the start of an object, or beginObject throws. Keys may repeat: a
     * later occurrence overwrites the earlier value, and its bit is already cleared.
     */
    override fun fromJson(reader: JsonReader): RemoteConfigData? {
        return reader.run {
            // All 32 bits start set, and each recognized key clears its own bit from 0 to 21. A
            // bit still set at the end marks a constructor parameter whose JSON key never
            // appeared.
            var mask0 = -1
            var backendGrid: String? = null
            var gtsValue: Long? = null
            var externalApps: List<ExternalAppData>? = null
            var serviceDiscoveryData: ServiceDiscoveryData? = null
            var generatedUidValue: String? = null
            var clientCountry: String? = null
            var userSupportData: UserSupportData? = null
            var pushProvider: String? = null
            var deviceInfoData: DeviceInfoData? = null
            var privacyBannerData: NativePrivacyPolicyBannerData? = null
            var updateUrl: String? = null
            var updateTitle: String? = null
            var updateAction: String? = null
            var adConfig: Ad? = null
            var activeEventGroups: List<String>? = null
            var reportingId: String? = null
            var firstInstallFlag: Boolean? = null
            var userData: UserData? = null
            var isHFlag: Boolean? = null
            var videoGalleryUrl: String? = null
            var extData: Ext? = null
            var connectivityTestData: ConnectivityTestData? = null
            beginObject()
            while (hasNext()) {
                // selectName returns the key's position in options, or -1 when the name matches
                // none of them.
                when (selectName(options)) {
                    0 -> {
                        backendGrid = stringAdapter.fromJson(this)
                        // This clears bit 0. The bit is cleared even when the JSON value is null,
                        // so an explicit null counts as present and is passed to the constructor
                        // rather than the default. For example, an object holding only gts and h
                        // clears bits 1 and 18 and leaves all others set, which sends the read to
                        // the defaults path.
                        mask0 = mask0 and 0xfffffffe.toInt()
                    }
                    1 -> {
                        gtsValue = longAdapter.fromJson(this)
                        mask0 = mask0 and 0xfffffffd.toInt()
                    }
                    2 -> {
                        externalApps = externalAppsAdapter.fromJson(this)
                        mask0 = mask0 and 0xfffffffb.toInt()
                    }
                    3 -> {
                        serviceDiscoveryData =
                                serviceDiscoveryDataAdapter.fromJson(this)
                        mask0 = mask0 and 0xfffffff7.toInt()
                    }
                    4 -> {
                        generatedUidValue = stringAdapter.fromJson(this)
                        mask0 = mask0 and 0xffffffef.toInt()
                    }
                    5 -> {
                        clientCountry = stringAdapter.fromJson(this)
                        mask0 = mask0 and 0xffffffdf.toInt()
                    }
                    6 -> {
                        userSupportData = userSupportDataAdapter.fromJson(this)
                        mask0 = mask0 and 0xffffffbf.toInt()
                    }
                    7 -> {
                        pushProvider = stringAdapter.fromJson(this)
                        mask0 = mask0 and 0xffffff7f.toInt()
                    }
                    8 -> {
                        deviceInfoData = deviceInfoDataAdapter.fromJson(this)
                        mask0 = mask0 and 0xfffffeff.toInt()
                    }
                    9 -> {
                        privacyBannerData =
                                nativePrivacyPolicyBannerDataAdapter.fromJson(this)
                        mask0 = mask0 and 0xfffffdff.toInt()
                    }
                    10 -> {
                        updateUrl = stringAdapter.fromJson(this)
                        mask0 = mask0 and 0xfffffbff.toInt()
                    }
                    11 -> {
                        updateTitle = stringAdapter.fromJson(this)
                        mask0 = mask0 and 0xfffff7ff.toInt()
                    }
                    12 -> {
                        updateAction = stringAdapter.fromJson(this)
                        mask0 = mask0 and 0xffffefff.toInt()
                    }
                    13 -> {
                        adConfig = adAdapter.fromJson(this)
                        mask0 = mask0 and 0xffffdfff.toInt()
                    }
                    14 -> {
                        activeEventGroups = stringListAdapter.fromJson(this)
                        mask0 = mask0 and 0xffffbfff.toInt()
                    }
                    15 -> {
                        reportingId = stringAdapter.fromJson(this)
                        mask0 = mask0 and 0xffff7fff.toInt()
                    }
                    16 -> {
                        firstInstallFlag = booleanAdapter.fromJson(this)
                        mask0 = mask0 and 0xfffeffff.toInt()
                    }
                    17 -> {
                        userData = userDataAdapter.fromJson(this)
                        mask0 = mask0 and 0xfffdffff.toInt()
                    }
                    18 -> {
                        isHFlag = booleanAdapter.fromJson(this)
                        mask0 = mask0 and 0xfffbffff.toInt()
                    }
                    19 -> {
                        videoGalleryUrl = stringAdapter.fromJson(this)
                        mask0 = mask0 and 0xfff7ffff.toInt()
                    }
                    20 -> {
                        extData = extAdapter.fromJson(this)
                        mask0 = mask0 and 0xffefffff.toInt()
                    }
                    21 -> {
                        connectivityTestData = connectivityTestDataAdapter.fromJson(this)
                        mask0 = mask0 and 0xffdfffff.toInt()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        // This discards the value, including any nested object or array, so
                        // unknown keys never stop parsing.
                        skipValue()
                    }
                }
            }
            // This consumes the closing brace, which leaves the reader positioned after this
            // object for whatever parses next.
            endObject()
            // Every property was read: call the constructor directly, otherwise use the
            // synthetic defaults constructor with the mask of missing properties.
            if (mask0 == 0xffc00000.toInt()) {

                // 0xffc00000 is the starting -1 with bits 0 to 21 cleared, which means all 22 keys
                // were seen. Every argument then comes from JSON and no default applies.
                RemoteConfigData(
                        backendGrid,
                        gtsValue,
                        externalApps,
                        serviceDiscoveryData,
                        generatedUidValue,
                        clientCountry,
                        userSupportData,
                        pushProvider,
                        deviceInfoData,
                        privacyBannerData,
                        updateUrl,
                        updateTitle,
                        updateAction,
                        adConfig,
                        activeEventGroups,
                        reportingId,
                        firstInstallFlag,
                        userData,
                        isHFlag,
                        videoGalleryUrl,
                        extData,
                        connectivityTestData
                )
            } else {
                // Kotlin's synthetic constructor takes the 22 properties, then an int bitmask and
                // a DefaultConstructorMarker. The parameter types must match the compiled
                // signature exactly, so nullable Long and Boolean use their boxed classes and both
                // lists use the raw List class.
                val localConstructor = constructorRef ?:
                        RemoteConfigData::class.java.getDeclaredConstructor(
                        String::class.java,
                        Long::class.javaObjectType,
                        List::class.java,
                        ServiceDiscoveryData::class.java,
                        String::class.java,
                        String::class.java,
                        UserSupportData::class.java,
                        String::class.java,
                        DeviceInfoData::class.java,
                        NativePrivacyPolicyBannerData::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Ad::class.java,
                        List::class.java,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        UserData::class.java,
                        Boolean::class.javaObjectType,
                        String::class.java,
                        Ext::class.java,
                        ConnectivityTestData::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this@RemoteConfigDataJsonAdapter.constructorRef = it }
                // Passing mask0 makes every parameter whose bit is still set take its declared
                // default, ignoring the null placeholder sent for it. The trailing null fills the
                // marker slot. If the constructor itself throws, reflection wraps the exception in
                // InvocationTargetException.
                localConstructor.newInstance(
                        backendGrid,
                        gtsValue,
                        externalApps,
                        serviceDiscoveryData,
                        generatedUidValue,
                        clientCountry,
                        userSupportData,
                        pushProvider,
                        deviceInfoData,
                        privacyBannerData,
                        updateUrl,
                        updateTitle,
                        updateAction,
                        adConfig,
                        activeEventGroups,
                        reportingId,
                        firstInstallFlag,
                        userData,
                        isHFlag,
                        videoGalleryUrl,
                        extData,
                        connectivityTestData,
                        mask0,
                        null
                )
            }
        }
    }

    /**
     * This writes value as one object with all 22 keys in options order, so reading the output
     * back through fromJson takes the direct constructor path. A null value is rejected, so
     * callers that need null must wrap this adapter in nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: RemoteConfigData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            // Every key is written even when its property is null, and each delegate adapter
            // decides what is written for that value.
            name("THIS_IS_A_BACKEND_OVERRIDDEN_GRID")
            stringAdapter.toJson(this, value.backendGrid)
            name("gts")
            longAdapter.toJson(this, value.gtsValue)
            name("eAs")
            externalAppsAdapter.toJson(this, value.externalAppList)
            name("sDL")
            serviceDiscoveryDataAdapter.toJson(this, value.serviceDiscoveryData)
            name("generatedUid")
            stringAdapter.toJson(this, value.generatedUidValue)
            name("clientCountryCode")
            stringAdapter.toJson(this, value.clientCountry)
            name("uSD")
            userSupportDataAdapter.toJson(this, value.userSupportData)
            name("pnp")
            stringAdapter.toJson(this, value.pushProvider)
            name("dI")
            deviceInfoDataAdapter.toJson(this, value.deviceInfoData)
            name("nUB")
            nativePrivacyPolicyBannerDataAdapter.toJson(this, value.privacyBannerData)
            name("updateUrl")
            stringAdapter.toJson(this, value.updateUrlValue)
            name("updateTitle")
            stringAdapter.toJson(this, value.updateTitleValue)
            name("updateAction")
            stringAdapter.toJson(this, value.updateActionValue)
            name("ad")
            adAdapter.toJson(this, value.adConfig)
            name("activeEventGroups")
            stringListAdapter.toJson(this, value.activeEventGroupsList)
            name("reportingId")
            stringAdapter.toJson(this, value.reportingIdValue)
            name("firstInstall")
            booleanAdapter.toJson(this, value.firstInstallFlag)
            name("uD")
            userDataAdapter.toJson(this, value.userDataValue)
            name("h")
            booleanAdapter.toJson(this, value.isHFlag)
            name("vGU")
            stringAdapter.toJson(this, value.videoGalleryUrlValue)
            name("ext")
            extAdapter.toJson(this, value.extData)
            name("cT")
            connectivityTestDataAdapter.toJson(this, value.connectivityTestData)
            endObject()
        }
    }
}
