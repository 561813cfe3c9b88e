/*
 * Stand-in for Anko Commons (org.jetbrains.anko:anko-commons), which no registry here serves: property
 * shorthands for a view's background and a text view's colour and text appearance.
 */
package org.jetbrains.anko

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

/** The background colour (transparent when the background is not a plain colour). */
var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: Color.TRANSPARENT
    set(value) = setBackgroundColor(value)

var View.backgroundDrawable: Drawable?
    get() = background
    set(value) {
        background = value
    }

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

/** The text appearance style; it can only be set. */
var TextView.textAppearance: Int
    get() = throw UnsupportedOperationException("textAppearance can only be set")
    set(value) = TextViewCompat.setTextAppearance(this, value)

fun TextView.setTextColorResource(colorId: Int) = setTextColor(ContextCompat.getColor(context, colorId))
