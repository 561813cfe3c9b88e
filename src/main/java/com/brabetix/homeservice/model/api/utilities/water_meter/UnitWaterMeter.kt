/*
 * Holds one water meter's detail together with its list of history entries, and flattens the whole
 * tree into an Android Parcel and back. The outer writeToParcel writes the detail first, then the
 * history count, then each history in list order. The private constructor reads them back in the
 * same sequence through the nested CREATOR objects. Nullable numbers and booleans are stored
 * behind a 1/0 presence flag, so each write path and its matching read must change together.
 */
package com.brabetix.homeservice.model.api.utilities.water_meter

data class UnitWaterMeter(
        val detail: MeterDetailModel,
        val histories: List<HistoryModel>
) : android.os.Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<UnitWaterMeter> {
            override fun createFromParcel(parcel: android.os.Parcel) = UnitWaterMeter(parcel)
            override fun newArray(size: Int) = arrayOfNulls<UnitWaterMeter>(size)
        }
    }

    /**
     * The history count read here sets the loop bound. IntRange(0, n-1) is empty when n is 0, so
     * an empty list comes back empty. For n = 3, three HistoryModel entries are read one after
     * another from the same parcel position.
     */
    private constructor(parcel: android.os.Parcel) : this(
            detail = com.brabetix.homeservice.model.api.utilities.water_meter.UnitWaterMeter.MeterDetailModel.CREATOR.createFromParcel(parcel),
            histories = mutableListOf<com.brabetix.homeservice.model.api.utilities.water_meter.UnitWaterMeter.HistoryModel>().apply { for (index in IntRange(0, parcel.readInt()-1)) add(com.brabetix.homeservice.model.api.utilities.water_meter.UnitWaterMeter.HistoryModel.CREATOR.createFromParcel(parcel)) }
    )

    override fun describeContents() = 0
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        with(dest) {
            this.let {
                this@UnitWaterMeter.detail.writeToParcel(this, 0)
            }
            // The count must sit after the detail and before the entries, because the reading
            // constructor expects exactly that layout.
            this.writeInt(this@UnitWaterMeter.histories.size)
            this.let { _it ->
                this@UnitWaterMeter.histories.forEach { it.writeToParcel(_it, 0) }
            }
        }
    }

    data class MeterDetailModel(
        val meterNo: String? = null,
        val amount: Double? = null,
        val paymentMenuDisplay: String? = null,
        val isInvoiceOwner: Boolean? = null
    ) : android.os.Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : android.os.Parcelable.Creator<MeterDetailModel> {
                override fun createFromParcel(parcel: android.os.Parcel) = MeterDetailModel(parcel)
                override fun newArray(size: Int) = arrayOfNulls<MeterDetailModel>(size)
            }
        }

        /**
         * Each nullable value is preceded by an int flag, where nonzero means a value follows. For
         * isInvoiceOwner the flag is followed by a second int, 1 for true and 0 for false. So
         * false is stored as 1 then 0, and null as a single 0.
         */
        private constructor(parcel: android.os.Parcel) : this(
                meterNo = parcel.readString(),
                amount = if (parcel.readInt() != 0) parcel.readDouble() else null,
                paymentMenuDisplay = parcel.readString(),
                isInvoiceOwner = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
        )

        override fun describeContents() = 0
        override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
            with(dest) {
                this.writeString(this@MeterDetailModel.meterNo)
                this.let {
                    // When amount is set, this writes 1 followed by the double; 12.5 becomes the
                    // pair 1, 12.5. When it is null, only 0 is written. The inner let yields Unit,
                    // not null, so the elvis branch runs only for a null amount.
                    this@MeterDetailModel.amount
                            ?.let {
                                this@MeterDetailModel.amount
                                        ?.let {
                                            this.writeInt(1)
                                            this.writeDouble(it)
                                        }
                            }
                            ?: this.writeInt(0)
                }
                this.writeString(this@MeterDetailModel.paymentMenuDisplay)
                this.let {
                    this@MeterDetailModel.isInvoiceOwner
                            ?.let {
                                this.writeInt(1)
                                this.writeInt(if (this@MeterDetailModel.isInvoiceOwner!!) 1 else 0)
                            }
                            ?: this.writeInt(0)
                }
            }
        }
    }

    /**
     * One point of history, in which both numbers are optional and come back as null after a round
     * trip when absent.
     */
    data class HistoryModel(
        val chartLabel: String? = null,
        val tableLabel: String? = null,
        val amount: Double? = null,
        val unit: Double? = null
    ) : android.os.Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : android.os.Parcelable.Creator<HistoryModel> {
                override fun createFromParcel(parcel: android.os.Parcel) = HistoryModel(parcel)
                override fun newArray(size: Int) = arrayOfNulls<HistoryModel>(size)
            }
        }

        /**
         * Reads the two strings first, then amount and unit, each as a flag plus a double,
         * matching the write order in writeToParcel.
         */
        private constructor(parcel: android.os.Parcel) : this(
                chartLabel = parcel.readString(),
                tableLabel = parcel.readString(),
                amount = if (parcel.readInt() != 0) parcel.readDouble() else null,
                unit = if (parcel.readInt() != 0) parcel.readDouble() else null
        )

        override fun describeContents() = 0
        override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
            with(dest) {
                this.writeString(this@HistoryModel.chartLabel)
                this.writeString(this@HistoryModel.tableLabel)
                this.let {
                    this@HistoryModel.amount
                            ?.let {
                                this@HistoryModel.amount
                                        ?.let {
                                            this.writeInt(1)
                                            this.writeDouble(it)
                                        }
                            }
                            ?: this.writeInt(0)
                }
                this.let {
                    this@HistoryModel.unit
                            ?.let {
                                this@HistoryModel.unit
                                        ?.let {
                                            this.writeInt(1)
                                            this.writeDouble(it)
                                        }
                            }
                            ?: this.writeInt(0)
                }
            }
        }
    }
}
