/*
 * Models a menu entry that Gson fills from JSON, using the serialized names on the constructor,
 * and that Android passes between components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must write and read the fields in exactly the same order. The nullable
 * items list and data are each preceded by a 1/0 presence flag, and booleans are stored as ints.
 * buttonStyle derives a display style from the low two bits of style.
 */
package com.brabetix.homeservice.model.menu

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DynamicMenu(@SerializedName("name") override val id: String?,
                  @SerializedName("displayName") override val title: String? = null,
                  @SerializedName("iconUrl") override val icon: String? = null,
                  var badge: Int = 0,
                  var url: String? = null,
                  val androidUri: String? = null,
                  val androidPackageName: String? = null,
                  var type: String? = null,
                  val items: List<Section>? = null,
                  @SerializedName("isDisableOverTitleOnButton") val isDisableOverTitleOnButton: Boolean = false,
                  @SerializedName("columnWidth") val columnWidth: Float = 1f,
                  @SerializedName("style") val style: Int = 0,
                  var data: Data? = null,
                  @SerializedName("isFavourite") var isFavourite: Boolean = false): Menu, Parcelable {

    val buttonStyle: Style get() {
        // Bit value 2 marks an image and bit value 1 marks a title. So style 1 gives ICON_TEXT,
        // style 2 gives FULL_IMAGE, and both 0 and 3 fall through to ICON. Higher bits are
        // ignored.
        val hasImage = style and 0b10 > 0
        val hasTitle = style and 0b01 > 0

        return if (hasTitle && !hasImage) Style.ICON_TEXT
        else if (!hasTitle && hasImage) Style.FULL_IMAGE else Style.ICON
    }

    /**
     * Parcels its single nullable string with no presence flag. The enclosing writer adds that
     * flag before calling it.
     */
    data class Data(var iboxMobileNo: String? = null): Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(iboxMobileNo)
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            /**
             * Reads back the one string that writeToParcel wrote, so this must change whenever
             * fields are added.
             */
            override fun createFromParcel(source: Parcel) = Data(source.readString())

            override fun newArray(size: Int): kotlin.Array<com.brabetix.homeservice.model.menu.DynamicMenu.Data?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(icon)
        parcel.writeInt(badge)
        parcel.writeString(url)
        parcel.writeString(androidUri)
        parcel.writeString(androidPackageName)
        parcel.writeString(type)
        // The layout is a flag, then a count, then each section's own encoding. Section.CREATOR
        // must consume exactly what Section.writeToParcel emits, or every later field is misread.
        if (items != null) {
            parcel.writeInt(1) // true
            parcel.writeInt(items.size)
            items.forEach { section ->
                section.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0) // false
        }
        parcel.writeInt(if (isDisableOverTitleOnButton) 1 else 0)
        parcel.writeFloat(columnWidth)
        parcel.writeInt(style)
        if (data != null) {
            parcel.writeInt(1) // true
            // The safe call is needed because data is a mutable var and cannot be smart-cast after
            // the null check.
            data?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0) // false
        }
        parcel.writeInt(if (isFavourite) 1 else 0)
    }

    enum class Style {
        FULL_IMAGE,
        ICON,
        ICON_TEXT
    }

    companion object CREATOR : Parcelable.Creator<DynamicMenu> {
        override fun createFromParcel(parcel: Parcel): DynamicMenu {
            // The arguments are positional, so their order must mirror writeToParcel field for
            // field.
            return DynamicMenu(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        val sections = ArrayList<Section>(size)
                        // Counts down from size to 1, running size times. A count of 0 yields an
                        // empty list, which stays distinct from the null produced by flag 0.
                        for (i in size downTo 1) {
                            sections.add(Section.CREATOR.createFromParcel(parcel))
                        }
                        sections
                    } else null,
                    parcel.readInt() != 0,
                    parcel.readFloat(),
                    parcel.readInt(),
                    if (parcel.readInt() != 0) Data.CREATOR.createFromParcel(parcel) else null,
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DynamicMenu?> {
            return arrayOfNulls(size)
        }
    }
}
