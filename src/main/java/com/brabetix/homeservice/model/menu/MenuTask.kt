/*
 * Describes one task of a menu, which Gson fills from taskId, displayName and iconUrl, with
 * optional SubTask children, a charge flag and an owner string. It is both a Menu and Parcelable.
 * The writer and CREATOR agree on a fixed order: three strings, a list flag with a count and
 * subtasks, an int for isCharge, then owner.
 */
package com.brabetix.homeservice.model.menu

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class MenuTask(@SerializedName("taskId") override val id: String = "",
               @SerializedName("displayName") override val title: String = "",
               @SerializedName("iconUrl") override val icon: String = "",
               val subTasks: List<SubTask>? = null,
               val isCharge: Boolean = false,
               val owner: String = "") : Parcelable, Menu {

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeString(id)
    writeString(title)
    writeString(icon)
    // Flag 0 stands for a null list; flag 1 is followed by the size so that the reader knows how
    // many SubTask records to consume.
    if (subTasks != null) {
      writeInt(1)
      writeInt(subTasks.size)
      subTasks.forEach { it.writeToParcel(this, 0) }
    } else {
      writeInt(0)
    }
    writeInt(if (isCharge) 1 else 0)
    writeString(owner)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<MenuTask> = object : Parcelable.Creator<MenuTask> {
      override fun createFromParcel(parcel: Parcel): MenuTask {
        val id = parcel.readString()
        val title = parcel.readString()
        val icon = parcel.readString()

        var subTasks : ArrayList<SubTask>? = null
        if (parcel.readInt() != 0)  {
          val size = parcel.readInt()
          subTasks = ArrayList(size)
          for(i in 0 until size) {
            val task = SubTask.CREATOR.createFromParcel(parcel)
            subTasks.add(task)
          }
        }
        // Any nonzero int reads back as true, which matches the 1 or 0 written by writeToParcel.
        val isCharge = if (parcel.readInt() == 0) false else true
        val owner = parcel.readString()
        return MenuTask(id, title, icon, subTasks, isCharge, owner)
      }
      override fun newArray(size: Int): Array<MenuTask?> = arrayOfNulls(size)
    }
  }
}
