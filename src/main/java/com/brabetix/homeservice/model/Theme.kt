package com.brabetix.homeservice.model

import android.graphics.Color

/**
 * Colors are kept as strings like "#FF0000"; backgroundColor has no parsing getter here.
 */
data class Theme(
    val backgroundColor: String? = null,
    val titleColor: String? = null,
    val menuColor: String? = null,
    val menuTitleColor: String? = null,
    val accentColor: String? = null
) {
    /**
     * The parsed colours as properties, for the adapters that take colour ints.
     */
    val menuColor_2: Int?
        get() = getMenuColor()

    val menuTitleColor_2: Int?
        get() = getMenuTitleColor()

    val accentColor_2: Int?
        get() = getAccentColor()

    /** titleColor parsed; null when it is missing, malformed or empty, so the view keeps its own colour. */
    val titleColor_2: Int?
        get() = try {
            titleColor?.let { Color.parseColor(it) }
        } catch (e: IllegalArgumentException) {
            null
        } catch (e: StringIndexOutOfBoundsException) {
            null
        }

    fun getMenuColor(): Int? {
        return if (menuColor != null) {
            // Color.parseColor throws IllegalArgumentException on a malformed string such as
            // "red1"; only null is mapped to null.
            Color.parseColor(menuColor)
        } else {
            null
        }
    }

    fun getMenuTitleColor(): Int? {
        return if (menuTitleColor != null) {
            Color.parseColor(menuTitleColor)
        } else {
            null
        }
    }

    fun getAccentColor(): Int? {
        return if (accentColor != null) {
            Color.parseColor(accentColor)
        } else {
            null
        }
    }
}
