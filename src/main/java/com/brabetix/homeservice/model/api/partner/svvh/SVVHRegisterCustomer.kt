/*
 * Carries customer registration fields as nullable strings and makes them Parcelable.
 * writeToParcel writes the seven strings in declaration order, and the Parcel constructor, reached
 * through CREATOR, reads them back in the same order. birthDate stays as text and becomes a Date
 * only when _birthDate is read.
 */
package com.brabetix.homeservice.model.api.partner.svvh

import android.os.Parcel
import android.os.Parcelable
import java.text.ParseException
import java.util.Date
import org.joda.time.DateTime

data class SVVHRegisterCustomer(
        val firstname: String? = null,
        val lastname: String? = null,
        val citizenOrPassportId: String? = null,
        val birthDate: String? = null,
        val contactNumber: String? = null,
        val gender: String? = null,
        val redirectUrl: String? = null
) : Parcelable {
        companion object {
                /**
                 * These are the expected gender values; the gender field itself is not checked and
                 * may hold any string.
                 */
                const val MALE = "MALE"
                const val FEMALE = "FEMALE"

                @JvmField
                val CREATOR: Parcelable.Creator<SVVHRegisterCustomer> = object : Parcelable.Creator<SVVHRegisterCustomer> {
                        override fun createFromParcel(source: Parcel): SVVHRegisterCustomer = SVVHRegisterCustomer(source)
                        override fun newArray(size: Int): Array<SVVHRegisterCustomer?> = arrayOfNulls(size)
                }
        }

        // Unparseable dates yield null
        val _birthDate: Date?
            get() {
                return try {
                        // DateTime parses ISO-8601 text such as 1990-05-20; malformed text throws
                        // IllegalArgumentException, which is caught below, so callers get null.
                        birthDate?.let {
                                DateTime(birthDate).toDate()
                        }
                } catch (e: ParseException) {
                        null
                } catch (e: IllegalArgumentException) {
                        null
                }
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them; reordering either side
         * shifts every value into the wrong property.
         */
        constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(firstname)
                dest.writeString(lastname)
                dest.writeString(citizenOrPassportId)
                dest.writeString(birthDate)
                dest.writeString(contactNumber)
                dest.writeString(gender)
                dest.writeString(redirectUrl)
        }
}
