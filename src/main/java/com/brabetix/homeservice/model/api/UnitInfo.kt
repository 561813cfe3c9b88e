/*
 * Carries a unit's record and its optional home automation gateway between Android components by
 * flattening them into a Parcel. UnitInfo writes its fields in one fixed order, and its Parcel
 * constructor reads them back in that same order, so the two must change together. Each nullable
 * nested object is written as an int presence flag followed by that object's own fields. The
 * nested HomeAutomationGateway parcels itself the same way through its own constructor and
 * writeToParcel. The framework rebuilds instances through the CREATOR objects.
 */
package com.brabetix.homeservice.model.api

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class UnitInfo(
        var objectId: String = "",
        var createdAt: String = "",
        var usageArea: Double = 0.0,
        var address : String = "",
        var isTransfer : Boolean = false,
        var rolename : String = "",
        var floor : String = "",
        @Deprecated("use homeAutomationGateway instead")
        var appyConfig: AppyConfig? = null,
        var projectId: String = "",
        var updatedAt: String = "",
        var homeUpgradeRequestId: String = "",
        var isSupportHomeUpgrade: Boolean = false,
        var homeAutomationGateway: HomeAutomationGateway? = null

) : Parcelable {
    /**
     * Reads values by position, in exactly the order writeToParcel writes them, so any mismatch
     * shifts every later read. Every String read goes through !!, so a parcel holding a null there
     * throws NullPointerException; writeToParcel cannot write one, because those properties are
     * non-null. A boolean is true for any non-zero int, such as the 1 that writeToParcel writes.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() != 0) AppyConfig.CREATOR.createFromParcel(parcel) else null,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            if (parcel.readInt() != 0) HomeAutomationGateway.CREATOR.createFromParcel(parcel) else null
    ) {
    }

    /**
     * Must stay in step with the Parcel constructor field by field; for example, adding a write
     * here without the matching read there makes projectId get read from the wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(objectId)
        parcel.writeString(createdAt)
        parcel.writeDouble(usageArea)
        parcel.writeString(address)
        parcel.writeInt(if (isTransfer) 1 else 0)
        parcel.writeString(rolename)
        parcel.writeString(floor)
        // nullable parcelables are written as a presence flag followed by their content
        val appyConfig = this.appyConfig
        if (appyConfig != null) {
            parcel.writeInt(1)
            appyConfig.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(projectId)
        parcel.writeString(updatedAt)
        parcel.writeString(homeUpgradeRequestId)
        parcel.writeInt(if (isSupportHomeUpgrade) 1 else 0)
        // Uses the same flag-then-content layout as appyConfig; the Parcel constructor reads the
        // flag first and calls HomeAutomationGateway.CREATOR only when the flag is non-zero.
        val homeAutomationGateway = this.homeAutomationGateway
        if (homeAutomationGateway != null) {
            parcel.writeInt(1)
            homeAutomationGateway.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UnitInfo> {
            override fun createFromParcel(parcel: Parcel): UnitInfo {
                return UnitInfo(parcel)
            }

            // Returns an array of nulls of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<UnitInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Unlike UnitInfo, every String here is nullable, so null values round-trip through the parcel
     * unchanged.
     */
    data class HomeAutomationGateway(
            var objectId : String? = null,
            var provider : String? = null,
            var isSelected : Boolean = false,
            var createdAt : String? = null,
            var updatedAt : String? = null,
            var appyId: String? = null,
            var pin: String? = null,
            var username: String? = null,
            var password: String? = null,
            var code: String? = null
    ) : Parcelable {
        /**
         * Reads in the order writeToParcel writes: two strings, the isSelected int, then seven
         * strings; no !! is used, so nulls pass through.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(objectId)
            parcel.writeString(provider)
            parcel.writeInt(if (isSelected) 1 else 0)
            parcel.writeString(createdAt)
            parcel.writeString(updatedAt)
            parcel.writeString(appyId)
            parcel.writeString(pin)
            parcel.writeString(username)
            parcel.writeString(password)
            parcel.writeString(code)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * This named companion holds the provider string constants next to the CREATOR, and Kotlin
         * code reaches them as HomeAutomationGateway.APPY and so on.
         */
        companion object Provider {
            const val APPY = "APPY"
            const val ORVIBO = "ORVIBO"
            const val BATHOME = "B@HOME"

            /**
             * The Parcel constructor of UnitInfo calls this CREATOR only after reading a non-zero
             * presence flag.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<HomeAutomationGateway> {
                override fun createFromParcel(parcel: Parcel): HomeAutomationGateway {
                    return HomeAutomationGateway(parcel)
                }

                override fun newArray(size: Int): Array<HomeAutomationGateway?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

}
