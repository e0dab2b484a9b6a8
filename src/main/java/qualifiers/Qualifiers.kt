package qualifiers

import com.ixtenix.felis.core.di.annotation.DefaultCoroutineScope
import com.ixtenix.felis.core.di.annotation.FelisPreferences
import com.ixtenix.felis.core.di.annotation.MainCoroutineDispatcher
import com.ixtenix.felis.core.di.annotation.SingleCoroutineScope
import com.ixtenix.felis.core.di.annotation.StorageCoroutineDispatcher
import com.ixtenix.felis.core.di.annotation.StorageCoroutineScope

/**
 * Names under which callers import the core qualifiers of com.ixtenix.felis.core.di.annotation.
 */
typealias MainDispatcher = MainCoroutineDispatcher
/**
 * Each alias is the same annotation as its target. Injecting under MainDispatcher or
 * MainDispatcherQualifier gets the same binding.
 */
typealias MainDispatcherQualifier = MainCoroutineDispatcher
typealias StorageDispatcher = StorageCoroutineDispatcher
typealias StorageDispatcherQualifier = StorageCoroutineDispatcher
/**
 * IoDispatcher and CacheDispatcher also resolve to the storage dispatcher.
 */
typealias IoDispatcher = StorageCoroutineDispatcher
typealias CacheDispatcher = StorageCoroutineDispatcher
typealias CoroutineScopeQualifier = DefaultCoroutineScope
typealias ScopeQualifier = DefaultCoroutineScope
typealias SingleScope = SingleCoroutineScope
typealias StorageCacheScope = StorageCoroutineScope
typealias Preferences = FelisPreferences
typealias PrefsQualifier = FelisPreferences
/**
 * Written out in full because importing a type of the same simple name would clash with this
 * alias.
 */
typealias StorageCacheDir = com.ixtenix.felis.core.di.annotation.StorageCacheDir
