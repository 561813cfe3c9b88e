/*
 * Turns a controls API response into a ControlsApiResult: status and api_status are deserialized
 * when present, then each element of the data array becomes a ControlJsonModel and is passed to
 * ControlFactory.create. Controls the factory returns as null are dropped, so datas may hold fewer
 * items than the array.
 */
package com.cyvelin.android.code.data.rest.adapter

import com.cyvelin.android.code.base.data.rest.adapter.BaseGsonAdapter
import com.cyvelin.android.code.base.data.rest.result.AppyApiApiStatusResult
import com.cyvelin.android.code.base.data.rest.result.AppyApiStatusResult
import com.cyvelin.android.code.data.rest.JsonModel.ControlJsonModel
import com.cyvelin.android.code.domain.model.ControlFactory
import com.cyvelin.android.sdk.control.APControl
import com.cyvelin.android.sdk.control.ControlsApiResult
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException

import java.lang.reflect.Type

/**
 * Parse data as [APControl]
 */
class ControlAdapter : BaseGsonAdapter(), JsonDeserializer<ControlsApiResult> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ControlsApiResult {
        // The response must be a JSON object; any other element fails this cast with
        // ClassCastException.
        val obj = json as JsonObject
        val result = ControlsApiResult()
        if (obj.has("status"))
            result.status = (context.deserialize(obj["status"], AppyApiStatusResult::class.java))
        if (obj.has("api_status"))
            result.apiStatus = (context.deserialize(obj["api_status"], AppyApiApiStatusResult::class.java))
        if (obj.has("data")) {
            val dataObj = obj.getAsJsonArray("data")
            // With an empty array the range is 0..-1 and the loop runs zero times; with three
            // elements i takes 0, 1 and 2.
            for (i in 0..(dataObj.size() - 1)) {
                val controlModel = context.deserialize<ControlJsonModel>(dataObj.get(i), ControlJsonModel::class.java)
                val control: APControl? = ControlFactory.create(controlModel)
                control?.let {
                    result.datas.add(it)
                }
            }
        }
        return result
    }
}
