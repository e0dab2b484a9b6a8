package com.ixtenix.felis.core

import com.ixtenix.felis.base.utils.InitContentProvider
import com.ixtenix.felis.legacy.AppLegacyDependencies

/**
 * Runs FelisCore.initialize when the app process starts, before the application and the other felis
 * init providers (the manifest gives it the highest initOrder), with the legacy services the app
 * keeps.
 */
class FelisCoreInitProvider : InitContentProvider({
    /**
     * it is the context that InitContentProvider has already checked to be non-null.
     */
    FelisCore.initialize(it, AppLegacyDependencies(it).toLegacyDependencies())
})
