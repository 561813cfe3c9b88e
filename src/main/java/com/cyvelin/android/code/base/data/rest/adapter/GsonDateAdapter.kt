/*
 * A Gson adapter that writes Date values as text in one fixed pattern and reads them back.
 */
package com.cyvelin.android.code.base.data.rest.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reads and writes dates as text in the given pattern.
 */
open class GsonDateAdapter(pattern: String) : JsonSerializer<Date>, JsonDeserializer<Date> {

    /**
     * Locale.US keeps month and day names and digits the same whatever the device language.
     */
    private val dateFormat = SimpleDateFormat(pattern, Locale.US)

    /**
     * SimpleDateFormat is not thread-safe, so both methods lock the adapter.
     */
    @Synchronized
    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(dateFormat.format(src))

    @Synchronized
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date? {
        try {
            return dateFormat.parse(json.asString)
        } catch (e: ParseException) {
            // Wrapped so that Gson reports a bad date as a JSON parse failure.
            throw JsonParseException(e)
        }
    }
}
