/*
 * Groups DynamicMenu items under a section name and a display name, and carries them across a
 * Parcel. Because items is a var, the list can be replaced after construction; the reader rebuilds
 * it as a new ArrayList.
 */
package com.brabetix.homeservice.model.menu

import android.os.Parcel
import android.os.Parcelable

data class Section(val sectionName: String? = null,
                   val displayName: String? = null,
                   var items: List<DynamicMenu>? = null) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(sectionName)
    writeString(displayName)
    // The 1 or 0 flag keeps null apart from empty; items is read through !! because a mutable
    // property can't be smart-cast.
    if(items != null) {
      writeInt(1)
      writeInt(items!!.count())
      for (item in items!!) {
        item.writeToParcel(this, 0)
      }
    } else {
      writeInt(0)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Section> = object : Parcelable.Creator<Section> {
      override fun createFromParcel(source: Parcel): Section {
        val sectionName = source.readString()
        val displayName = source.readString()
        var items : ArrayList<DynamicMenu>? = null

        if (source.readInt() != 0)  {
          items = mutableListOf<DynamicMenu>().let { tmp ->
            repeat(source.readInt()) {
              tmp.add(DynamicMenu.CREATOR.createFromParcel(source))
            }
            tmp as ArrayList<DynamicMenu>
          }
        }
        return Section(sectionName, displayName, items)
      }
      override fun newArray(size: Int): Array<Section?> = arrayOfNulls(size)
    }
  }
}
