/*
 * Builds a validation dialog in the constructor: it inflates the layout, looks up its views, makes
 * the button dismiss, and creates the dialog once. start writes nameValidate into the content
 * view, stops a touch outside from closing it and shows it; hide dismisses the same instance, so
 * both rely on the create call, which the constructor always makes.
 */
package com.brabetix.homeservice.component

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton

import com.brabetix.homeservice.R
import com.brabetix.homeservice.util.setLocale

class DialogValidate(val activity: Context, val nameValidate: String) : AlertDialog.Builder(activity, R.style.CustomAlertDialog) {

    var tvTitle: TextView
    var tvMessage: TextView
    var tvValidateContent: TextView
    var buttonNavigate: AppCompatButton
    private var dialog: AlertDialog? = null

    init {
        val inflater: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.dialog_validation, null)
        tvTitle = view.findViewById(com.plus.app.R.id.tvTitle)
        tvMessage = view.findViewById(com.plus.app.R.id.tvMessage)
        tvValidateContent = view.findViewById(R.id.tvValidateContent)
        buttonNavigate = view.findViewById(R.id.buttonNavigate)


        buttonNavigate.setOnClickListener {
            dialog?.dismiss()
        }

        setView(view)
        // Created after setView so the dialog holds the inflated layout.
        dialog = create()

    }

    fun start() {
        tvValidateContent.text = nameValidate
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.show()
    }

    fun hide() {
        dialog?.dismiss()
    }

    fun setLanguage(languageMode: String) {
        context.setLocale(languageMode)
    }

}
