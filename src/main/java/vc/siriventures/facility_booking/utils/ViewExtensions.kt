/*
 * Small Android helpers: inflating a layout into a parent, navigating from a fragment, and showing
 * a long snackbar on an activity.
 */
package vc.siriventures.facility_booking.utils

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar

/**
 * With attachToRoot false the inflated view is returned unattached but given this parent's layout
 * params; with true, the parent itself is returned.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

/** Goes to the destination of directions in this fragment's navigation graph. */
fun Fragment.navigate(directions: NavDirections) {
    findNavController().navigate(directions)
}

/** Shows message in a long snackbar at the bottom of the activity. */
fun Activity.snackError(message: String) {
    // android.R.id.content is the activity's content frame, so the snackbar sits on whatever
    // layout the activity set.
    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
}

/**
 * Needed because this function and the extension both compile to a static snackError(Activity,
 * String).
 */
@JvmName("snackErrorOn")
fun snackError(activity: Activity, message: String) = activity.snackError(message)
