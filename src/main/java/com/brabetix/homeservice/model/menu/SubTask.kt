/*
 * Holds one sub-step of a MenuTask, identified by an int id, with a name, a charge flag, a mutable
 * position and an owner, and writes these to a Parcel.
 */
package com.brabetix.homeservice.model.menu

import android.os.Parcel
import android.os.Parcelable

class SubTask(val subTaskId: Int,
              val subTaskName: String = "",
              val isCharge: Boolean = false,
              var position: Int = 0,
              val owner: String = "") : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeInt(subTaskId)
    writeString(subTaskName)
    writeInt(if (isCharge) 1 else 0)
    writeInt(position)
    writeString(owner)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SubTask> = object : Parcelable.Creator<SubTask> {
      override fun createFromParcel(parcel: Parcel): SubTask = with(parcel) {
        // Kotlin evaluates arguments left to right, so the reads come in the same order
        // writeToParcel wrote them: id, name, charge, position, owner.
        SubTask(readInt(), readString(), readInt() != 0, readInt(), readString())
      }

      override fun newArray(size: Int): Array<SubTask?> {
        return arrayOfNulls(size)
      }

    }
  }
}
