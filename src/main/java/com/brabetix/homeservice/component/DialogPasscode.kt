/*
 * Shows a given passcode string in a themed dialog that ignores outside touches. The constructor
 * inflates the layout and creates the dialog once. start() writes the passcode and shows the
 * dialog, and the submit button hides it.
 */
package com.brabetix.homeservice.component

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton

import com.brabetix.homeservice.R
import com.brabetix.homeservice.util.setLocale

class DialogPasscode(val activity: Context, private val passCode: String) :
    AlertDialog.Builder(activity, R.style.CustomAlertDialog) {
    private var mDialog: AlertDialog? = null

    var tvTitle : TextView
    var tvMessage : TextView
    var tvPasscode : TextView
    var buttonSubmit : AppCompatButton

    init {
        val inflater = activity
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val mView = inflater.inflate(R.layout.dialog_passcode, null)

        tvTitle = mView.findViewById(R.id.tvTitle)
        tvMessage = mView.findViewById(R.id.tvMessage)
        tvPasscode = mView.findViewById(R.id.tvPasscode)
        buttonSubmit = mView.findViewById(R.id.buttonSubmit)
        buttonSubmit.setOnClickListener {
            hide()
        }
        setView(mView)
        mDialog = create()
    }

    fun start() {
        mDialog?.setCanceledOnTouchOutside(false)
        tvPasscode.text = passCode
        mDialog?.show()
    }

    /**
     * Dialog.hide() keeps the window attached instead of dismissing it, so a later start() shows
     * the same dialog again.
     */
    fun hide() {
        mDialog?.hide()
    }

    @Suppress("DEPRECATION")
    fun setLanguage(languageMode: String) {
        val context = this.context
        context.setLocale(languageMode)
    }
}
