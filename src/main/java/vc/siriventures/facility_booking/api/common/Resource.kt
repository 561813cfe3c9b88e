/*
 * Pairs data with a Status through three factories. Only error sets message, and all three keep
 * data, so a screen can show kept values while loading or after a failure.
 */
package vc.siriventures.facility_booking.api.common

/**
 * A value being loaded, with its status and, on error, the message.
 */
data class Resource<out T>(val status: Status, val data: T?, val message: String?) {
    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> error(message: String, data: T?): Resource<T> = Resource(Status.ERROR, data, message)

        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null)
    }
}
