/*
 * Describes one tutorial page, with an optional button and nullable text, image, colour and
 * language strings, and makes it Parcelable by hand. writeToParcel and Creator.createFromParcel
 * must handle fields in the same order. That order is a 0/1 presence int, then the nested Button's
 * two strings if the int is 1. It ends with title, details, imageUrl, contentColorRGB and
 * language.
 */
package com.brabetix.homeservice.model.api.tutorial

import android.os.Parcel
import android.os.Parcelable

data class TutorialPage(

    val button: Button? = null,
    val title: String? = null,
    val details: String? = null,
    val imageUrl: String? = null,
    val contentColorRGB: String? = null,
    val language: String? = null


) : Parcelable {

    data class Button(
        val text: String? = null,
        val actionType: String? = null
    ) : Parcelable {

        companion object {

            const val NEXT_PAGE = "NEXT_PAGE"
            const val CLOSE_PAGE = "CLOSE_PAGE"

            @JvmField
            val CREATOR: Parcelable.Creator<Button> = Creator()
        }

        class Creator : Parcelable.Creator<Button> {
            /**
             * Reads text then actionType, the same order writeToParcel writes them.
             */
            override fun createFromParcel(parcel: Parcel): Button = Button(
                parcel.readString(),
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<Button?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(text)
            dest.writeString(actionType)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TutorialPage> = Creator()
    }

    class Creator : Parcelable.Creator<TutorialPage> {
        override fun createFromParcel(parcel: Parcel): TutorialPage = TutorialPage(
            // A leading int flags whether a button was written
            (if ((parcel.readInt() == 0)) null else Button.CREATOR.createFromParcel(parcel)),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<TutorialPage?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 1 before the button's fields, or a lone 0, so a null button takes one int and the
        // reader knows whether Button strings follow.
        if (button != null) {
            dest.writeInt(1)
            button.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // Reordering these writes without matching createFromParcel would shift each later string
        // into the wrong field.
        dest.writeString(title)
        dest.writeString(details)
        dest.writeString(imageUrl)
        dest.writeString(contentColorRGB)
        dest.writeString(language)
    }

}
