/*
 * Reads typed values out of a Gson JsonObject and returns 0, false or null when the key is absent
 * or holds JSON null. Each getter first asks hasValueForKey and only then converts with Gson's
 * as-accessors, so a value that is present but of the wrong kind still throws.
 */
package com.cyvelin.android.code.base.data.rest.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import java.util.Date

open class BaseGsonAdapter {

    open fun getInt(json: JsonObject, key: String): Int {
        if (hasValueForKey(json, key)) {
            // Gson also parses string primitives, so {"n": "5"} gives 5 while {"n": null} gives 0.
            return json.get(key).asInt
        }
        return 0
    }

    open fun getString(json: JsonObject, key: String): String? {
        if (hasValueForKey(json, key)) {
            return json.get(key).asString
        }
        return null
    }

    open fun getBoolean(json: JsonObject, key: String): Boolean {
        if (hasValueForKey(json, key)) {
            return json.get(key).asBoolean
        }
        return false
    }

    open fun getDouble(json: JsonObject, key: String): Double {
        if (hasValueForKey(json, key)) {
            return json.get(key).asDouble
        }
        return 0.0
    }

    open fun getLong(json: JsonObject, key: String): Long {
        if (hasValueForKey(json, key)) {
            return json.get(key).asLong
        }
        return 0
    }

    open fun getFloat(json: JsonObject, key: String): Float {
        if (hasValueForKey(json, key)) {
            return json.get(key).asFloat
        }
        return 0f
    }

    open fun getDate(json: JsonObject, key: String, context: JsonDeserializationContext): Date? {
        if (hasValueForKey(json, key)) {
            // The conversion goes through the context, so the Date adapter registered with the
            // calling Gson decides the format.
            return context.deserialize<Date>(json.get(key), Date::class.java)
        }
        return null
    }

    // A key holding JSON null counts as having no value
    private fun hasValueForKey(jsonObject: JsonObject, key: String): Boolean {
        return jsonObject.has(key) && jsonObject.get(key)?.isJsonNull == false
    }
}
