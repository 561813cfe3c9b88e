/*
 * Shows an alert dialog that confirms receiving a mailbox item, or rejects it with a typed reason,
 * and passes the result to the hosting activity through Listener. The constructor inflates the
 * layout, wires the listeners, creates the dialog and casts the activity to Listener, so the
 * activity must implement it. start() then sets the texts for the chosen mode and shows the
 * dialog.
 */
package com.brabetix.homeservice.ui.mailbox.appointment.detail

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton

import com.brabetix.homeservice.R
import com.brabetix.homeservice.util.TextWatcherExtend
import com.brabetix.homeservice.util.show

class MailboxRecieveDialog constructor(val activity: Activity, val recieve: Boolean, val title: String) :
    AlertDialog.Builder(activity, android.R.style.ThemeOverlay_Material_Dialog_Alert) {

    /**
     * Created once in init, and reused by start, hide and both buttons.
     */
    private var mDialog: AlertDialog? = null
    var callback: Listener? = null
    var buttonCancel: AppCompatButton
    var buttonConfirm: AppCompatButton
    var textMessage: TextView
    var edtReason: EditText
    var buttonSpace: Space

    init {
        val view = activity.getLayoutInflater().inflate(R.layout.dialog_mailbox_recieve, null)
        val textTitle = view.findViewById(R.id.textTitle) as TextView
        buttonCancel = view.findViewById(R.id.buttonCancel) as AppCompatButton
        buttonConfirm = view.findViewById(R.id.buttonConfirm) as AppCompatButton
        textMessage = view.findViewById(R.id.textMessage) as TextView
        edtReason = view.findViewById(R.id.edtReason) as EditText
        buttonSpace = view.findViewById(R.id.buttonSpace) as Space
        textTitle.text = title
        edtReason.show()
        // Whitespace-only input is cleared and keeps the confirm button disabled
        edtReason.addTextChangedListener(TextWatcherExtend { text ->
            if (text.trim().isEmpty()) {
                // Clearing the text fires this watcher again with empty text, so the button stays
                // disabled.
                edtReason.text.clear()
                enableMainButton(false)
            } else {
                enableMainButton(true)
            }
        })
        buttonConfirm.setOnClickListener {
            if (recieve) {
                // Receive mode has no reason field, so it sends an empty reason.
                callback?.mailboxRecieve("", recieve)
                mDialog?.hide()
            } else {
                // The button is already disabled while the text is blank; this check sets a hint
                // and focuses the field as well.
                if (edtReason.text.isEmpty()) {
                    edtReason.setHint(activity.getString(R.string.add_more_detail))
                    edtReason.requestFocus()
                } else {
                    callback?.mailboxRecieve(edtReason.text.toString().trim(), recieve)
                    mDialog?.hide()
                }
            }
        }
        buttonCancel.setOnClickListener { view -> mDialog?.hide() }
        setView(view)
        mDialog = create()
        // Throws ClassCastException if the activity does not implement Listener; callback can be
        // replaced afterwards.
        callback = activity as Listener
    }

    fun start() {
        if (recieve) {
            textMessage.text = activity.getString(R.string.mailbox_des_accept);
            // The reason field is hidden and the confirm button is left enabled in receive mode.
            edtReason.visibility = View.GONE
            buttonConfirm.text = activity.getString(R.string.mailbox_recieves)
        } else {
            textMessage.text = activity.getString(R.string.mailbox_reason_reject);
            // Reject mode starts disabled until non-blank text is typed.
            enableMainButton(false);
        }
        mDialog?.show()
    }

    fun hide() {
        mDialog?.hide()
    }

    fun enableMainButton(enable: Boolean) {
        if (enable) {
            buttonConfirm.setEnabled(true);
            buttonConfirm.setAlpha(1f);
        } else {
            buttonConfirm.setEnabled(false);
            // Half alpha marks the disabled state.
            buttonConfirm.setAlpha(0.5f);
        }
    }

    interface Listener {
        fun mailboxRecieve(reason: String, accept: Boolean)
    }

}
