/*
 * Pairs a worksheet id with its questionnaire items and flattens both into a Parcel. The id comes
 * first, then a count, then each item in list order through QuestionnaireItemRequest's own writer.
 * Creator reverses this and uses the count to know how many items follow.
 */
package com.brabetix.homeservice.model.api.homefixing

import android.os.Parcel
import android.os.Parcelable

data class QuestionnaireRequest(
    var worksheetId: Int,
    var questionnaireItem: List<QuestionnaireItemRequest>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuestionnaireRequest> = Creator()
    }

    class Creator : Parcelable.Creator<QuestionnaireRequest> {
        override fun createFromParcel(source: Parcel): QuestionnaireRequest {
            val worksheetId = source.readInt()
            val size = source.readInt()
            val questionnaireItem = ArrayList<QuestionnaireItemRequest>(size)

            // downTo only counts iterations, so size 3 reads three items in their written order
            // and size 0 reads none, which gives an empty list.
            for (i in size downTo 1) {
                questionnaireItem.add(QuestionnaireItemRequest.CREATOR.createFromParcel(source))
            }
            return QuestionnaireRequest(worksheetId, questionnaireItem)
        }

        override fun newArray(size: Int): Array<QuestionnaireRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(worksheetId)
        dest.writeInt(questionnaireItem.size)
        questionnaireItem.forEach {
            it.writeToParcel(dest, 0)
        }
    }
}
