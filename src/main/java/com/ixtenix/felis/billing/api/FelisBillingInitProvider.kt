/*
 * Content provider subclass that passes its context to FelisBilling.load.
 */
package com.ixtenix.felis.billing.api

import com.ixtenix.felis.base.utils.InitContentProvider

class FelisBillingInitProvider : InitContentProvider({ FelisBilling.load(it) })
