/*
 * Hand-written Parcelable support for a nested vote-result tree: a VoteResult holds sections, each
 * section holds questions, and each question holds answers and an optional abstain value. Each
 * writeToParcel writes its fields in a fixed order, and the matching Creator.createFromParcel
 * reads them back in exactly that order, because a Parcel stores no field names. Lists are written
 * as a count followed by each element written inline. Nullable numbers, booleans and objects are
 * written as a 1/0 presence int followed by the value only when it is 1. Any change to a writer
 * must be mirrored in its reader, or every later field is misread.
 */
package com.brabetix.homeservice.model.api.vote

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * The default empty list lets a VoteResult be built with no sections; it then parcels as a single
 * count of 0.
 */
data class VoteResult(var sections : ArrayList<SectionsList> = ArrayList()) : Parcelable {
    /**
     * Returning 0 declares that no file descriptors are carried; the nested types do the same.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count written here tells createFromParcel how many sections to read, since elements
        // are written back to back with no terminator.
        parcel.writeInt(sections.size)
        for (v in sections) {
            // Each section writes itself inline rather than through writeParcelable, so no class
            // name goes into the parcel and the reader must call SectionsList.CREATOR directly.
            v.writeToParcel(parcel, 0)
        }
    }

    class Creator : Parcelable.Creator<VoteResult> {
        override fun newArray(size: Int): Array<VoteResult?>  = arrayOfNulls(size)

        override fun createFromParcel(`in`: Parcel): VoteResult {
            var size: Int = `in`.readInt()
            var output: ArrayList<SectionsList> = ArrayList(size)
            // The loop counts the size down to zero, so a count of 3 reads exactly three sections.
            // A count of 0 skips the loop and yields an empty list. A negative count makes the
            // ArrayList constructor above throw.
            while (size != 0) {
                output.add(SectionsList.CREATOR.createFromParcel(`in`))
                size--
            }
            return VoteResult(output)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoteResult> = VoteResult.Creator()
    }

    data class SectionsList(
            var objectId: String? = null,
            var titleTh: String? = null,
            var titleEn: String? = null,
            var orderNo: Double? = null,
            var orderNoDisplay: String? = null,
            var sectionNameTh: String? = null,
            var sectionNameEn: String? = null,
            var questions: ArrayList<QuestionsList> = ArrayList()

    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(objectId)
            parcel.writeString(titleTh)
            parcel.writeString(titleEn)
            // A nullable Double takes either one int (0 for null) or an int plus a double. For
            // example, orderNo 2.0 writes 1 then 2.0, while null writes only 0.
            if (orderNo != null) {
                parcel.writeInt(1)
                parcel.writeDouble(orderNo?.toDouble()!!)
            } else {
                parcel.writeInt(0);
            }
            parcel.writeString(orderNoDisplay)
            parcel.writeString(sectionNameTh)
            parcel.writeString(sectionNameEn)
            parcel.writeInt(questions.size)
            for (v in questions) {
                v.writeToParcel(parcel, 0)
            }
        }

        class Creator : Parcelable.Creator<SectionsList> {
            override fun newArray(size: Int): Array<SectionsList?> = arrayOfNulls(size)

            override fun createFromParcel(`in`: Parcel): SectionsList {
                var objectId: String? = `in`.readString()
                var titleTh: String? = `in`.readString()
                var titleEn: String? = `in`.readString()
                var orderNo: Double? = null
                // This mirrors the presence flag above: a 0 leaves orderNo null and reads no
                // double.
                if (`in`.readInt() != 0) {
                    orderNo = `in`.readDouble()
                }
                var orderNoDisplay: String? = `in`.readString()
                var sectionNameTh: String? = `in`.readString()
                var sectionNameEn: String? = `in`.readString()
                // Questions follow the three section strings, matching the position where
                // writeToParcel put their count.
                var size: Int = `in`.readInt()
                var output: ArrayList<QuestionsList> = ArrayList(size)
                while (size != 0) {
                    output.add(QuestionsList.CREATOR.createFromParcel(`in`))
                    size--
                }
                return SectionsList(objectId
                        , titleTh
                        , titleEn
                        , orderNo
                        , orderNoDisplay
                        , sectionNameTh
                        , sectionNameEn
                        , output)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SectionsList> = SectionsList.Creator()
        }

        /**
         * Unlike SectionsList, orderNo here is an Int, so it is written with writeInt after its
         * flag. The reader must use readInt, not readDouble.
         */
        data class QuestionsList(
                var objectId : String? = null
                , var questionNameTh: String? = null
                , var questionNameEn: String? = null
                , var orderNo: Int? = null
                , var resultTh: String? = null
                , var resultEn: String? = null
                , var isShowAnswer: Boolean? = null
                , var answers: ArrayList<AnswersList> = ArrayList()
                , var abstain : AbstainResult? = null


        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(objectId)
                parcel.writeString(questionNameTh)
                parcel.writeString(questionNameEn)
                if (orderNo != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(orderNo!!)
                } else {
                    parcel.writeInt(0);
                }
                parcel.writeString(resultTh)
                parcel.writeString(resultEn)
                // A nullable Boolean takes two ints: a presence flag, then 1 or 0 for the value.
                // For example, true writes 1,1; false writes 1,0; null writes only 0.
                if (isShowAnswer != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(if (isShowAnswer!!) 1 else 0)
                } else {
                    parcel.writeInt(0);
                }
                parcel.writeInt(answers.size)
                for (v in answers) {
                    v.writeToParcel(parcel, 0)
                }
                // The abstain object is written inline after its flag, without a class name. The
                // reader therefore obtains its creator by type at the matching position instead of
                // using readParcelable.
                if (abstain != null) {
                    parcel.writeInt(1)
                    abstain!!.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0);
                }
            }

            class Creator : Parcelable.Creator<QuestionsList> {
                override fun newArray(size: Int): Array<QuestionsList?> = arrayOfNulls(size)

                override fun createFromParcel(`in`: Parcel): QuestionsList {
                    var objectId: String? = `in`.readString()
                    var questionNameTh: String? = `in`.readString()
                    var questionNameEn: String? = `in`.readString()
                    var orderNo: Int? = null
                    // Each flag read here must be checked in the same order the writer emitted
                    // them: orderNo first, then isShowAnswer, then the answers count, then
                    // abstain.
                    if (`in`.readInt() != 0) {
                        orderNo = `in`.readInt()
                    }
                    var resultTh: String? = `in`.readString()
                    var resultEn: String? = `in`.readString()
                    var isShowAnswer: Boolean? = null
                    if ( `in`.readInt() != 0) {
                        // Any nonzero stored value becomes true, so only an exact 0 reads back as
                        // false.
                        isShowAnswer = `in`.readInt() != 0
                    }
                    var size: Int = `in`.readInt()
                    var output: ArrayList<AnswersList> = ArrayList(size)
                    while (size != 0) {
                        output.add(AnswersList.CREATOR.createFromParcel(`in`))
                        size--
                    }
                    var abstain: AbstainResult? = null
                    if ( `in`.readInt() != 0) {
                        // The creator comes from kotlinx.parcelize's parcelableCreator, which
                        // resolves AbstainResult's CREATOR by its reified type. It is only reached
                        // when the flag was 1.
                        abstain = parcelableCreator<AbstainResult>().createFromParcel(`in`)
                    }
                    return QuestionsList(objectId
                            , questionNameTh
                            , questionNameEn
                            , orderNo
                            , resultTh
                            , resultEn
                            , isShowAnswer
                            , output
                            , abstain)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<QuestionsList> = QuestionsList.Creator()
            }

            /**
             * AnswersList is the leaf of the tree and holds no lists. Its parcel layout is three
             * strings, the flagged orderNo, the flagged percent, two strings, and then the flagged
             * isResult.
             */
            data class AnswersList(
                    var objectId: String? = null,
                    var answerNameTh: String? = null,
                    var answerNameEn: String? = null,
                    var orderNo: Int? = null,
                    var percent: Double? = null,
                    var quantityTh: String? = null,
                    var quantityEn: String? = null,
                    var isResult: Boolean? = null
            ) : Parcelable {
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(objectId)
                    parcel.writeString(answerNameTh)
                    parcel.writeString(answerNameEn)
                    if (orderNo != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(orderNo!!)
                    } else {
                        parcel.writeInt(0);
                    }
                    // percent uses the same flag-then-value layout as orderNo, but stores a
                    // double. For example, 42.5 writes 1 then 42.5.
                    if (percent != null) {
                        parcel.writeInt(1)
                        parcel.writeDouble(percent!!)
                    } else {
                        parcel.writeInt(0);
                    }
                    parcel.writeString(quantityTh)
                    parcel.writeString(quantityEn)
                    // isResult is stored as a flag plus a 1/0 int, the same way QuestionsList
                    // stores isShowAnswer.
                    if (isResult != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(if (isResult!!) 1 else 0)
                    } else {
                        parcel.writeInt(0);
                    }
                }

                class Creator : Parcelable.Creator<AnswersList> {
                    override fun newArray(size: Int): Array<AnswersList?> = arrayOfNulls(size)

                    override fun createFromParcel(`in`: Parcel): AnswersList {
                        var objectId: String? = `in`.readString()
                        var answerNameTh: String? = `in`.readString()
                        var answerNameEn: String? = `in`.readString()
                        var orderNo: Int? = null
                        if (`in`.readInt() != 0) {
                            orderNo = `in`.readInt()
                        }
                        var percent: Double? = null
                        // The percent flag is read only after orderNo's flag and value, matching
                        // the writer's order. Swapping these two reads would decode an int as a
                        // double.
                        if (`in`.readInt() != 0) {
                            percent = `in`.readDouble()
                        }
                        var quantityTh: String? = `in`.readString()
                        var quantityEn: String? = `in`.readString()
                        var isResult: Boolean? = null
                        if (`in`.readInt() != 0) {
                            // A nonzero stored int becomes true, and 0 becomes false.
                            isResult = `in`.readInt()!= 0
                        }
                        return AnswersList(objectId
                                , answerNameTh
                                , answerNameEn
                                , orderNo
                                , percent
                                , quantityTh
                                , quantityEn
                                , isResult)
                    }
                }

                companion object {
                    /**
                     * Each nested class exposes its own static CREATOR. This is what lets the
                     * parent readers above call AnswersList.CREATOR, QuestionsList.CREATOR and
                     * SectionsList.CREATOR directly.
                     */
                    @JvmField
                    val CREATOR: Parcelable.Creator<AnswersList> = AnswersList.Creator()
                }
            }
        }
    }

}
