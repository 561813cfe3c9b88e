/*
 * Shows alert dialogs and snack bars on an activity, with Java-callable twins under other names.
 * Each helper returns early when the activity is null or finishing, so fragment and async callers
 * need no checks. Dialogs are built and shown at once with AlertDialog.Builder; snack bars share
 * one builder anchored to the content view.
 */
package com.brabetix.homeservice.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

/**
 * A confirm dialog: [onConfirm] runs only on the confirm button; the cancel button just closes it.
 * With [okText] it is a one-button notice instead, and [onUploadError] runs when that button is
 * pressed. A null activity (a detached fragment) shows nothing.
 */
fun Activity?.alert(
    message: String,
    title: String? = null,
    cancelMessage: String? = null,
    confirmMessage: String? = null,
    okText: String? = null,
    onUploadError: (() -> Unit)? = null,
    onConfirm: () -> Unit = {}
) {
    val activity = this ?: return
    // A finishing activity gets no dialog, and then no callback runs.
    if (activity.isFinishing) return
    val builder = AlertDialog.Builder(activity)
        .setMessage(message)
        .setCancelable(false)
    if (!title.isNullOrEmpty()) builder.setTitle(title)
    // okText selects the one-button form; cancelMessage, confirmMessage and onConfirm are ignored
    // then.
    if (okText != null) {
        builder.setPositiveButton(okText) { dialog, _ ->
            dialog.dismiss()
            onUploadError?.invoke()
        }
    } else {
        // Null labels fall back to the platform's Cancel and OK strings.
        builder.setNegativeButton(cancelMessage ?: activity.getString(android.R.string.cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        builder.setPositiveButton(confirmMessage ?: activity.getString(android.R.string.ok)) { dialog, _ ->
            dialog.dismiss()
            // Runs only after the dialog is dismissed.
            onConfirm()
        }
    }
    builder.show()
}

/** An error notice with one OK button; [onDismiss] runs when it is closed. */
fun Activity?.alertError(message: String?, title: String? = null, onDismiss: () -> Unit = {}) {
    val activity = this ?: return
    if (activity.isFinishing) return
    // Cancelable by default, so back can close it too; any dismissal runs onDismiss.
    val builder = AlertDialog.Builder(activity)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
        .setOnDismissListener { onDismiss() }
    if (!title.isNullOrEmpty()) builder.setTitle(title)
    builder.show()
}

/**
 * Java-facing form, named alertErrorOf, that forwards unchanged.
 */
@JvmName("alertErrorOf")
fun alertError(activity: Activity?, message: String?, title: String? = null, onDismiss: () -> Unit = {}) =
    activity.alertError(message, title, onDismiss)

fun Activity?.alertMessageError(message: String?) = alertError(message)

/**
 * The two-button dialog in the activity's (app) theme: [negativeText] closes it, [positiveText] closes it and runs
 * [onPositive].
 */
fun Activity.alertAppTheam(
    message: String,
    title: String,
    negativeText: String,
    positiveText: String,
    onPositive: () -> Unit
) {
    // Unlike alert, the receiver cannot be null, and back can close the dialog without running
    // onPositive.
    if (isFinishing) return
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setNegativeButton(negativeText) { dialog, _ -> dialog.dismiss() }
        .setPositiveButton(positiveText) { dialog, _ ->
            dialog.dismiss()
            onPositive()
        }
        .show()
}

/**
 * Falls back to the window's decor view when no content view is found; shows for LENGTH_LONG.
 */
private fun Activity.snackbar(text: String): Snackbar =
    Snackbar.make(findViewById<View>(android.R.id.content) ?: window.decorView, text, Snackbar.LENGTH_LONG)

fun Activity?.snack(text: String) {
    this?.snackbar(text)?.show()
}

@JvmName("snackOf")
fun snack(activity: Activity?, text: String) = activity.snack(text)

/** A snack bar on the error colour. */
fun Activity?.snackError(text: String) {
    val activity = this ?: return
    activity.snackbar(text).apply {
        // Colours only this snack bar's own view; white text stays readable on the red.
        view.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.holo_red_dark))
        setTextColor(Color.WHITE)
    }.show()
}

@JvmName("snackErrorOf")
fun snackError(activity: Activity?, text: String) = activity.snackError(text)
