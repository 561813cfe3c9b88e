/*
 * Carries a vote submission: voter ids plus, for each question, its section and selected answers.
 * Gson serializes it to JSON under the keys given in @SerializedName, and Android moves it through
 * Parcels. Each nested level writes its list as an int count followed by each item's own fields
 * inline. The reading constructors consume that same sequence, so write and read order must match
 * exactly at every level.
 */
package com.brabetix.homeservice.model.api.vote

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VoteSubmit(
    @SerializedName("VoterIds")
    var voterIds: ArrayList<String> = ArrayList(),
    @SerializedName("Answers")
    var answers: ArrayList<AnswersList> = ArrayList()
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList()!!,
        arrayListOf<AnswersList>().apply {
            // For example, one voter id and one AnswersList holding two answers is laid out as:
            // string list, 1, questionId, sectionId, 2, answerId, answerText, answerId,
            // answerText; this loop reads the 1 and then one full AnswersList.
            val size = parcel.readInt()
            for (i in 0 until size) {
                this.add(AnswersList.createFromParcel(parcel))
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(voterIds)
        parcel.apply {
            this.writeInt(answers.size)
            for (answersList in answers) {
                // Flags are passed as 0; the nested writers never read them.
                answersList.writeToParcel(this, 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VoteSubmit> {
        override fun createFromParcel(parcel: Parcel): VoteSubmit {
            return VoteSubmit(parcel)
        }

        override fun newArray(size: Int): Array<VoteSubmit?> {
            return arrayOfNulls(size)
        }
    }

    data class AnswersList(
        @SerializedName("QuestionId")
        var questionId: String? = null,
        @SerializedName("SectionId")
        var sectionId: String? = null,
        @SerializedName("SelectedAnswers")
        var selectedAnswers: ArrayList<Answer> = ArrayList()
    ) : Parcelable {
        /**
         * questionId and sectionId are nullable, so a null from readString is kept here rather
         * than asserted with !! as in the outer constructor.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            arrayListOf<Answer>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    this.add(Answer.createFromParcel(parcel))
                }
            }
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                writeString(questionId)
                writeString(sectionId)
                // An empty list writes only a 0 count and reads back as an empty list.
                writeInt(selectedAnswers.size)
                for (answer in selectedAnswers) {
                    answer.writeToParcel(this, 0)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AnswersList> {
            override fun createFromParcel(parcel: Parcel): AnswersList {
                return AnswersList(parcel)
            }

            override fun newArray(size: Int): Array<AnswersList?> {
                return arrayOfNulls(size)
            }
        }

        data class Answer(
            @SerializedName("AnswerId")
            var answerId: String? = null,
            @SerializedName("AnswerText")
            var answerText: String? = null
        ) : Parcelable {
            /**
             * Reads answerId then answerText, the order writeToParcel writes them; swapping the
             * order on either side would exchange the two values.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString()
            ) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.run {
                    writeString(answerId)
                    writeString(answerText)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Answer> {
                override fun createFromParcel(parcel: Parcel): Answer {
                    return Answer(parcel)
                }

                override fun newArray(size: Int): Array<Answer?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
