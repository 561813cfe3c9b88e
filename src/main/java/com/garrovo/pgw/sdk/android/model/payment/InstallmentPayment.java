/*
 * Immutable holder of one int period that travels between Android components as a Parcelable;
 * unlike CardDetail it has no JSON form.
 */
package com.garrovo.pgw.sdk.android.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An installment plan of a card payment: the number of monthly periods.
 */
public final class InstallmentPayment implements Parcelable {

    public static final Creator<InstallmentPayment> CREATOR = new Creator<InstallmentPayment>() {
        @Override
        public InstallmentPayment createFromParcel(Parcel in) {
            // Reads the single int and passes it to the public constructor, mirroring
            // writeToParcel, which writes only mPeriod.
            return new InstallmentPayment(in.readInt());
        }

        @Override
        public InstallmentPayment[] newArray(int size) {
            return new InstallmentPayment[size];
        }
    };

    private final int mPeriod;

    /**
     * Any int is accepted, zero and negative values included.
     */
    public InstallmentPayment(int period) {
        mPeriod = period;
    }

    public int getPeriod() {
        return mPeriod;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mPeriod);
    }
}
