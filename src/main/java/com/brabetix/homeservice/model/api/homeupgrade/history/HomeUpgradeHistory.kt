/*
 * Parcelable order snapshot that nests the installation, the customer, the vendor and the
 * room-hardware lines. Every field is nullable, including the entries of items, so readers must
 * check each level.
 */
package com.brabetix.homeservice.model.api.homeupgrade.history

import android.os.Parcelable
import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeHardware
import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeRoom
import kotlinx.android.parcel.Parcelize
import org.joda.time.DateTime
import java.util.Date

/**
 * The latest home-upgrade order of a unit; status is one of the HomeUpgrade status strings or
 * "in-process".
 */
@Parcelize
data class HomeUpgradeHistory(
    val status: String? = null,
    val installation: Installation? = null,
    val customer: Contact? = null,
    val vendor: Vendor? = null,
    val items: List<Item?>? = null
) : Parcelable {

    /**
     * Has its own status and date, separate from the order status above.
     */
    @Parcelize
    data class Installation(
        val status: String? = null,
        val date: String? = null
    ) : Parcelable {

        /**
         * date parsed on each read; null when absent or malformed.
         */
        val _date: Date?
            get() = try {
                // Parsed by Joda as ISO-8601 on each read; bad text gives null instead of an
                // exception.
                date?.let { DateTime(it).toDate() }
            } catch (e: IllegalArgumentException) {
                null
            }
    }

    /**
     * Used both for the customer and for the vendor's contact.
     */
    @Parcelize
    data class Contact(
        val name: String? = null,
        val phone: String? = null,
        val email: String? = null
    ) : Parcelable

    @Parcelize
    data class Vendor(
        val name: String? = null,
        val contact: Contact? = null
    ) : Parcelable

    /**
     * One order line: the hardware, the room it goes in, and the amount, which may be null.
     */
    @Parcelize
    data class Item(
        val room: HomeUpgradeRoom? = null,
        val hardware: HomeUpgradeHardware? = null,
        val amount: Int? = null
    ) : Parcelable
}
