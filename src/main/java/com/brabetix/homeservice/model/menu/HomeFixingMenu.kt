/*
 * Holds a menu entry that Gson fills from the JSON fields propertyType, displayName and iconUrl,
 * plus an optional list of MenuTask children, and flattens it into a Parcel. writeToParcel and
 * CREATOR.createFromParcel must keep the same order: three strings, then a presence flag, then a
 * count and each task written by MenuTask's own writer. The nested reader therefore leaves the
 * parcel positioned exactly after the last task.
 */
package com.brabetix.homeservice.model.menu

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class HomeFixingMenu(@SerializedName("propertyType") override val id: String,
                     @SerializedName("displayName") override val title: String = "",
                     @SerializedName("iconUrl") override val icon: String = "",
                     val tasks: List<MenuTask>? = null) : Menu, Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeString(id)
    writeString(title)
    writeString(icon)
    // A 1 or 0 flag keeps a null list distinct from an empty one; for example, two tasks write 1,
    // then 2, then both task records, while a null list writes only 0.
    if (tasks != null) {
      writeInt(1)
      writeInt(tasks.size)
      tasks.forEach { it.writeToParcel(this, 0) }
    } else {
      writeInt(0)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<HomeFixingMenu> = object : Parcelable.Creator<HomeFixingMenu> {

      override fun createFromParcel(parcel: Parcel): HomeFixingMenu {
        val id = parcel.readString()
        val title = parcel.readString()
        val icon = parcel.readString()
        var tasks : ArrayList<MenuTask>? = null
        if (parcel.readInt() != 0)  {
          val size = parcel.readInt()
          tasks = ArrayList(size)
          for(i in 0 until size) {
            val task = MenuTask.CREATOR.createFromParcel(parcel)
            tasks.add(task)
          }
        }
        return HomeFixingMenu(id, title, icon, tasks)
      }

      override fun newArray(size: Int): Array<HomeFixingMenu?> {
        return arrayOfNulls(size)
      }
    }
  }

}
