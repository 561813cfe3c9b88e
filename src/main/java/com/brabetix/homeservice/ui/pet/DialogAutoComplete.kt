/*
 * Builds a modal dialog from an inflated layout and keeps the built AlertDialog so the buttons and
 * hide can close it. The constructor finds the views, sets click listeners and creates the dialog
 * once. start then fills in the texts, disables confirm and shows the dialog.
 */
package com.brabetix.homeservice.ui.pet

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.pet.PetVaccinesSetting

/**
 * Extends AlertDialog.Builder, so init can call setView and create on itself.
 */
class DialogAutoComplete (val activity: Activity, val title: String, val subTitle: String, val cancelButton: String, val confirmButton: String, val listData: ArrayList<PetVaccinesSetting>) : AlertDialog.Builder(activity, android.R.style.ThemeOverlay_Material_Dialog_Alert) {

    lateinit var textTitle: TextView
    lateinit var textSubTitle: TextView
    lateinit var buttonCancel: AppCompatButton
    lateinit var buttonConfirm: AppCompatButton
    lateinit var tvVaccinesSelect: TextView
    lateinit var iconCancel      : AppCompatImageView

    /**
     * Stays null until create runs at the end of init; the click lambdas read it only when a view
     * is clicked.
     */
    private var mDialog: AlertDialog? = null


    init {

        val view: View = activity.layoutInflater.inflate(R.layout.dialog_auto_complete, null)
        textTitle = view.findViewById(com.plus.app.R.id.tvTitle)
        textSubTitle = view.findViewById(R.id.tvSubTitle)
        buttonCancel = view.findViewById(com.plus.app.R.id.buttonCancel)
        buttonConfirm = view.findViewById(com.plus.app.R.id.buttonConfirm)
        tvVaccinesSelect = view.findViewById(R.id.tvVaccinesSelect)
        iconCancel = view.findViewById(com.plus.app.R.id.iconCancel)

        // hide keeps the same dialog object, so start can show it again.
        buttonCancel.setOnClickListener {
            mDialog?.hide()
        }

        buttonConfirm.setOnClickListener {
            mDialog?.hide()
        }

        tvVaccinesSelect.setOnClickListener({

        })
        // Clears only the selection text; the confirm button's state is left unchanged.
        iconCancel.setOnClickListener({
            tvVaccinesSelect.setText("")

        })


        this.setView(view)
        // Created after setView, so the inflated layout becomes the dialog's content.
        mDialog = this.create()
    }



    fun start() {
        mDialog?.setCanceledOnTouchOutside(false)

        textTitle.text = title
        textSubTitle.text = subTitle
        buttonCancel.text = cancelButton
        buttonConfirm.text = confirmButton
        // Confirm starts disabled and at half opacity; no code in this class enables it again.
        buttonConfirm.isEnabled = false
        buttonConfirm.alpha = 0.5f
        mDialog?.show()
    }


    fun hide() {
        mDialog?.hide()
    }
}
