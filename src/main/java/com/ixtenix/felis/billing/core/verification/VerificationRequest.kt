/*
 * Builds a verification request from product details, a purchase and optional extra fields. The
 * constructor is private, so Builder.build is the only way to create one. Each setter stores its
 * value in a mutable builder field and returns the same builder, which lets calls chain in any
 * order.
 */
package com.ixtenix.felis.billing.core.verification

import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import com.ixtenix.felis.billing.core.domain.InAppPurchase

class VerificationRequest private constructor(
    val productDetails: InAppProductDetails,
    val purchase: InAppPurchase,
    val payload: String?,
    val purchaseState: String?,
    val marketCountryCode: String?
) {
    class Builder {
        private var productDetails: InAppProductDetails? = null
        private var purchase: InAppPurchase? = null
        private var payload: String? = null
        private var purchaseState: String? = null
        private var marketCountryCode: String? = null
        fun setProductDetails(productDetails: InAppProductDetails): Builder {
            this.productDetails = productDetails
            return this
        }

        fun setPurchase(purchase: InAppPurchase): Builder {
            this.purchase = purchase
            return this
        }

        fun setPayload(payload: String?): Builder {
            this.payload = payload
            return this
        }

        /**
         * Both this setter and the country code setter take non-null strings, yet skipping either
         * call leaves its field null in the result.
         */
        fun setPurchaseState(purchaseState: String): Builder {
            this.purchaseState = purchaseState
            return this
        }

        fun setMarketplaceCountryCode(marketplaceCountryCode: String): Builder {
            marketCountryCode = marketplaceCountryCode
            return this
        }

        /**
         * build keeps the builder's fields, so calling it again reuses earlier values. A missing
         * product details or purchase makes requireNotNull throw IllegalArgumentException, for
         * example "purchase is missing".
         */
        fun build(): VerificationRequest {
            val stubProductDetails = requireNotNull(productDetails) { "productDetails is missing" }
            val stubPurchase = requireNotNull(purchase) { "purchase is missing" }
            val stubPayload = payload
            val stubPurchaseState = purchaseState
            val stubMarketCountryCode = marketCountryCode

            return VerificationRequest(stubProductDetails, stubPurchase, stubPayload, stubPurchaseState, stubMarketCountryCode)
        }
    }
}
