package app.qualifiers

import com.ixtenix.felis.core.di.annotation.MainCoroutineScope
import com.ixtenix.felis.core.di.annotation.NetworkCoroutineDispatcher

/**
 * Names under which callers in this package import the core qualifiers of
 * com.ixtenix.felis.core.di.annotation.
 */
typealias QualifierSeven = MainCoroutineScope
/**
 * Aliases only, so both names resolve to the core qualifiers themselves.
 */
typealias QualifierTen = NetworkCoroutineDispatcher
