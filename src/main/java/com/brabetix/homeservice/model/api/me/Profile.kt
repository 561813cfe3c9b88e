/*
 * Models a user profile as nullable strings, a nullable list of phone numbers and a verified flag,
 * and makes it Parcelable together with its nested PhoneNumber type. writeToParcel writes the
 * fields in constructor order, and CREATOR reads them back in that same order, so both must change
 * together. The phone number list is written as a presence flag and a count, and each entry is
 * written and read through PhoneNumber's own writeToParcel and CREATOR.
 */
package com.brabetix.homeservice.model.api.me

import android.os.Parcel
import android.os.Parcelable

data class Profile(val objectId: String? = null, val username: String? = null,
                   val displayname: String? = null, val email: String? = null, val contactEmail: String? = null,
                   val firstname: String? = null, val lastname: String? = null,
                   val phoneNumbers: List<PhoneNumber>? = null,

                   val country: String? = null, val brabetixCustomerId: String? = null, val prospectId: String? = null,
                   val createdAt: String? = null, val updatedAt: String? = null, val prefixName: String? = null, val gender: String? = null,

                   val verified: Boolean = false, val address: String? = null
): Parcelable {

    /**
     * Returns the first entry's tel. It is null when the list is null or empty, or when that first
     * entry has no tel, even if later entries have one.
     */
    val phoneNumber: String? get() = phoneNumbers?.getOrNull(0)?.tel

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(objectId)
        dest.writeString(username)
        dest.writeString(displayname)
        dest.writeString(email)
        dest.writeString(contactEmail)
        dest.writeString(firstname)
        dest.writeString(lastname)
        // The leading 1 or 0 keeps null and empty lists distinct: null writes only 0, while an
        // empty list writes 1 followed by a size of 0.
        if (phoneNumbers != null) {
            dest.writeInt(1)
            dest.writeInt(phoneNumbers.size)
            for (phoneNumber in phoneNumbers) {
                phoneNumber.writeToParcel(dest,0)
            }
        }else {
            dest.writeInt(0)
        }
        dest.writeString(country)
        dest.writeString(brabetixCustomerId)
        dest.writeString(prospectId)
        dest.writeString(createdAt)
        dest.writeString(updatedAt)
        dest.writeString(prefixName)
        dest.writeString(gender)
        // The Boolean is stored as an int and read back as true for any non-zero value.
        dest.writeInt(if (verified) 1 else 0)
        dest.writeString(address)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Profile> = object : Parcelable.Creator<Profile> {
              override fun createFromParcel(source: Parcel) = Profile(
                      source.readString(),
                      source.readString(),
                      source.readString(),
                      source.readString(),
                      source.readString(),
                      source.readString(),
                      source.readString(),
                      when (source.readInt()) {
                          // A flag of 0 means the list was null. Any other flag reads a count and
                          // then that many PhoneNumber entries in order.
                          0 -> null
                          else -> {
                              val size = source.readInt()
                              val result = mutableListOf<PhoneNumber>()

                              for (i in 0 until size) {
                                  result.add(PhoneNumber.CREATOR.createFromParcel(source))
                              }

                              result
                          }
                      },
                      source.readString(),
                      source.readString(),
                      source.readString(),
                      source.readString(),
                      source.readString(),
                      source.readString(),
                      source.readString(),
                      source.readInt() != 0,
                      source.readString()
              )
              override fun newArray(size: Int) = arrayOfNulls<Profile>(size)
        }
    }

    data class PhoneNumber(val tel: String? = null): Parcelable {

        override fun describeContents() = 0

        /**
         * Writes only tel, which PhoneNumber.CREATOR reads back as its single constructor
         * argument.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tel)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<PhoneNumber> = object : Parcelable.Creator<PhoneNumber> {
                override fun createFromParcel(source: Parcel) = PhoneNumber(source.readString())
                override fun newArray(size: Int) = arrayOfNulls<PhoneNumber>(size)
            }
        }

    }
}
