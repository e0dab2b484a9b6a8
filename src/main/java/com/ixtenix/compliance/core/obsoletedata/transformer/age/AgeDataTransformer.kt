/*
 * Declares two file-private string constants, an age gate identifier and a passed value.
 */
package com.ixtenix.compliance.core.obsoletedata.transformer.age

private const val AGE_GATE_ID = "age_gate"
private const val AGE_LIMIT_PASSED = "passed"
