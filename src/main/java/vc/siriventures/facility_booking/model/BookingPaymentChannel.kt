/*
 * Describes one payment option: display text, colours, icon URL, merchant and gateway names, order
 * number and amounts. It parcels these as a fixed sequence of nine strings, then two ints, then
 * three floats, and createFromParcel reads them back positionally in that same order. getAction
 * turns the requiredData bitmask into the extra input the user has to supply.
 */
package vc.siriventures.facility_booking.model

import android.os.Parcel
import android.os.Parcelable

data class BookingPaymentChannel(
    val channel: String? = null,
    val command: String? = null,
    val iconUrl: String? = null,
    val textColorRGB: String? = null,
    val bgColorRGB: String? = null,
    val title: String? = null,
    val subTitle: String? = null,
    val merchantName: String? = null,
    val gatewayName: String? = null,
    /**
     * A bitmask that will determine what other data need to be supply by the user.
     *
     * * 1 - phone number is required
     */
    val requiredData: Int,
    val orderNo: Int,
    val cost: Float,
    val fee: Float,
    val total: Float
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, so every nullable string comes back as null through
        // readString.
        parcel.writeString(channel)
        parcel.writeString(command)
        parcel.writeString(iconUrl)
        parcel.writeString(textColorRGB)
        parcel.writeString(bgColorRGB)
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(merchantName)
        parcel.writeString(gatewayName)
        parcel.writeInt(requiredData)
        parcel.writeInt(orderNo)
        parcel.writeFloat(cost)
        parcel.writeFloat(fee)
        parcel.writeFloat(total)
    }

    companion object CREATOR : Parcelable.Creator<BookingPaymentChannel> {
        override fun createFromParcel(parcel: Parcel): BookingPaymentChannel {
            // The reads are positional, so reordering either the writes or the constructor
            // parameters would shift values into the wrong fields.
            return BookingPaymentChannel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<BookingPaymentChannel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * These are the two outcomes getAction can derive from requiredData.
     */
    enum class Action {
        PHONE_NUMBER_REQUIRED,
        NOTHING
    }

    fun getAction(): Action {
        // Only bit 1 is tested and other bits are ignored. For example, 3 and 1 = 1 gives
        // PHONE_NUMBER_REQUIRED, while 2 and 1 = 0 gives NOTHING.
        return if (requiredData and 1 > 0) Action.PHONE_NUMBER_REQUIRED else Action.NOTHING
    }
}
