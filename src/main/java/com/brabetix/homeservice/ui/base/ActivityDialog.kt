/*
 * Builds one alert dialog from an inflated layout, filling its title, message and confirm-button
 * text from the constructor. Two flags decide whether the cancel button and the reason field are
 * shown. Both click listeners, start and hide all act on the single AlertDialog created at the end
 * of init, so every view setup step has to run before create is called.
 */
package com.brabetix.homeservice.ui.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import com.brabetix.homeservice.R
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show

class ActivityDialog(val activity: Context, val needReason: Boolean, val needCancleButton: Boolean, val message: String, val title: String, val buttonSuccessName: String): AlertDialog.Builder(activity, android.R.style.ThemeOverlay_Material_Dialog_Alert) {

    lateinit var buttonCancel: AppCompatButton
    lateinit var buttonConfirm: AppCompatButton
    lateinit var textMessage: TextView
    lateinit var edtReason: EditText
    lateinit var buttonSpace: Space
    /**
     * Assigned by create() at the end of init. The listeners read it through safe calls at click
     * time, when it is already set, so a second start shows the same dialog again with any text
     * already typed.
     */
    private var mDialog: AlertDialog? = null

    init {
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogLayout = inflater.inflate(R.layout.dialog_mailbox_recieve, null)
        val textViewTitle = dialogLayout.findViewById(com.plus.app.R.id.textTitle) as TextView
        buttonCancel = dialogLayout.findViewById(com.plus.app.R.id.buttonCancel) as AppCompatButton
        buttonConfirm = dialogLayout.findViewById(com.plus.app.R.id.buttonConfirm) as AppCompatButton
        textMessage = dialogLayout.findViewById(com.plus.app.R.id.textMessage) as TextView
        edtReason = dialogLayout.findViewById(com.plus.app.R.id.edtReason) as EditText
        buttonSpace = dialogLayout.findViewById(R.id.buttonSpace) as Space

        textViewTitle.text = title
        textMessage.text = message

        if (!needCancleButton) {
            buttonCancel.hide()
        } else {
            buttonCancel.show()
        }

        if (!needReason) {
            edtReason.hide()
        } else {
            edtReason.show()
        }
        buttonConfirm.text = buttonSuccessName

        buttonConfirm.setOnClickListener {

            // When a reason is required, an empty field keeps the dialog open, sets a hint and
            // moves focus to the field. For example, text of length 0 stays open, while a single
            // character hides the dialog.
            if (needReason) {
                if (edtReason.text.length > 0) {
                    mDialog?.hide()
                } else {
                    edtReason.hint = activity.getString(R.string.add_more_detail)
                    edtReason.requestFocus()
                }
            } else {
                mDialog?.hide()
            }

        }
        buttonCancel.setOnClickListener {
            mDialog?.hide()
        }
        // setView must come before create(), or the built dialog would not contain this layout or
        // its listeners.
        setView(dialogLayout)
        mDialog = create()
    }

    fun start() {
        mDialog?.show()
    }

    fun hide() {
        mDialog?.hide()
    }
}
