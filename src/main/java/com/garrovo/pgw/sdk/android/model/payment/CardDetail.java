/*
 * Moves a cardholder name, the encrypted card data, a masked number and a saved-card token two
 * ways: toJson for the payment request body and Parcelable for passing the object between Android
 * components. Both directions use the same four fields, and writeToParcel and the Parcel
 * constructor must keep them in the same order.
 */
package com.garrovo.pgw.sdk.android.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonParser;
import com.garrovo.pgw.sdk.android.json.JsonWrapper;

/**
 * The card part of a card payment. The card number, expiry and security code are never kept in
 * clear: only their SecurePaySDK encryption and the masked number; a saved card is named by its
 * token instead of a number.
 */
public final class CardDetail implements Parcelable, JsonParser {

    /**
     * Parcelable needs a public static CREATOR; it rebuilds instances through the protected Parcel
     * constructor.
     */
    public static final Creator<CardDetail> CREATOR = new Creator<CardDetail>() {
        @Override
        public CardDetail createFromParcel(Parcel in) {
            return new CardDetail(in);
        }

        @Override
        public CardDetail[] newArray(int size) {
            return new CardDetail[size];
        }
    };

    private String mCardholderName;
    private String mEncryptedCardInfo;
    private String mMaskedCardNo;
    private String mCardToken;

    /**
     * No argument is checked; a null value is written to the Parcel and handed to JsonWrapper as
     * given.
     */
    public CardDetail(String cardholderName, String encryptedCardInfo, String maskedCardNo, String cardToken) {
        mCardholderName = cardholderName;
        mEncryptedCardInfo = encryptedCardInfo;
        mMaskedCardNo = maskedCardNo;
        mCardToken = cardToken;
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them: name, encrypted info,
     * masked number, token. A new field must be added at the same position in both.
     */
    protected CardDetail(Parcel in) {
        mCardholderName = in.readString();
        mEncryptedCardInfo = in.readString();
        mMaskedCardNo = in.readString();
        mCardToken = in.readString();
    }

    @Override
    public Object fromJson(String json) {
        // A card detail is only sent, never read back from JSON, so no model is produced.
        return null;
    }

    @Override
    public String toJson() {
        try {
            final JsonWrapper jsonObject = new JsonWrapper();
            jsonObject.put("cardholderName", mCardholderName);
            jsonObject.put("encryptedCardInfo", mEncryptedCardInfo);
            jsonObject.put("maskedCardNo", mMaskedCardNo);
            jsonObject.put("cardToken", mCardToken);
            return jsonObject.toString();
        } catch (final Exception e) {
            return "";
        }
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCardholderName);
        dest.writeString(mEncryptedCardInfo);
        dest.writeString(mMaskedCardNo);
        dest.writeString(mCardToken);
    }
}
