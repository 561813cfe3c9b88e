/*
 * Parses a zoned timestamp with a new formatter on each call and copies the parsed instant into a
 * new DateWithTimeZone; a malformed value fails the whole parse.
 */
package com.cyvelin.android.code.data.rest.adapter

import com.cyvelin.android.code.domain.model.shared.common.DateWithTimeZone
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Reads ISO-8601 timestamps with a zone ("2020-01-31T10:15:00+07:00", or "Z" for UTC) into a
 * DateWithTimeZone at the same instant; an empty value gives null.
 */
class DateWithTimeZoneAdapter : JsonDeserializer<DateWithTimeZone> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DateWithTimeZone? {
        if (json.isJsonNull || json.asString.isBlank()) return null
        try {
            // A formatter per call means no SimpleDateFormat is shared between threads; XXX
            // accepts both +07:00 and Z, and Locale.US keeps parsing independent of the device
            // locale.
            val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(json.asString)!!
            // Only the epoch milliseconds are set, so the written offset is not kept: 10:15+07:00
            // gives the same instant as 03:15Z.
            return DateWithTimeZone().apply { time = date.time }
        } catch (e: ParseException) {
            // Wrapped so Gson reports it as a JsonParseException, aborting deserialisation of this
            // response.
            throw JsonParseException(e)
        }
    }
}
