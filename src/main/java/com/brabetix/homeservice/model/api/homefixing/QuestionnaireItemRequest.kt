/*
 * Holds one questionnaire item's fields as a Parcelable so that QuestionnaireRequest can write
 * each item into its own parcel. The writer and the reader both use the order int, string, string,
 * int, int, string.
 */
package com.brabetix.homeservice.model.api.homefixing

import android.os.Parcel
import android.os.Parcelable

data class QuestionnaireItemRequest(
    var questionnaireId: Int,
    var questionnaireText:String,
    var type:String,
    var maxScore:Int,
    var value:Int,
    var remark:String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuestionnaireItemRequest> = Creator()

    }

    class Creator : Parcelable.Creator<QuestionnaireItemRequest> {

        override fun createFromParcel(source: Parcel): QuestionnaireItemRequest {

            // Reads in the exact order writeToParcel writes. Swapping maxScore and value on one
            // side would silently exchange them, because both are ints.
            return QuestionnaireItemRequest(source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readInt(),
                source.readString()!!)
        }

        override fun newArray(size: Int): Array<QuestionnaireItemRequest?> {

            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {

        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeInt(questionnaireId)
        dest.writeString(questionnaireText)
        dest.writeString(type)
        dest.writeInt(maxScore)
        dest.writeInt(value)
        dest.writeString(remark)
    }
}
