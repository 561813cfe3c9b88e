/*
 * Describes who made a booking, with contact, name and avatar details. Every field defaults to an
 * empty string, and @Parcelize generates the Parcel read and write code for the class.
 */
package com.brabetix.homeservice.model.api.facilitybooking

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BookedBy(

	val phone: String = "",

	@field:SerializedName("last_name")
	val lastName: String = "",

	val id: String = "",

	@field:SerializedName("booking_id")
	val bookingId: String = "",

	val avatar: String = "",

	@field:SerializedName("first_name")
	val firstName: String = "",

	val email: String = "",

	val note: String = ""
): Parcelable
