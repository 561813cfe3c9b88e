/*
 * Response envelope: code and message describe the call, and data holds the booking with its
 * vendor, contact and ordered items.
 */
package com.brabetix.homeservice.model.api.commercial

/**
 * A commercial service booking as returned by the booking-history detail call.
 */
data class CommercialBookingDetail(
        val code: String? = null,
        val message: String? = null,
        val data: BookingDetail
) {

    /**
     * contact must always be supplied; the other fields default to null.
     */
    data class BookingDetail(
            val bookingId: String? = null,
            val statusCode: String? = null,
            val rejectReason: String? = null,
            val vendor: CommercialCategory.Category.VendorOption? = null,
            val contact: ContactOrder,
            val items: ArrayList<OrderItem>? = null
    ) {

        /**
         * Also the PATCH body of a booking update, where unchanged fields stay null.
         */
        data class ContactOrder(
                var contactName: String?,
                var tel: String?,
                var email: String?,
                var address: String?,
                var appointedAt: String?,
                var slotId: String?
        )

        /**
         * A missing price or quantity defaults to zero, so an item with neither field still
         * constructs.
         */
        data class OrderItem(
                val category: String? = null,
                val vendorItem: String? = null,
                val price: Double = 0.0,
                val quantity: Int = 0
        )
    }
}
