/*
 * The three states that the Resource factories set and that screens switch on.
 */
package vc.siriventures.facility_booking.api.common

/**
 * State of a Resource: loaded, failed or still loading.
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
