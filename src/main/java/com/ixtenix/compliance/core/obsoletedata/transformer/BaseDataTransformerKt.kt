/*
 * Version string stamped on every SubjectPreference that BaseDataTransformer creates.
 */
package com.ixtenix.compliance.core.obsoletedata.transformer

internal const val TRANSFORMED_DATA_VERSION = "0.0.99"
