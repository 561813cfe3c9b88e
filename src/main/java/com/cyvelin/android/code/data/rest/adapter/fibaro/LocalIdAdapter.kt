/*
 * Deserializes a LocalId by filling its ids map in reverse. For a JSON object, each member's
 * string value becomes the key and the member name becomes the value. A primitive maps to itself,
 * and any other JSON shape yields an empty LocalId.
 */
package com.cyvelin.android.code.data.rest.adapter.fibaro

import com.cyvelin.android.code.base.data.rest.adapter.BaseGsonAdapter
import com.cyvelin.android.code.data.rest.JsonModel.fibaro.LocalId
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

import java.lang.reflect.Type

class LocalIdAdapter : BaseGsonAdapter(), JsonDeserializer<LocalId> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalId {
        val localId = LocalId()

        if (json.isJsonObject) {
            val jsonObject = json.asJsonObject
            val keys = jsonObject.keySet()
            for (key in keys) {
                // The value becomes the key here, so members sharing a value land on one key.
                localId.ids.put(jsonObject.get(key).asString, key)
            }
        } else if (json.isJsonPrimitive) {
            localId.ids.put(json.asString, json.asString)
        }

        return localId
    }
}
