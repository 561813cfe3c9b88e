/*
 * Shows a cancel-reason dialog with a title, a message, a reason label, a text field and two
 * buttons, using the platform alert theme instead of the app's custom style. The constructor
 * inflates the layout, wires the buttons and creates the dialog once. start() fills in the texts,
 * runs bindListToPicker() and then shows the dialog. Both buttons only dismiss it, so a caller
 * that needs the entered text must read edtReason itself.
 */
package com.brabetix.homeservice.component

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.commercial.CommercialCancelReason

class DialogReason(
    val activity: Context,
    val title: String,
    val message: String,
    val cancelButton: String,
    val confirmButton: String,
    val reasonList: CommercialCancelReason,
) : AlertDialog.Builder(activity, android.R.style.ThemeOverlay_Material_Dialog_Alert) {

    private var mDialog: AlertDialog? = null
    var tvTitle: TextView
    var tvMessage: TextView
    var tvReason: TextView
    var edtReason: EditText
    var buttonCancel: AppCompatButton
    var buttonConfirm: AppCompatButton
    var buttonSpace: Space

    init {
        val inflater = activity
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val mView = inflater.inflate(R.layout.dialog_dropdown_reason, null)

        tvTitle = mView.findViewById(R.id.tvTitle)
        tvMessage = mView.findViewById(R.id.tvMessage)
        tvReason = mView.findViewById(R.id.tvReason)
        edtReason = mView.findViewById(R.id.edtReason)
        buttonCancel = mView.findViewById(R.id.buttonCancel)
        buttonConfirm = mView.findViewById(R.id.buttonConfirm)
        buttonSpace = mView.findViewById(R.id.buttonSpace)
        buttonCancel.setOnClickListener {
            mDialog?.dismiss()
        }

        buttonConfirm.setOnClickListener {
            mDialog?.dismiss()
        }

        tvReason.setOnClickListener {
            Log.i("dream", "dropdown is click")
        }

        setView(mView)
        mDialog = create()
    }

    fun start() {
        // Outside touches are ignored, so only the buttons or the back key close the dialog.
        mDialog?.setCanceledOnTouchOutside(false)
        tvTitle.text = title
        tvMessage.text = message
        buttonCancel.text = cancelButton
        buttonConfirm.text = confirmButton
        // This runs before show(), so anything it binds is in place when the dialog first appears.
        bindListToPicker()
        mDialog?.show()
    }

    /**
     * hide() keeps the dialog attached, unlike the two buttons, which dismiss it.
     */
    fun hide() {
        mDialog?.hide()
    }

    fun bindListToPicker() {

    }
}
