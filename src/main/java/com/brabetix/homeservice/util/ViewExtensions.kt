/*
 * View and keyboard helpers for screens, most with Java-callable twins under other names.
 * Visibility helpers accept null views, keyboard helpers go through the InputMethodManager of the
 * view's context, and the rest tint, capture, inflate or animate views in place.
 */
package com.brabetix.homeservice.util

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment

/** Null views are ignored, so a lookup that found nothing needs no check. */
fun View?.show() {
    this?.visibility = View.VISIBLE
}

fun View?.hide() {
    this?.visibility = View.GONE
}

fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}

@JvmName("showView")
fun show(view: View?) = view.show()

@JvmName("hideView")
fun hide(view: View?) = view.hide()

/**
 * The parent supplies the layout params; by default the view is not attached, so the caller or an
 * adapter adds it later.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

fun inflate(parent: ViewGroup, @LayoutRes layoutRes: Int): View = parent.inflate(layoutRes)

/** Dp to px with the system display density, cut down to an int. */
val Int.px: Int
    /**
     * Resources.getSystem() uses the screen's density, not the app's resources; e.g. 16 dp at
     * density 2.75 gives 44, and 3 dp at 1.5 gives 4.
     */
    @JvmName("pxOf") get() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Int.getPx(): Int = px

@JvmName("getPxOf")
fun getPx(dp: Int): Int = dp.px

/** Pads with zeros to the given width: 7.format(2) gives "07". */
fun Int.format(digits: Int): String = String.format("%0${digits}d", this)

@JvmName("formatOf")
fun format(value: Int, digits: Int): String = value.format(digits)

/** Takes the focus and opens the soft keyboard on this view. */
fun View.focus() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * The window token comes from the view, so any view in the window will do.
 */
fun hideKeyboard(view: View) {
    (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

/** Closes the keyboard for whichever view of the activity has the focus (or its root). */
fun hideKeyboard(activity: Activity) {
    hideKeyboard(activity.currentFocus ?: activity.window.decorView)
}

fun hideKeyboard(fragment: Fragment) {
    // Uses the activity while attached; a detached fragment falls back to its own view, and with
    // neither nothing happens.
    fragment.activity?.let { hideKeyboard(it) } ?: fragment.view?.let { hideKeyboard(it) }
}

@JvmName("hideKeyboardOf")
fun Fragment.hideKeyboard() = hideKeyboard(this)

/** Tints the item's icon; an item without icon is left as it is. */
fun MenuItem.tint(color: Int) {
    icon?.let {
        // mutate() keeps the tint off the drawable shared with other uses of the same icon
        // resource.
        val wrapped = DrawableCompat.wrap(it).mutate()
        DrawableCompat.setTint(wrapped, color)
        icon = wrapped
    }
}

fun View.tint(color: Int) {
    // Tints the background; a view without a background shows no change.
    backgroundTintList = ColorStateList.valueOf(color)
}

fun ImageView.tintImage(color: Int) {
    imageTintList = ColorStateList.valueOf(color)
}

@JvmName("tintImageOf")
fun tintImage(imageView: ImageView, color: Int) = imageView.tintImage(color)

/** Draws the view as it is laid out; null while it has no size yet. */
fun View.capture(): Bitmap? {
    if (width <= 0 || height <= 0) return null
    // ARGB_8888 takes 4 bytes a pixel, e.g. about 8.3 MB for 1080 by 1920.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap
}

/** Shows the text with its title, or hides both when the text is null or empty. */
fun showTextOrHideIfNull(text: String?, textView: TextView?, titleView: View?) {
    if (text.isNullOrEmpty()) {
        textView.hide()
        titleView.hide()
    } else {
        textView?.text = text
        textView.show()
        titleView.show()
    }
}

/**
 * Slides the view to [translationY] while fading to [alpha]; a view being shown is made visible
 * first, a view being hidden gets [visibility] once the animation ends.
 */
fun animateDropdownSection(view: View, translationY: Float, alpha: Float, visibility: Int) {
    // Made visible before the animation starts so the slide and fade can be seen.
    if (visibility == View.VISIBLE) view.visibility = View.VISIBLE
    // withEndAction runs only when the animation ends normally, so a cancelled animation leaves
    // the visibility as it was.
    view.animate()
        .translationY(translationY)
        .alpha(alpha)
        .withEndAction { view.visibility = visibility }
        .start()
}
