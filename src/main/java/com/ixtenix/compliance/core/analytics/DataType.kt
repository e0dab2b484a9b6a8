/*
 * Short tag sent as param1, naming the data a data-update event covers.
 */
package com.ixtenix.compliance.core.analytics

enum class DataType(val tag: String) {
    PREFERENCE_COLLECTOR_WEBAPP_BUNDLE("bundle"),
    COMPLIANCE_MODULE_PAYLOAD("payload"),
    GDPR_TCF20_GLOBAL_VENDOR_LIST("gvl")
}
