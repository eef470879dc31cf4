/*
 * Wraps a Google Play BillingClient for one-time (INAPP) products and reports results only through
 * the two constructor callbacks. getInformation runs the product-details query and then the
 * owned-purchases query off the main thread, feeding informationProduct and then subscribeIap.
 * Every method quietly does nothing when the client is null.
 */
package com.example.iaplibrary

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.example.iaplibrary.model.IapIdModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InApp(
   private val billingClient: BillingClient?,
    val informationProduct: (List<ProductDetails>) -> Unit,
    val subscribeIap: (List<Purchase>) -> Unit
) : IapInterface {




    override suspend fun getInformation(listID: List<IapIdModel>) {
        withContext(Dispatchers.Default) {
            getPriceSubscribeIap(listID)
            // This only starts an async query, so subscribeIap may fire after getInformation has
            // already returned.
            checkSubscribeIap()
        }
    }

    override fun checkSubscribeIap() {

        billingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build()
        ) { billingResult, listPurchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && listPurchases.isNotEmpty()) {
                subscribeIap(listPurchases)
            }
        }
    }

    override suspend fun getPriceSubscribeIap(listID: List<IapIdModel>) {
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
        val listProduct = mutableListOf<QueryProductDetailsParams.Product>()
        // Builds one Product entry per IapIdModel, all typed INAPP; duplicate ids are passed
        // through as given.
        for (i in listID.indices) {
            listProduct.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(listID[i].idProduct)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )
        }
        queryProductDetailsParams.setProductList(listProduct)


        // This is the suspending extension from the billing library, so the coroutine waits here;
        // the result is null when the client is null.
        val productDetailsResult = billingClient?.queryProductDetails(queryProductDetailsParams.build())


        // informationProduct is skipped when the details list is null.
        productDetailsResult?.productDetailsList?.let {
            informationProduct(it)

        }
    }

    // Consumes every owned in-app purchase so the products can be bought again.
    override fun unSubscribeIap() {
        billingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build()
        ) { billingResult, listPurchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && listPurchases.isNotEmpty()) {
                listPurchases.forEach { purchase ->
                    CoroutineScope(Dispatchers.IO).launch {
                        val consumeParams =
                            ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                        withContext(Dispatchers.IO) {
                            billingClient?.consumeAsync(consumeParams) { _, _ -> }
                        }
                    }

                }
            }
        }
    }
}
