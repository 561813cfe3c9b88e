/*
 * Invoice line item written as a Parcelable by hand; the Parcel constructor and writeToParcel form
 * a pair, and CREATOR lets Android rebuild instances.
 */
package com.brabetix.homeservice.model.api.myaccount.invoce

import android.os.Parcel
import android.os.Parcelable

data class InvoiceItem(val sequenceId : Int,
                       val loanTypeId: Int,
                       val loanTypeDescription : String? = null,
                       val amount: Double) : Parcelable {

  /**
   * Reads in exactly the order writeToParcel writes: two ints, a nullable string, then a double;
   * reordering either side corrupts the values.
   */
  constructor(source: Parcel) : this(
      source.readInt(),
      source.readInt(),
      source.readString(),
      source.readDouble()
  )

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeInt(sequenceId)
    writeInt(loanTypeId)
    writeString(loanTypeDescription)
    writeDouble(amount)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<InvoiceItem> = object : Parcelable.Creator<InvoiceItem> {
      override fun createFromParcel(source: Parcel): InvoiceItem = InvoiceItem(source)
      override fun newArray(size: Int): Array<InvoiceItem?> = arrayOfNulls(size)
    }
  }
}
