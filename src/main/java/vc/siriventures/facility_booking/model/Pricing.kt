/*
 * Models a price quote with base and computed amounts, quota usage, messages and fixed-cost
 * entries, almost all nullable. writeToParcel and CREATOR serialize it field by field in one
 * shared order. Each nullable number, the nested QuotaDetail and the fixCosts list get a 1 or 0
 * flag before their value, while strings are written without a flag. PricingType maps the type
 * text to one of three singleton cases, and the display methods format message, quota and amounts
 * for the screen.
 */
package vc.siriventures.facility_booking.model

import android.os.Parcel
import android.os.Parcelable

import vc.siriventures.facility_booking.utils.toCurrencyFormat

data class Pricing(
    val basePrice: Double? = null,
    val baseSlot: Int? = null,
    val price: Double? = null,
    val type: String? = null,
    val message: String? = null,
    val bookingDetail: String? = null,
    val quotaDetail: QuotaDetail? = null,
    val subtotal: Double? = null,
    val remainingQuota: Int? = null,
    val spendingQuota: Int? = null,
    val total: Double? = null,
    val fixCosts: List<FixCost>? = null,
) : Parcelable {
    sealed class PricingType {
        companion object {
            private const val onceKey = "once"
            private const val slotKey = "slot"
            private const val stepKey = "step"

            /**
             * Matches the exact text: "slot" gives SLOT, "step" gives STEP, and anything else,
             * such as "once" or "Slot", gives ONCE, so it never throws.
             */
            fun valueOf(type: String): PricingType {
                return when (type) {
                    slotKey -> {
                        SLOT
                    }
                    stepKey -> {
                        STEP
                    }
                    else -> {
                        ONCE
                    }
                }
            }
        }

        object ONCE : PricingType()

        object STEP : PricingType()

        object SLOT : PricingType()
    }

    /**
     * A title and message pair nested in Pricing; Pricing writes it by calling writeToParcel
     * directly and reads it back through this CREATOR.
     */
    data class QuotaDetail(
        val title: String? = null,
        val message: String? = null,
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<QuotaDetail> =
                object : Parcelable.Creator<QuotaDetail> {
                    override fun createFromParcel(source: Parcel): QuotaDetail {
                        return QuotaDetail(source.readString(), source.readString())
                    }

                    override fun newArray(size: Int): Array<QuotaDetail?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(title)
                writeString(message)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Pricing> =
            object : Parcelable.Creator<Pricing> {
                override fun createFromParcel(source: Parcel): Pricing {
                    // Each nullable field is preceded by a presence flag (1 = present, 0 = null)
                    return Pricing(
                        if (source.readInt() != 0) source.readDouble() else null,
                        if (source.readInt() != 0) source.readInt() else null,
                        if (source.readInt() != 0) source.readDouble() else null,
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() != 0) QuotaDetail.CREATOR.createFromParcel(source) else null,
                        if (source.readInt() != 0) source.readDouble() else null,
                        if (source.readInt() != 0) source.readInt() else null,
                        if (source.readInt() != 0) source.readInt() else null,
                        if (source.readInt() != 0) source.readDouble() else null,
                        if (source.readInt() != 0) {
                            // The list length written before the items sets how many FixCost
                            // entries are read, so each item must consume exactly what its own
                            // writeToParcel wrote.
                            val size = source.readInt()
                            ArrayList<FixCost>(size).apply {
                                repeat(size) { add(FixCost.CREATOR.createFromParcel(source)) }
                            }
                        } else null,
                    )
                }

                override fun newArray(size: Int): Array<Pricing?> {
                    return arrayOfNulls(size)
                }
            }
    }

    fun displayMessage(): String {
        // Puts a newline after every comma-space, so "A, B, C" becomes three lines each ending in
        // a comma except the last; a null message yields an empty string.
        return message?.let { if (it.contains(", ")) it.replace(", ", ", \n") else it } ?: ""
    }

    fun isShowQuota(): Boolean {
        // True for any non-null value other than zero, so a negative remaining quota also counts
        // as shown.
        return remainingQuota != null && remainingQuota != 0
    }

    /**
     * Prepends the fixed symbol and a space to the amount formatted by toCurrencyFormat;
     * displayTotal does the same for total.
     */
    fun displaySubTotal(): String {
        return "\u0e3f ${subtotal?.toCurrencyFormat()}"
    }

    fun displayTotal(): String {
        return "\u0e3f ${total?.toCurrencyFormat()}"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Each flag is written before its value, matching the readInt() != 0 checks in
            // CREATOR; changing the order or adding a field needs the same change on both sides.
            writeInt(if (basePrice != null) 1 else 0)
            if (basePrice != null) writeDouble(basePrice)
            writeInt(if (baseSlot != null) 1 else 0)
            if (baseSlot != null) writeInt(baseSlot)
            writeInt(if (price != null) 1 else 0)
            if (price != null) writeDouble(price)
            // Strings carry no flag because writeString records null itself and readString returns
            // it.
            writeString(type)
            writeString(message)
            writeString(bookingDetail)
            writeInt(if (quotaDetail != null) 1 else 0)
            if (quotaDetail != null) quotaDetail.writeToParcel(this, 0)
            writeInt(if (subtotal != null) 1 else 0)
            if (subtotal != null) writeDouble(subtotal)
            writeInt(if (remainingQuota != null) 1 else 0)
            if (remainingQuota != null) writeInt(remainingQuota)
            writeInt(if (spendingQuota != null) 1 else 0)
            if (spendingQuota != null) writeInt(spendingQuota)
            writeInt(if (total != null) 1 else 0)
            if (total != null) writeDouble(total)
            writeInt(if (fixCosts != null) 1 else 0)
            // When fixCosts is null only the 0 flag is written and no size follows; otherwise the
            // size comes first, then each item in list order.
            fixCosts?.apply {
                writeInt(size)
                forEach { it.writeToParcel(parcel, 0) }
            }
        }
    }
}
