/*
 * Text helpers: removing spaces or dashes, splitting a colour string into RGB, filtering Thai
 * letters from input, and copying collections into lists.
 */
package com.brabetix.homeservice.util

import android.graphics.Color
import android.text.InputFilter

/**
 * Only the space character goes; tabs and other whitespace stay.
 */
fun String.removeSpace(): String = replace(" ", "")

@JvmName("removeSpaceOf")
fun removeSpace(text: String): String = text.removeSpace()

fun String.removeDash(): String = replace("-", "")

@JvmName("removeDashOf")
fun removeDash(text: String): String = text.removeDash()

/** "#3366CC" to (red, green, blue) = (51, 102, 204). */
fun String.hexToRGB(): Triple<Int, Int, Int> {
    // parseColor throws IllegalArgumentException for text it cannot read.
    val color = Color.parseColor(this)
    return Triple(Color.red(color), Color.green(color), Color.blue(color))
}

/** Drops Thai letters (U+0E00 to U+0E7F) as they are typed, e.g. into the invite code. */
val inputFilterNoThaiCharacter = InputFilter { source, start, end, _, _, _ ->
    val text = source.subSequence(start, end)
    // Null keeps the typed text unchanged; otherwise the filtered copy replaces it.
    if (text.none { it in '\u0E00'..'\u0E7F' }) null else text.filterNot { it in '\u0E00'..'\u0E7F' }
}

fun <T> Collection<T>.toArrayList(): ArrayList<T> = ArrayList(this)

fun <K, V> Map<K, V>.toValueList(): List<V> = values.toList()
