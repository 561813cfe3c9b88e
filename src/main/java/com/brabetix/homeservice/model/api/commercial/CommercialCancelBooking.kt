package com.brabetix.homeservice.model.api.commercial

/**
 * Body of a booking cancellation.
 */
data class CommercialCancelBooking(var reasonId: String, var reason: String)
