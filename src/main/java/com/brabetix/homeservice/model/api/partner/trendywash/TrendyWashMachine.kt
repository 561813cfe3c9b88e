/*
 * Carries one laundry machine's data and passes it between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the twelve constructor fields in the same
 * order, because a Parcel stores values by position, not by name. localIcon maps typeId to a
 * drawable, and the companion constants name the status and type codes.
 */
package com.brabetix.homeservice.model.api.partner.trendywash

import android.os.Parcel
import android.os.Parcelable
import com.brabetix.homeservice.R

data class TrendyWashMachine(var machineId: String? = null, var machineNo: String? = null, var machineName: String? = null, var status: Int = 0,
                             var lastUpdate: String? = null, var price: Int = 0, var defaultTime: Int = 0, var coinValue: Int = 0, var typeId: Int = 0,
                             var indexOrder: Int = 0, var icon: String? = null, var remainTime: Int = 0) : Parcelable {

    /**
     * Writes the fields in constructor order. Any field that is added or moved here needs the same
     * change in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(machineId)
        parcel.writeString(machineNo)
        parcel.writeString(machineName)
        parcel.writeInt(status)
        parcel.writeString(lastUpdate)
        parcel.writeInt(price)
        parcel.writeInt(defaultTime)
        parcel.writeInt(coinValue)
        parcel.writeInt(typeId)
        parcel.writeInt(indexOrder)
        parcel.writeString(icon)
        parcel.writeInt(remainTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only typeId 2 gives the dryer icon. A typeId of 1, the default 0 or any other value falls
     * through to the washing machine icon.
     */
    val localIcon: Int
        get() {
        return if (typeId == TYPE_DRYER) {
            R.drawable.ic_dryer
        } else {
            R.drawable.ic_washing_machine
        }
    }

    val secondStep: Int
        get() {
        return defaultTime
    }

    companion object {

        const val STATUS_AVAILABLE = 0
        const val STATUS_BUSY = 1

        const val TYPE_MACHINE = 1
        const val TYPE_DRYER = 2

        @JvmField
        val CREATOR: Parcelable.Creator<TrendyWashMachine> = object : Parcelable.Creator<TrendyWashMachine> {
            override fun createFromParcel(parcel: Parcel): TrendyWashMachine {
                // Reads by position in the order writeToParcel used: three strings, an int, a
                // string, five ints, a string and then an int.
                return TrendyWashMachine(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readInt())
            }

            override fun newArray(size: Int): Array<TrendyWashMachine?> {
                return arrayOfNulls(size)
            }
        }
    }
}
