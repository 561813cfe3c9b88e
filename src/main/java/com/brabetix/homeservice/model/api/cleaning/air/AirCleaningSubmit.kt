package com.brabetix.homeservice.model.api.cleaning.air

/**
 * Contact details filled in on the air-cleaning contact screen.
 */
data class AirCleaningSubmit(
        var contactName: String? = null,
        var contactPhone: String? = null
)
