/*
 * Hands FelisErrorReporting::load to InitContentProvider as its loading callback.
 */
package com.ixtenix.felis.errorreporting

import com.ixtenix.felis.base.utils.InitContentProvider

internal class ErrorReportingInitProvider :
    InitContentProvider(FelisErrorReporting::load)
