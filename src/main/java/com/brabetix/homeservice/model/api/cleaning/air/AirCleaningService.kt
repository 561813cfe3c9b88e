package com.brabetix.homeservice.model.api.cleaning.air

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * An air-cleaning service category with the options (device types) a resident can order.
 */
@Parcelize
data class AirCleaningService(
        val objectId: String? = null,
        val title: String? = null,
        val subTitle: String? = null,
        val description: String? = null,
        val costStarterDisplay: String? = null,
        val iconUrl: String? = null,
        val orderNo: Int = 0,
        val items: List<Option>? = null
) : Parcelable {

    /**
     * amount is the count chosen on the selection screen.
     */
    @Parcelize
    data class Option(
            val objectId: String? = null,
            val title: String? = null,
            val subTitle: String? = null,
            val type: String? = null,
            val typeDisplay: String? = null,
            val orderNo: Int = 0,
            var amount: Int = 0
    ) : Parcelable
}
