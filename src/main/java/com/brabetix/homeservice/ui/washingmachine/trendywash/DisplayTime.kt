/*
 * Splits a count of seconds with integer division and remainders: 3725 gives 1:02:05 and 125 gives
 * 02:05. Locale.US keeps the digits and the format the same on every device.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash

import java.util.Locale

/**
 * Seconds left on a machine as countdown text: "mm:ss", or "h:mm:ss" from one hour up.
 */
fun Int.displayTime(): String {
    val hours = this / 3600
    val minutes = this % 3600 / 60
    val seconds = this % 60
    return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
    else String.format(Locale.US, "%02d:%02d", minutes, seconds)
}
