/*
 * Models a parking status snapshot as optional lists of elevator entries and reservations, whose
 * fields are all nullable strings defaulting to null.
 */
package com.brabetix.homeservice.model.api.partner.parking

data class SmartParkingStatus(
        val elevator: List<Elevator>? = null,
        val reservation: List<Reservation>? = null
) {

    companion object {
        /**
         * These are plain vals rather than const, and no field here is restricted to them; any
         * status string can be stored.
         */
        val STATUS_READY = "READY"
        val STATUS_BUSY = "BUSY"
    }

    /**
     * Data class equality compares all ten fields.
     */
    data class Elevator(
            val unit: String? = null,
            val timeRemain: String? = null,
            val timeRemainDisplay: String? = null,
            val message: String? = null,
            val messageDisplay: String? = null,
            val status: String? = null,
            val statusDisplay: String? = null,
            val cardId: String? = null,
            val bgColor: String? = null,
            val textColor: String? = null
    )

    data class Reservation(val no: String? = null,
                           val cardId: String? = null,
                           val timeRemain: String? = null,
                           val timeRemainDisplay: String? = null)
}
