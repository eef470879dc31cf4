/*
 * Checks that IapIdModel.getDataInput reads id and type pairs from a named asset in order, and
 * returns an empty list, not an exception, when the asset is absent.
 */
package com.example.iaplibrary

import com.example.iaplibrary.model.IapIdModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IapIdModelTest {
    /**
     * Robolectric's application supplies the assets the reads go through.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun readsIdsFromAssetFile() {
        assertEquals(
            listOf(IapIdModel("gold", "inapp"), IapIdModel("vip", "subs")),
            IapIdModel.getDataInput(context, "iap.json")
        )
    }

    @Test
    fun missingFileGivesEmptyList() {
        assertEquals(emptyList<IapIdModel>(), IapIdModel.getDataInput(context, "none.json"))
    }
}
