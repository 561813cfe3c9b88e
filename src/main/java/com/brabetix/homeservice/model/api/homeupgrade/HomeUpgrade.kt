package com.brabetix.homeservice.model.api.homeupgrade

import android.os.Parcelable
import com.brabetix.homeservice.data.database.Store

interface HomeUpgrade : Parcelable {

    companion object {

        /**
         * Status strings compared against values coming from the API, so they must match it
         * exactly.
         */
        val AWAITING_APPOINTMENT = "awaiting-appointment"
        val AWAITING_INSTALLATION = "awaiting-installation"
    }

    val id: String?

    val nameTh: String?

    val nameEn: String?

    // Thai name when the app locale is Thai and one is available, otherwise the English name
    val name: String
        get() {
            val locale = Store.getLocale()
            val th = nameTh

            // An empty Thai name still wins under a Thai locale; only null falls back to English.
            return if (locale?.language == "th" && th != null) {
                th
            } else {
                // Never null: with neither name present this yields an empty string.
                nameEn ?: ""
            }
        }
}
