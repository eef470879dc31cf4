/*
 * Maps Play Billing ProductDetails into flat ProductModel records. Each record holds the id, type,
 * title, description, one currency code and one formatted price, and starts with isPurchase set to
 * false.
 */
package com.example.iaplibrary.model

import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.ProductDetails

data class ProductModel(
    val productId: String,
    val type:String,
    val title: String,
    val description: String,
    val priceCurrencyCode: String,
    val formattedPrice:String,
    var purchaseTime:Long=0,
    var isPurchase:Boolean
){
    companion object{
        fun convertDataToProduct(listData:List<ProductDetails>):List<ProductModel>{
            val listProduct=ArrayList<ProductModel>();
            listData.forEach{
                    val data = ProductModel(
                        productId = it.productId,
                        type = it.productType,
                        title = it.title,
                        description = it.description,
                        priceCurrencyCode = when (it.productType) {
                            // For subscriptions, the currency comes from the first pricing phase
                            // of the first offer. A null at any step of the chain yields an empty
                            // string through orEmpty.
                            ProductType.SUBS -> it.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.priceCurrencyCode.orEmpty()
                            else -> it.oneTimePurchaseOfferDetails?.priceCurrencyCode.orEmpty()
                        },
                        formattedPrice = when (it.productType) {
                            // This uses the same offer and phase as the currency code, so the
                            // price and its currency describe one phase.
                            ProductType.SUBS ->it.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice.orEmpty()
                            else -> it.oneTimePurchaseOfferDetails?.formattedPrice.orEmpty()
                        },
                        isPurchase = false
                        )
                // The output keeps the input order, with exactly one model per ProductDetails.
                listProduct.add(data)

            }
            return listProduct
        }
    }

}
