/*
 * Stand-in for Anko Commons (org.jetbrains.anko:anko-commons), which no registry here serves: alert
 * dialogs built from a message, an optional title and a block, and an indeterminate progress dialog.
 */
package org.jetbrains.anko

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface

/** An alert with the message and (when not null) the title; the block adds buttons and settings. */
fun Context.alert(
    message: CharSequence,
    title: CharSequence? = null,
    init: (AlertBuilder<DialogInterface>.() -> Unit)? = null
): AlertBuilder<DialogInterface> {
    return AndroidAlertBuilder(this).apply {
        if (title != null) {
            setTitle(title)
        }
        setMessage(message)
        if (init != null) init()
    }
}

/** A "yes" positive button. */
fun AlertBuilder<*>.yesButton(handler: (dialog: DialogInterface) -> Unit) =
    positiveButton(android.R.string.yes, handler)

/** An "OK" positive button. */
fun AlertBuilder<*>.positiveButton(handler: (dialog: DialogInterface) -> Unit) =
    positiveButton(android.R.string.ok, handler)

/** Shows a spinning progress dialog with the message and title, after the block has set it up. */
@Suppress("DEPRECATION")
fun Context.indeterminateProgressDialog(
    message: CharSequence? = null,
    title: CharSequence? = null,
    init: (ProgressDialog.() -> Unit)? = null
): ProgressDialog {
    return ProgressDialog(this).apply {
        isIndeterminate = true
        setProgressStyle(ProgressDialog.STYLE_SPINNER)
        if (message != null) setMessage(message)
        if (title != null) setTitle(title)
        if (init != null) init()
        show()
    }
}
