/*
 * Verifies a store purchase with a remote receipt endpoint and reports the outcome through a
 * BillingResultListener. verifyPurchase launches a coroutine on the injected scope and turns the
 * signature params into headers. It then builds a JSON body from the request's purchase and
 * product details and calls the API. Errors from building the body or from the API call go to
 * listener.onError. On a response, validity comes from the response code, and the price is taken
 * from the local product details first, then from the receipt in the response.
 */
package com.ixtenix.felis.billing.core.repository

import com.ixtenix.felis.billing.core.verification.ReceiptVerificationApi
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.billing.api.Purchase
import com.ixtenix.felis.billing.core.BillingMarkers
import com.ixtenix.felis.billing.core.BillingResultListener
import com.ixtenix.felis.billing.core.domain.PurchasePriceImpl
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl
import com.ixtenix.felis.billing.core.verification.VerificationBody
import com.ixtenix.felis.billing.core.verification.VerificationRequest
import com.ixtenix.felis.billing.core.verification.VerificationResponse
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineScope
import com.ixtenix.felis.core.info.EnvironmentInfo
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import com.ixtenix.felis.core.networking.signature.SignatureType
import com.ixtenix.felis.core.networking.util.JsonParser
import com.ixtenix.felis.core.util.toStringValues

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class VerificationRepositoryImpl @Inject constructor(
    private val jsonParser: JsonParser,
    private val api: ReceiptVerificationApi,
    private val commonQueryParamsProvider: CommonQueryParamsProvider,
    private val environmentInfo: EnvironmentInfo,
    @DefaultCoroutineScope private val scope: CoroutineScope
) : VerificationRepository {

    /**
     * Both values of a pair must be non-null for that pair to be used. For example, if there is a
     * price but currencyId is null, the local pair is skipped and the receipt's price and currency
     * are tried instead. If neither pair is complete, null is returned.
     */
    private fun buildPurchasePrice(
        request: VerificationRequest,
        response: VerificationResponse
    ): PurchasePriceImpl? {
        val effectivePrice = getEffectivePrice(request)
        val effectiveCurrencyId = request.productDetails.currencyId
        if(effectivePrice != null && effectiveCurrencyId != null) {
            return PurchasePriceImpl(effectivePrice, effectiveCurrencyId)
        }
        val responseData = response.verificationData
        val price = responseData?.receipt?.price
        val currency = responseData?.receipt?.currency
        if(price != null && currency != null) {
            return PurchasePriceImpl(price, currency)
        }
        return null
    }

    private fun buildRequestBody(request: VerificationRequest): RequestBody {
        val effectivePrice = getEffectivePrice(request)
        // Uses the same preference as getEffectivePrice: the introductory formatted price if
        // present, otherwise the regular one.
        val effectiveFormattedPrice = request.productDetails.formattedIntroductoryPrice ?: request.productDetails.formattedPrice
        val body = VerificationBody(
            appId = environmentInfo.appId,
            promotionalPurchase = request.purchase.isPromotional,
            timestamp = System.currentTimeMillis(),
            purchaseToken = request.purchase.token,
            productId = request.purchase.productId,
            price = effectivePrice?.toString(),
            formattedPrice = effectiveFormattedPrice,
            currency = request.productDetails.currencyId,
            marketplaceCountryCode = request.marketCountryCode,
            purchaseState = request.purchaseState
        )
        // The body is serialised and then re-parsed into a JSONObject so the extra payload key can
        // be added.
        val json = jsonParser.toJson(VerificationBody::class.java, body)
        val jsonObject = JSONObject(json)
        // The payload must be a JSON object string. If parsing fails, the error is logged and the
        // request is still sent without the "d" key.
        request.payload?.let { value ->
            runCatching {
                jsonObject.put("d", JSONObject(value))
            }.onFailure { logger().error(BillingMarkers.marker, "Error while attaching payload to request", it) }
        }
        return RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
    }

    /**
     * The introductory price wins whenever it is non-null, even when a regular price is also set.
     */
    private fun getEffectivePrice(request: VerificationRequest) =
        if (request.productDetails.introductoryPrice != null) {
            request.productDetails.introductoryPrice
        } else

            request.productDetails.price


    override fun verifyPurchase(
        request: VerificationRequest,
        listener: BillingResultListener<Purchase.PurchaseVerificationData>
    ) {
        scope.launch {
            // New signature params are generated for every verification call.
            val signatureParams = commonQueryParamsProvider.generateSignatureParams(SignatureType.Iap)
            val headers = signatureParams.toStringValues()
            runCatching {
                val body = buildRequestBody(request)
                api.verifyReceipt(body, headers)
            }
                .onSuccess {
                    // Any response that arrives counts as success. isValid is true only for a
                    // response code of exactly 200, so a non-200 response still reports a price if
                    // one resolves.
                    listener.onSuccess(
                        PurchaseVerificationDataImpl(
                            isValid = it.responseCode == HttpStatusCodes.okStatus,
                            purchasePrice = buildPurchasePrice(request, it),
                        )
                    )
                }
                .onFailure { listener.onError(it) }
        }
    }
}
