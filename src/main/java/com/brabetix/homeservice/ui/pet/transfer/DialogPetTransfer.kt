/*
 * Builds a dialog from the view_pet_transfer layout and exposes its cancel icon and two buttons so
 * callers can attach their own click handlers. The layout is inflated and the AlertDialog created
 * once, inside the constructor, so the lateinit views are set as soon as the object exists. start
 * and hide then act on that single dialog instance.
 */
package com.brabetix.homeservice.ui.pet.transfer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton

import com.brabetix.homeservice.R

class DialogPetTransfer(val activity: Context) : AlertDialog.Builder(activity, android.R.style.ThemeOverlay_Material_Dialog_Alert) {

    lateinit var iconCancel: ImageView
    lateinit var buttonMovePet: AppCompatButton
    lateinit var buttonRegisterPet: TextView

    private var mDialog: AlertDialog? = null

    init {

        val li = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = li.inflate(R.layout.view_pet_transfer, null)

        buttonMovePet = view.findViewById(R.id.buttonMovePet)
        buttonRegisterPet = view.findViewById(R.id.buttonRegisterPet)
        iconCancel = view.findViewById(com.plus.app.R.id.iconCancel)

        setView(view)

        mDialog = create()
    }

    fun start() {
        // Taps outside the dialog do not close it, so it closes only through the caller's handlers
        // or hide.
        mDialog?.setCanceledOnTouchOutside(false)
        mDialog?.show()
    }

    fun hide() {
        mDialog?.hide()
    }
}
