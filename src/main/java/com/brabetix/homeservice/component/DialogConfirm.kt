/*
 * Builds a themed confirm dialog from an inflated layout and shows it with the title, message and
 * button labels that the caller passes in. The constructor inflates the view, wires both buttons
 * and creates the AlertDialog once. start() then applies the texts, the outside-touch rule and the
 * cancel-button visibility before it shows the dialog. The confirm button calls the optional
 * Listener and then dismisses, while cancel only dismisses.
 */
package com.brabetix.homeservice.component

import android.content.Context
import android.view.LayoutInflater
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton

import com.brabetix.homeservice.R
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setLocale
import com.brabetix.homeservice.util.show

class DialogConfirm(
    val activity: Context,
    val title: String,
    val message: String,
    val mode: Boolean,
    val cancelButton: String,
    val confirmButton: String,
    val isTouchOutside: Boolean? = null,
) :
    AlertDialog.Builder(activity, R.style.CustomAlertDialog) {
    private var mDialog: AlertDialog? = null
    var callback: Listener? = null

    var textTitle : TextView
    var textMessage : TextView
    var buttonCancel : AppCompatButton
    var buttonConfirm : AppCompatButton
    var buttonSpace : Space

    init {
        val inflater = activity
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val mView = inflater.inflate(R.layout.dialog_information_confirm, null)

        textTitle = mView.findViewById(R.id.textTitle)
        textMessage = mView.findViewById(R.id.textMessage)
        buttonCancel = mView.findViewById(R.id.buttonCancel)
        buttonConfirm = mView.findViewById(R.id.buttonConfirm)
        buttonSpace = mView.findViewById(R.id.buttonSpace)
        // The callback is read at click time, so it still takes effect when it is assigned after
        // these listeners or replaced later.
        buttonConfirm.setOnClickListener {
            callback?.dialogConfirm()
            mDialog?.dismiss()
        }
        buttonCancel.setOnClickListener {
            mDialog?.dismiss()
        }
        setView(mView)
        // The dialog is created once here, and start() and dismissDialog() both act on this same
        // instance.
        mDialog = create()
        // A hosting context that implements Listener is notified on confirm; others (the cart row, the error
        // dialogs) set their own button listeners or only dismiss.
        callback = activity as? Listener
    }

    fun start() {
        when {
            // A null flag falls back to false, so the dialog ignores outside touches unless the
            // caller passes true.
            isTouchOutside != null -> mDialog?.setCanceledOnTouchOutside(isTouchOutside!!)
            else -> mDialog?.setCanceledOnTouchOutside(false)
        }
        textTitle.text = title
        buttonConfirm.text = confirmButton
        buttonCancel.text = cancelButton
        textMessage.text = message

        // When mode is true, the cancel button and its spacer are shown; when it is false, only
        // the confirm button remains.
        if (mode) {
            buttonSpace.show()
            buttonCancel.show()
        } else {
            buttonSpace.hide()
            buttonCancel.hide()
        }

        mDialog?.show()
    }

    fun dismissDialog() {
        mDialog?.dismiss()
    }

    fun setDeleteTheme() {
        // Reads drawables and colours through the builder's themed context and restyles the views
        // already inflated in the constructor.
        buttonConfirm.background = context.getDrawable(R.drawable.rounded_shape_rect_delete_color)
        buttonCancel.setTextColor(context.getColor(R.color.colorDelete))
        buttonCancel.background = context.getDrawable(R.drawable.rounded_shape_rect_delete)
    }

    @Suppress("DEPRECATION")
    fun setLanguage(languageMode: String) {
        val context = this.context
        context.setLocale(languageMode)
    }

    interface Listener {
        fun dialogConfirm()
    }
}
