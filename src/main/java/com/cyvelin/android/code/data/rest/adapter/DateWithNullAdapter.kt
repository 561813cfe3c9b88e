/*
 * Guards GsonDateAdapter's parsing on both sides: blank and null input are filtered out before the
 * parent is called, and the parent's parse failure is caught after.
 */
package com.cyvelin.android.code.data.rest.adapter

import com.cyvelin.android.code.base.data.rest.adapter.GsonDateAdapter
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import java.util.Date

/**
 * The API's "yyyy-MM-dd HH:mm:ss" dates, where an empty or unreadable value gives null instead of
 * failing the whole response.
 */
class DateWithNullAdapter : GsonDateAdapter("yyyy-MM-dd HH:mm:ss") {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date? {
        // Checked before super, so the parent only ever receives a non-blank string.
        if (json.isJsonNull || json.asString.isBlank()) return null
        return try {
            super.deserialize(json, typeOfT, context)
        } catch (e: JsonParseException) {
            // Only JsonParseException becomes null; any other exception from the parent still
            // propagates.
            null
        }
    }
}
