/*
 * A four-level voting ballot model (ballot, sections, questions, answers) that can be passed
 * between Android components as a Parcelable. Each level writes its scalar fields in a fixed
 * order, then a child count, then each child written inline by that child's own writeToParcel. The
 * matching CREATOR reads the fields back in exactly the same order and rebuilds the child list by
 * calling the child's CREATOR that many times. Nullable numbers and booleans are stored as a
 * presence flag (1 or 0), with the value following only when the flag is 1. Because a Parcel
 * carries no field names, any change to the write order on one side must be mirrored on the read
 * side.
 */
package com.brabetix.homeservice.model.api.vote

import android.os.Parcel
import android.os.Parcelable

/**
 * Root of the ballot tree; it holds only the list of sections, which defaults to empty so a ballot
 * built with no arguments parcels as a single count of 0.
 */
data class VoteBallot(
        var sections: ArrayList<SectionsList> = arrayListOf<SectionsList>()
) :Parcelable {
    /**
     * Returning 0 declares that no field holds a file descriptor or other special object.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // The count comes first so createFromParcel knows how many sections follow; for two
            // sections the parcel holds 2, then all of section one's data, then all of section
            // two's.
            writeInt(sections.size)
            sections.forEach {
                // Children are written without any type marker, so the reader must already know
                // that each entry is a SectionsList.
                it.writeToParcel(parcel, 0)
            }
        }
    }
    companion object CREATOR : Parcelable.Creator<VoteBallot> {
        override fun createFromParcel(parcel: Parcel): VoteBallot {
            val size = parcel.readInt()
            val sections = mutableListOf<SectionsList>()
            var n = 0
            // The loop stops when n reaches the stored count, so a count of 0 skips it entirely
            // and yields an empty list.
            while (n != size) {
                sections.add(SectionsList.CREATOR.createFromParcel(parcel))
                ++n
            }
            // The temporary list is copied into an ArrayList because the constructor parameter is
            // typed as ArrayList.
            return VoteBallot(ArrayList(sections))
        }
        override fun newArray(size: Int): Array<VoteBallot?> = arrayOfNulls(size)
    }
    /**
     * One ballot section, with display and title texts in two languages and its ordered questions;
     * orderNo is a Double here, while the other levels use Int.
     */
    data class SectionsList(
            var objectId: kotlin.String? = null,
            var orderNo: kotlin.Double? = null,
            var orderNoDisplay: kotlin.String? = null,
            var sectionTitleTh: kotlin.String? = null,
            var sectionTitleEn: kotlin.String? = null,
            var sectionTh: String? = null,
            var sectionEn: String? = null,
            var questions: ArrayList<QuestionsList> = arrayListOf<QuestionsList>()
    ) :Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                writeString(objectId)
                // A nullable Double cannot be written directly, so a flag goes first; orderNo 3.0
                // writes int 1 then double 3.0, and null writes only int 0.
                orderNo?.let {
                    writeInt(1)
                    writeDouble(it)
                } ?: run {
                    writeInt(0)
                }
                // writeString accepts null itself, so the string fields need no presence flag.
                writeString(orderNoDisplay)
                writeString(sectionTitleTh)
                writeString(sectionTitleEn)
                writeString(sectionTh)
                writeString(sectionEn)
                // The question count precedes the questions so the reader can loop over them the
                // same way the ballot loops over sections.
                writeInt(questions.size)
                questions.forEach {
                    it.writeToParcel(parcel, 0)
                }
            }
        }
        companion object CREATOR : Parcelable.Creator<SectionsList> {
            override fun createFromParcel(parcel: Parcel): SectionsList {
                val objectId = parcel.readString()
                // The flag is read first, and readDouble runs only when the flag is non-zero,
                // which keeps the read position in step with the flag-then-value layout written
                // above.
                val orderNo = if(parcel.readInt() == 0) null else parcel.readDouble()
                val orderNoDisplay = parcel.readString()
                val sectionTitleTh = parcel.readString()
                val sectionTitleEn = parcel.readString()
                val sectionTh = parcel.readString()
                val sectionEn = parcel.readString()

                // The question count is read only after all seven scalar fields, matching the
                // write order.
                val size = parcel.readInt()
                val questions = mutableListOf<QuestionsList>()
                    var n = 0
                while (n != size) {
                    questions.add(QuestionsList.CREATOR.createFromParcel(parcel))
                    ++n
                }

                // The arguments are positional, so their order must match the constructor's
                // declared parameter order, not just the parcel order.
                return SectionsList(objectId,orderNo,orderNoDisplay,sectionTitleTh,sectionTitleEn,sectionTh,sectionEn,ArrayList(questions))
            }
            override fun newArray(size: Int): Array<SectionsList?> = arrayOfNulls(size)
        }
        /**
         * One question inside a section; maxAnswer, isRequired and abstainIsClick sit alongside
         * the question text and its list of answer choices.
         */
        data class QuestionsList(
                var objectId:	kotlin.String? = null,
                var orderNo:	kotlin.Int? = null,
                var questionTh:	kotlin.String? = null,
                var questionEn:	kotlin.String? = null,
                var questionNameHtmlTh:	kotlin.String? = null,
                var questionNameHtmlEn:	kotlin.String? = null,
                var answerTypeCode:	kotlin.String? = null,
                var maxAnswer:	kotlin.Int? = null,
                var isRequired:	kotlin.Boolean? = null,
                var abstainIsClick:	kotlin.Boolean? = null,
                var answers: ArrayList<AnswersList> = arrayListOf<AnswersList>()
        ) :Parcelable {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.run {
                    writeString(objectId)
                    orderNo?.let {
                        writeInt(1)
                        writeInt(it)
                    } ?: run {
                        writeInt(0)
                    }
                    writeString(questionTh)
                    writeString(questionEn)
                    writeString(questionNameHtmlTh)
                    writeString(questionNameHtmlEn)
                    writeString(answerTypeCode)
                    // maxAnswer uses the same flag-then-value layout as orderNo, for example 2
                    // writes 1 then 2.
                    maxAnswer?.let {
                        writeInt(1)
                        writeInt(it)
                    } ?: run {
                        writeInt(0)
                    }
                    // A nullable Boolean becomes up to two ints: true writes 1,1, false writes
                    // 1,0, and null writes 0 alone.
                    isRequired.let {
                        it?.let {
                            writeInt(1)
                            writeInt(if (it) 1 else 0)
                        } ?: run {
                            writeInt(0)
                        }
                    }
                    // abstainIsClick is encoded exactly like isRequired, and it must stay after it
                    // in the parcel.
                    abstainIsClick.let {
                        it?.let {
                            writeInt(1)
                            writeInt(if (it) 1 else 0)
                        } ?: run {
                            writeInt(0)
                        }
                    }
                    writeInt(answers.size)
                    answers.forEach {
                        it.writeToParcel(parcel, 0)
                    }
                }
            }
            companion object CREATOR : Parcelable.Creator<QuestionsList> {
                override fun createFromParcel(parcel: Parcel): QuestionsList {
                    var objectId = parcel.readString()
                    // Each optional Int is decoded by reading its flag and then, only when the
                    // flag is 1, its value.
                    var orderNo = if(parcel.readInt() == 0) null else parcel.readInt()
                    var questionTh = parcel.readString()
                    var questionEn = parcel.readString()
                    var questionNameHtmlTh = parcel.readString()
                    var questionNameHtmlEn = parcel.readString()
                    var answerTypeCode = parcel.readString()
                    var maxAnswer = if (parcel.readInt() == 0) null else parcel.readInt()
                    // Any non-zero second int reads back as true, so 1,1 gives true, 1,0 gives
                    // false and a lone 0 gives null.
                    var isRequired = if(parcel.readInt() == 0) null else parcel.readInt() != 0
                    var abstainIsClick = if(parcel.readInt() == 0) null else parcel.readInt() != 0
                    // The answer count is the last thing a question writes before its answers, so
                    // it is read last here.
                    var size = parcel.readInt()
                    var answers = mutableListOf<AnswersList>()

                    var n = 0
                    while (n != size) {
                        answers.add(AnswersList.CREATOR.createFromParcel(parcel))
                        ++n
                    }
                    // The eleven values are passed positionally and must follow the declared
                    // parameter order of QuestionsList.
                    return QuestionsList(objectId,orderNo,questionTh,questionEn,questionNameHtmlTh,questionNameHtmlEn,answerTypeCode,maxAnswer,isRequired,abstainIsClick,ArrayList(answers))
                }

                override fun newArray(size: Int): Array<QuestionsList?> = arrayOfNulls(size)
            }
            /**
             * Leaf of the tree: one answer choice, with its selection state and voterAnswer text,
             * and no child list.
             */
            data class AnswersList(
                    var objectId:	kotlin.String? = null,
                    var orderNo:	kotlin.Int? = null,
                    var answerTh:	kotlin.String? = null,
                    var answerEn:	kotlin.String? = null,
                    var answerCode:	kotlin.String? = null,
                    var isSelected:	kotlin.Boolean? = null,
                    var voterAnswer:	kotlin.String? = null
            ) : Parcelable {
                override fun describeContents(): Int = 0

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.run {
                        writeString(objectId)
                        orderNo?.let {
                            writeInt(1)
                            writeInt(it)
                        } ?: run {
                            writeInt(0)
                        }
                        writeString(answerTh)
                        writeString(answerEn)
                        writeString(answerCode)


                        // isSelected uses the same two-int Boolean layout as the question flags.
                        isSelected?.let {
                            writeInt(1)
                            writeInt(if (it) 1 else 0)
                        } ?: run {
                            writeInt(0)
                        }

                        // voterAnswer is written after the isSelected flag, so the reader must
                        // decode that flag before reading this string.
                        writeString(voterAnswer)
                    }
                }
                companion object CREATOR : Parcelable.Creator<AnswersList> {
                    override fun createFromParcel(parcel: Parcel): AnswersList {
                        var objectId = parcel.readString()
                        var orderNo = if(parcel.readInt() == 0) null else parcel.readInt()
                        var answerTh = parcel.readString()
                        var answerEn = parcel.readString()
                        var answerCode = parcel.readString()
                        // As with the question flags, a flag of 0 gives null and otherwise the
                        // next int decides true or false.
                        var isSelected = if(parcel.readInt() == 0) null else parcel.readInt() != 0
                        var voterAnswer = parcel.readString()
                        return AnswersList(objectId,orderNo,answerTh,answerEn,answerCode,isSelected,voterAnswer)
                    }
                    override fun newArray(size: Int): Array<AnswersList?> = arrayOfNulls(size)
                }
            }
        }
    }
}
