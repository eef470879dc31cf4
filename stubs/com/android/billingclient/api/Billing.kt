// Stand-in for Google Play Billing (com.android.billingclient): a store kept in memory with only what iaplibrary calls.
// It answers unpaid: purchases start empty and only a test's own call adds one.
package com.android.billingclient.api

import java.util.Collections

/**
 * Takes its products directly and needs no startConnection, unlike the library's client, which
 * must connect before any query.
 */
class BillingClient(val products: List<ProductDetails>) {
    val purchases: MutableList<Purchase> = Collections.synchronizedList(mutableListOf())

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    object BillingResponseCode {
        const val OK = 0
    }

    /**
     * Answers synchronously on the caller's thread, whereas the library calls back later.
     */
    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: (BillingResult, List<Purchase>) -> Unit) {
        val types = products.associate { it.productId to it.productType }
        val owned = synchronized(purchases) { purchases.filter { p -> p.products.any { types[it] == params.productType } } }
        listener(BillingResult(BillingResponseCode.OK), owned)
    }

    /**
     * Always reports OK, even when no purchase has the token; the library reports an error for an
     * item that is not owned.
     */
    fun consumeAsync(params: ConsumeParams, listener: (BillingResult, String) -> Unit) {
        purchases.removeIf { it.purchaseToken == params.purchaseToken }
        listener(BillingResult(BillingResponseCode.OK), params.purchaseToken)
    }
}

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams) = ProductDetailsResult(
    products.filter { d -> params.productList.any { it.productId == d.productId && it.productType == d.productType } }
)

class ProductDetailsResult(val productDetailsList: List<ProductDetails>?)

class BillingResult(val responseCode: Int)

class Purchase(val purchaseToken: String, val products: List<String>)

class ProductDetails(
    val productId: String,
    val productType: String,
    val title: String,
    val description: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?
) {
    class OneTimePurchaseOfferDetails(val formattedPrice: String, val priceCurrencyCode: String)
    class SubscriptionOfferDetails(val pricingPhases: PricingPhases)
    class PricingPhases(val pricingPhaseList: List<PricingPhase>)
    class PricingPhase(val formattedPrice: String, val priceCurrencyCode: String)
}

// Each params class is its own builder.
class QueryPurchasesParams {
    var productType = ""
    fun setProductType(type: String) = apply { productType = type }
    fun build() = this

    companion object {
        fun newBuilder() = QueryPurchasesParams()
    }
}

class ConsumeParams {
    var purchaseToken = ""
    fun setPurchaseToken(token: String) = apply { purchaseToken = token }
    fun build() = this

    companion object {
        fun newBuilder() = ConsumeParams()
    }
}

class QueryProductDetailsParams {
    var productList = listOf<Product>()
    fun setProductList(list: List<Product>) = apply { productList = list }
    fun build() = this

    class Product {
        var productId = ""
        var productType = ""
        fun setProductId(id: String) = apply { productId = id }
        fun setProductType(type: String) = apply { productType = type }
        fun build() = this

        companion object {
            fun newBuilder() = Product()
        }
    }

    companion object {
        fun newBuilder() = QueryProductDetailsParams()
    }
}
