/*
 * Checks that ProductModel.convertDataToProduct takes an in-app product's price and currency from
 * its one-time offer, takes a subscription's from the first pricing phase of its offer, and keeps
 * the input order.
 */
package com.example.iaplibrary

import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.ProductDetails
import com.example.iaplibrary.model.ProductModel
import org.junit.Assert.assertEquals
import org.junit.Test

class ProductModelTest {
    @Test
    fun takesOneTimePriceForInAppAndFirstPhaseForSubscription() {
        val phases = ProductDetails.PricingPhases(
            listOf(ProductDetails.PricingPhase("Free", "USD"), ProductDetails.PricingPhase("€2", "EUR"))
        )
        val models = ProductModel.convertDataToProduct(
            listOf(
                ProductDetails("gold", ProductType.INAPP, "Gold", "g", ProductDetails.OneTimePurchaseOfferDetails("£1", "GBP"), null),
                ProductDetails("vip", ProductType.SUBS, "Vip", "v", null, listOf(ProductDetails.SubscriptionOfferDetails(phases)))
            )
        )
        // The subscription's first phase is Free/USD and its second is €2/EUR, so getting "Free"
        // to "USD" shows that only the first phase is read.
        assertEquals(listOf("£1" to "GBP", "Free" to "USD"), models.map { it.formattedPrice to it.priceCurrencyCode })
    }
}
