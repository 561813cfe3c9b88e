/*
 * Turns a Retrofit Response, or a thrown error, into one of the three ApiResponse cases that
 * NetworkBoundResource switches on.
 */
package vc.siriventures.facility_booking.api

import retrofit2.Response

/**
 * What a FacilityBookingNextService call gave: a body, an empty answer (204 or no body) or an
 * error with its message.
 */
sealed class ApiResponse<T> {
    companion object {
        /**
         * A throwable with a null message becomes "unknown error", so errorMessage is never null.
         */
        fun <T> create(error: Throwable): ApiErrorResponse<T> = ApiErrorResponse(error.message ?: "unknown error")

        /**
         * A 2xx answer with a null body, or with code 204, becomes ApiEmptyResponse. A failure
         * uses the error body's text and falls back to response.message() when that text is null
         * or empty; for example, a 404 with an empty error body takes its message from the status
         * line.
         */
        fun <T> create(response: Response<T>): ApiResponse<T> {
            return if (response.isSuccessful) {
                val body = response.body()
                if (body == null || response.code() == 204) ApiEmptyResponse() else ApiSuccessResponse(body)
            } else {
                val message = response.errorBody()?.string()
                ApiErrorResponse(if (message.isNullOrEmpty()) response.message() else message)
            }
        }
    }
}

class ApiEmptyResponse<T> : ApiResponse<T>()

data class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>()

data class ApiErrorResponse<T>(val errorMessage: String) : ApiResponse<T>()
