/*
 * Names the triggers for a config refresh as singleton objects plus a Push case that carries an
 * optional campaign id. serialize() and the companion's deserialize() turn each reason into a
 * string and back, and equality and hashing are defined on that serialized form.
 */
package com.ixtenix.felis.core.config.domain

/**
 * Reason why config refresh is needed or started.
 */
sealed class RefreshReason(internal val value: String) {

    object DebugForce : RefreshReason("debugForce")

    object UserStateAdjusted : RefreshReason("userStateAdjusted")

    object UserStateRestored : RefreshReason("userStateRestored")

    data class Push(val pushCampaignId: String?) : RefreshReason("push") {
        override fun toString(): String = "$value (pCId: $pushCampaignId)"
    }

    object FIdChanged : RefreshReason("fIdChanged")

    object CountryChange : RefreshReason("countryChange")

    object IapVerify : RefreshReason("iapVerify")

    object ForceRefresh : RefreshReason("forceRefresh")

    object ComplianceChange : RefreshReason("complianceChange")

    /**
     * Two reasons are equal when their serialized strings match, so Push instances compare by
     * campaign id: Push("a") equals Push("a") but not Push(null).
     */
    override fun equals(other: Any?): Boolean =
        other is RefreshReason && serialize() == other.serialize()

    override fun hashCode(): Int = serialize().hashCode()

    /**
     * Push appends its campaign id after a semicolon, giving "push;null" when the id is null.
     */
    fun serialize(): String {
        return when (this) {
            is Push -> "$value;${pushCampaignId}"
            else -> value
        }
    }

    override fun toString(): String = value

    companion object {
        fun deserialize(serializedValue: String): RefreshReason {
            val valueParts = serializedValue.split(";")
            // Any string that splits into exactly two parts is read as Push, and a literal "null"
            // id becomes null.
            if (valueParts.size == 2) {
                return Push(valueParts[1].takeIf { it != "null" })
            }

            return when (valueParts[0]) {
                DebugForce.value -> DebugForce
                UserStateAdjusted.value -> UserStateAdjusted
                UserStateRestored.value -> UserStateRestored
                FIdChanged.value -> FIdChanged
                CountryChange.value -> CountryChange
                IapVerify.value -> IapVerify
                ForceRefresh.value -> ForceRefresh
                ComplianceChange.value -> ComplianceChange
                else -> throw IllegalStateException("Unknown value: '${valueParts[0]}'")
            }
        }
    }
}
