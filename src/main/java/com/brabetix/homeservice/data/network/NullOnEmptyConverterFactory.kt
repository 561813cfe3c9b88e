/*
 * Wraps the converter that follows this factory for the same type. A body whose declared length is
 * zero becomes null without reaching that converter.
 */
package com.brabetix.homeservice.data.network

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Placed before the Gson converter: an empty body (a 204 or a 0-byte 200) converts to null instead
 * of failing in Gson; any other body goes to the next converter.
 */
class NullOnEmptyConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        val delegate = retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
        // contentLength is -1 when the length is unknown, as with chunked bodies, so such a body
        // goes to the delegate even if it turns out empty.
        return Converter<ResponseBody, Any?> { body -> if (body.contentLength() == 0L) null else delegate.convert(body) }
    }
}
