/*
 * Holds the card details and payer options for one card payment. It carries them between Android
 * components as a Parcelable and renders them as a JSON request body through toJson. Callers fill
 * the fields with setters after construction. setInstallmentPayment also raises the installment
 * flag, which both the JSON and the parcel form carry.
 */
package com.garrovo.pgw.sdk.android.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonParser;
import com.garrovo.pgw.sdk.android.json.JsonWrapper;

public final class CreditCardPayment implements Parcelable, JsonParser {

    /**
     * Rebuilds instances through the protected Parcel constructor, so the read order there must
     * match the write order in writeToParcel.
     */
    public static final Creator<CreditCardPayment> CREATOR = new Creator<CreditCardPayment>() {
        @Override
        public CreditCardPayment createFromParcel(Parcel in) {
            return new CreditCardPayment(in);
        }

        @Override
        public CreditCardPayment[] newArray(int size) {
            return new CreditCardPayment[size];
        }
    };

    private CreditCardPayment() {
    }

    public CreditCardPayment(final CardDetail cardDetail) {
        this.mCardDetails = cardDetail;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, and changing one side alone
     * shifts every later field. Each boolean travels as one byte, and any non-zero byte reads as
     * true.
     */
    protected CreditCardPayment(final Parcel in) {
        mCardDetails = in.readParcelable(CardDetail.class.getClassLoader());
        mEmail = in.readString();
        mMobileNumber = in.readString();
        mStoreCard = in.readByte() != 0;
        mInstallmentTransaction = in.readByte() != 0;
        mInstallmentPayment = in.readParcelable(InstallmentPayment.class.getClassLoader());
    }

    private CardDetail mCardDetails;
    private String mEmail;
    private String mMobileNumber;
    private boolean mStoreCard;
    private boolean mInstallmentTransaction = false;
    private InstallmentPayment mInstallmentPayment;

    public void setCardDetails(final CardDetail cardDetails) {
        mCardDetails = cardDetails;
    }

    public void setEmail(final String email) {
        mEmail = email;
    }

    /**
     * Passing null still marks the payment as an installment transaction; toJson then sends a
     * period of 0.
     */
    public void setInstallmentPayment(final InstallmentPayment installmentPayment) {
        mInstallmentTransaction = true;
        mInstallmentPayment = installmentPayment;
    }

    public boolean isInstallmentTransaction() {
        return mInstallmentTransaction;
    }

    public InstallmentPayment getInstallmentPayment() {
        return mInstallmentPayment;
    }

    public void setMobileNumber(final String mobileNumber) {
        mMobileNumber = mobileNumber;
    }

    public void setStoreCard(final boolean storeCard) {
        mStoreCard = storeCard;
    }

    @Override
    public Object fromJson(final String json) {
        return null;
    }

    @Override
    public String toJson() {
        // Starts empty so that an exception while building gives "" instead of propagating to the
        // caller.
        String json = "";

        try {
            final JsonWrapper jsonObject = new JsonWrapper();
            jsonObject.put("cardDetails", new JsonWrapper(mCardDetails).build());
            jsonObject.put("storeCard", mStoreCard);
            jsonObject.put("cardholderEmail", mEmail);
            jsonObject.put("mobileNo", mMobileNumber);
            jsonObject.put("ippTransaction", mInstallmentTransaction);
            // With no installment plan set, the period falls back to 0, so the installmentPeriod
            // key is present in every output.
            final int period = mInstallmentPayment != null ? mInstallmentPayment.getPeriod() : 0;
            jsonObject.put("installmentPeriod", period);

            json = jsonObject.toString();
        } catch (final Exception e) {
            // Serialization failure yields an empty string
        }

        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(mCardDetails, flags);
        dest.writeString(mEmail);
        dest.writeString(mMobileNumber);
        dest.writeByte((byte) (mStoreCard ? 1 : 0));
        dest.writeByte((byte) (mInstallmentTransaction ? 1 : 0));
        dest.writeParcelable(mInstallmentPayment, flags);
    }
}
