package com.fenriria.energysdk

import com.fenriria.energysdk.common.CustomValue2DecimalFormat
import com.fenriria.energysdk.common.CustomValueFormat
import com.fenriria.energysdk.util.MEAEnergyUtils
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ValueFormatTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun chartValuesAreGroupedWithAtMostTwoOrExactlyTwoDecimals() {
        assertEquals("1,234.5", CustomValueFormat().getFormattedValue(1234.5f))
        assertEquals("1,234", CustomValueFormat().getFormattedValue(1234f))
        assertEquals("1,234.50", CustomValue2DecimalFormat().getFormattedValue(1234.5f))
    }

    @Test
    fun messagesWithoutWorkStatusAreMarked999() {
        val messages = MEAEnergyUtils.convertMessageJsonToArrayList(JSONArray(
            """[{"ca":"1","title":"Bill","detail":"d","messageType":"BILLED","messageDate":"2021-05-01"}]"""))

        assertEquals("BILLED", messages[0].type)
        assertEquals(999, messages[0].workStatus)
    }
}
