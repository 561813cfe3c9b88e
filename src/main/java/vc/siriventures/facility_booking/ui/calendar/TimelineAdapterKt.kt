@file:JvmName("TimelineAdapterKt")

package vc.siriventures.facility_booking.ui.calendar

import android.content.res.Resources
import java.util.Calendar

/**
 * Converts dp to px with the system display density, cut down to an int; with density 2.0, 8.px is
 * 16.
 */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Pads with zeros to the given width; 7.format(2) gives "07". Uses the default locale.
 */
fun Int.format(digits: Int) = java.lang.String.format("%0" + digits + "d", this)

/**
 * 24-hour "HH:mm", e.g. 9:05 gives "09:05".
 */
fun Calendar.reportTime(): String {
    return get(Calendar.HOUR_OF_DAY).format(2) + ":" + get(Calendar.MINUTE).format(2)
}
