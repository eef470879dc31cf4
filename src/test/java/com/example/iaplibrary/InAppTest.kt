/*
 * Runs InApp against the in-memory BillingClient stub and gathers what its two callbacks deliver:
 * product details, with the thread they arrived on, and owned purchases. The tests cover price
 * lookup, the owned-purchase check, both together off the calling thread, and consumption.
 */
package com.example.iaplibrary

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.example.iaplibrary.model.IapIdModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InAppTest {
    private val gold = ProductDetails("gold", ProductType.INAPP, "Gold", "", null, null)
    /**
     * The store sells one in-app product and one subscription, and it starts with no purchases.
     */
    private val store = BillingClient(listOf(gold, ProductDetails("vip", ProductType.SUBS, "Vip", "", null, null)))
    private val details = mutableListOf<ProductDetails>()
    private val owned = mutableListOf<Purchase>()
    private var thread: Thread? = null
    private val inApp = InApp(store, { details += it; thread = Thread.currentThread() }, { owned += it })
    /**
     * No stub product is named 'none', and 'vip' is a subscription, so only gold passes an in-app
     * details query.
     */
    private val ids = listOf(IapIdModel("gold"), IapIdModel("vip"), IapIdModel("none"))
    private val purchase = Purchase("t1", listOf("gold"))

    @Test
    fun getPriceSubscribeIapGivesSoldInAppProducts() = runBlocking {
        inApp.getPriceSubscribeIap(ids)
        assertEquals(listOf(gold), details)
    }

    @Test
    fun checkSubscribeIapGivesOwnedInAppPurchasesOnly() {
        inApp.checkSubscribeIap()
        assertEquals(listOf<Purchase>(), owned)
        // t2 holds vip, a subs product, so the stub's type filter keeps it out of the in-app
        // result.
        store.purchases += listOf(purchase, Purchase("t2", listOf("vip")))
        inApp.checkSubscribeIap()
        assertEquals(listOf(purchase), owned)
    }

    @Test
    fun getInformationDoesBothOffTheCallingThread() = runBlocking {
        store.purchases += purchase
        inApp.getInformation(ids)
        assertEquals(listOf(gold), details)
        assertEquals(listOf(purchase), owned)
        assertNotEquals(Thread.currentThread(), thread)
    }

    @Test
    fun unSubscribeIapConsumesEveryOwnedPurchase() {
        store.purchases += listOf(purchase, Purchase("t2", listOf("gold")))
        inApp.unSubscribeIap()
        // Consumption may finish on another thread, so the test polls for up to five seconds
        // before it asserts that the store is empty.
        val end = System.currentTimeMillis() + 5000
        while (store.purchases.isNotEmpty() && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals(listOf<Purchase>(), store.purchases)
    }
}
