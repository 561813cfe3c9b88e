/*
 * Menu entry that carries an on/off state in the mutable isChecked field, written to a Parcel
 * after its three strings.
 */
package com.brabetix.homeservice.model.menu

import android.os.Parcel
import android.os.Parcelable

class ToggleMenu(override val id: String?,
                 override val title: String? = null,
                 override val icon: String? = null,
                 var isChecked: Boolean): Menu, Parcelable {

  /**
   * Reads the fields in writeToParcel's order; only an int of exactly 1 restores isChecked as
   * true.
   */
  constructor(source: Parcel) : this(
          source.readString(),
          source.readString(),
          source.readString(),
          1 == source.readInt()
  )

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(id)
    writeString(title)
    writeString(icon)
    // Encodes the state as 1 or 0 for the Parcel constructor above.
    writeInt((if (isChecked) 1 else 0))
  }

  override fun describeContents() = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ToggleMenu> = object : Parcelable.Creator<ToggleMenu> {
      override fun createFromParcel(source: Parcel): ToggleMenu = ToggleMenu(source)
      override fun newArray(size: Int): Array<ToggleMenu?> = arrayOfNulls(size)
    }
  }
}
