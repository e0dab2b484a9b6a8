package com.ixtenix.compliance.api.data

interface Preferences {

    val advertisingIdInfo: AdvertisingIdInfo?

    /**
     * Suspending variant of advertisingIdInfo, so it may wait for the id.
     */
    suspend fun requireAdvertisingIdInfo(): AdvertisingIdInfo?

    /**
     * Nullable when no age limit value is available.
     */
    fun isCurrentAppAgeLimitPassed(): Boolean?

    fun getSubjectData(requester: SubjectData.Requester): SubjectData?

    /**
     * Current user consent regulation.
     */
    fun getCurrentRegulation(): String

}
