/*
 * Turns a single-room API response into a RoomApiResult. After the optional status and api_status,
 * the data object is decoded into a RoomJsonModel whose fields are copied one by one onto the
 * result's datas, including each icon and background size, and each control is converted through
 * ControlFactory.create.
 */
package com.cyvelin.android.code.data.rest.adapter

import com.cyvelin.android.code.base.data.rest.adapter.BaseGsonAdapter
import com.cyvelin.android.code.base.data.rest.result.AppyApiApiStatusResult
import com.cyvelin.android.code.base.data.rest.result.AppyApiStatusResult
import com.cyvelin.android.code.data.rest.JsonModel.RoomJsonModel
import com.cyvelin.android.code.domain.model.ControlFactory
import com.cyvelin.android.sdk.control.APControl
import com.cyvelin.android.sdk.room.APRoom
import com.cyvelin.android.sdk.room.RoomApiResult
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

/**
 * Parse data as [APRoom]
 */
class RoomAdapter : BaseGsonAdapter(), JsonDeserializer<RoomApiResult> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): RoomApiResult {
        val obj = json as JsonObject
        val result = RoomApiResult()
        if (obj.has("status"))
            result.status = (context.deserialize(obj["status"], AppyApiStatusResult::class.java))
        if (obj.has("api_status"))
            result.apiStatus = (context.deserialize(obj["api_status"], AppyApiApiStatusResult::class.java))
        if (obj.has("data")) {
            val dataObj = obj.getAsJsonObject("data")
            val model = context.deserialize<RoomJsonModel>(dataObj, RoomJsonModel::class.java)
            // Every copy goes through safe calls, so when result.datas is null the whole room is
            // silently left out while the status fields stay set.
            result.datas?.id = model.id
            result.datas?.title = model.title
            result.datas?.titleAlternate = model.titleAlternate
            // A missing icon in the JSON makes model.icon null, which writes null into every icon
            // size; a null result.datas.icon skips these lines instead.
            result.datas?.icon?.original = model.icon?.original
            result.datas?.icon?.xxLarge = model.icon?.xxLarge
            result.datas?.icon?.xLarge = model.icon?.xLarge
            result.datas?.icon?.large = model.icon?.large
            result.datas?.icon?.medium = model.icon?.medium
            result.datas?.icon?.small = model.icon?.small
            result.datas?.icon?.thumb = model.icon?.thumb
            result.datas?.background?.original = model.background?.original
            result.datas?.background?.xxLarge = model.background?.xxLarge
            result.datas?.background?.xLarge = model.background?.xLarge
            result.datas?.background?.large = model.background?.large
            result.datas?.background?.medium = model.background?.medium
            result.datas?.background?.small = model.background?.small
            result.datas?.background?.thumb = model.background?.thumb
            // orEmpty() covers an explicit null controls list; controls for which the factory
            // returns null are skipped, and nothing is added if datas or its controls list is
            // null.
            for (controlModel in model.controls.orEmpty()) {
                val control: APControl? = ControlFactory.create(controlModel)
                control?.let {
                    result.datas?.controls?.add(it)
                }
            }
        }
        return result
    }
}
