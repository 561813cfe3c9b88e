/*
 * Checks helpers of the energy SDK: the chart value formatters, the message converter, the
 * response handler that routes replies to success or failure callbacks, and the date display. In
 * the handler tests onSuccess throws, so the test passes only if onFail is called with the
 * expected titles. The date test fixes the default zone to Bangkok and restores it in a finally
 * block.
 */
package com.fenriria.energysdk

import com.fenriria.energysdk.common.CustomValue2DecimalFormat
import com.fenriria.energysdk.common.CustomValueFormat
import com.fenriria.energysdk.common.MEAEnergyHandleRespone
import com.fenriria.energysdk.service.common.MEAEnergyArrayCallback
import com.fenriria.energysdk.service.common.MEAEnergyCallback
import com.fenriria.energysdk.util.MEAEnergyUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Response
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ValueFormatTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun chartValuesAreGroupedWithAtMostTwoOrExactlyTwoDecimals() {
        // Thousands are grouped, and up to two decimals are kept without trailing zeros, so 1234.5
        // keeps one decimal and 1234 keeps none.
        assertEquals("1,234.5", CustomValueFormat().getFormattedValue(1234.5f))
        assertEquals("1,234", CustomValueFormat().getFormattedValue(1234f))
        // The two-decimal formatter pads 1234.5 to .50.
        assertEquals("1,234.50", CustomValue2DecimalFormat().getFormattedValue(1234.5f))
    }

    @Test
    fun messagesWithoutWorkStatusAreMarked999() {
        // The message has no workStatus field.
        val messages = MEAEnergyUtils.convertMessageJsonToArrayList(JSONArray(
            """[{"ca":"1","title":"Bill","detail":"d","messageType":"BILLED","messageDate":"2021-05-01"}]"""))

        assertEquals("BILLED", messages[0].type)
        // A missing work status is filled with 999.
        assertEquals(999, messages[0].workStatus)
    }

    @Test
    fun successfulRepliesWithoutDataReachOnFail() {
        val failed = mutableListOf<String>()
        MEAEnergyHandleRespone.handleResponse(object : MEAEnergyCallback {
            override fun onSuccess(response: JSONObject) = throw AssertionError(response.toString())
            override fun onFail(response: JSONArray) { failed += response.getJSONObject(0).getString("title") }
        }, Response.success(JsonObject()))
        MEAEnergyHandleRespone.handleResponseJsonArray(object : MEAEnergyArrayCallback {
            override fun onSuccess(response: JSONArray) = throw AssertionError(response.toString())
            override fun onFail(response: JSONArray) { failed += response.getJSONObject(0).getString("title") }
        }, Response.success(JsonParser.parseString("""{"data":null}""").asJsonObject))
        // Both failures carry a one-item array titled CLIENT_ERROR.
        assertEquals(listOf("CLIENT_ERROR", "CLIENT_ERROR"), failed)
    }

    @Test
    fun messageTimesShowAsSentOnADeviceInThaiTime() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Bangkok"))
        try {
            // The hour and minute come out as in the input, after the date written as day, month
            // and a two-digit year.
            assertEquals("10/07/67 08:00", MEAEnergyUtils.convertDateWihHour(RuntimeEnvironment.getApplication(), "2024-07-10T08:00:00"))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
