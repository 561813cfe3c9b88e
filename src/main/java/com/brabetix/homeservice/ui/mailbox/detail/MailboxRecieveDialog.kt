/*
 * Builds an alert dialog from dialog_mailbox_recieve that asks the user to accept or reject a
 * mailbox item. The recieve flag is fixed at construction and selects the mode. The init block
 * finds the views, wires both buttons, creates the dialog and registers the hosting activity as
 * the Listener. start() then sets the text for the chosen mode and shows the dialog. Confirm sends
 * the reason and the mode to the Listener.
 */
package com.brabetix.homeservice.ui.mailbox.detail

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import com.brabetix.homeservice.R
import com.brabetix.homeservice.util.show

class MailboxRecieveDialog(val activity: Activity, val recieve: Boolean, val title: String) : AlertDialog.Builder(activity, android.R.style.ThemeOverlay_Material_Dialog_Alert) {

    var edtReason: EditText
    var textMessage: TextView
    var buttonSpace: Space
    var buttonCancel: AppCompatButton
    var buttonConfirm: AppCompatButton
    private var mDialog: AlertDialog? = null
    /**
     * This is overwritten in init with the activity cast to Listener, so constructing the dialog
     * from an activity that does not implement Listener throws a ClassCastException.
     */
    var callback: Listener? = null



    init {

        val contentView = activity.layoutInflater.inflate(R.layout.dialog_mailbox_recieve, null)

        val textTitle = contentView.findViewById(R.id.textTitle) as TextView
        buttonCancel = contentView.findViewById(R.id.buttonCancel) as AppCompatButton
        buttonConfirm = contentView.findViewById(R.id.buttonConfirm) as AppCompatButton
        textMessage = contentView.findViewById(R.id.textMessage) as TextView
        edtReason = contentView.findViewById(R.id.edtReason) as EditText
        buttonSpace = contentView.findViewById(R.id.buttonSpace) as Space
        textTitle.text = title


        // The reason field is shown here, but start() hides it again in accept mode.
        edtReason.show()



        buttonConfirm.setOnClickListener {
            if(recieve){
                // Accepting does not need a reason, so an empty string is sent.
                callback?.mailboxRecieve("",recieve)
                mDialog?.hide()
            }else {
                // rejecting requires a reason
                if (edtReason.text.isNotEmpty()) {
                    callback?.mailboxRecieve(edtReason.text.toString(),recieve)
                    mDialog?.hide()
                } else {
                    // An empty reason leaves the dialog open and changes the hint to ask for more
                    // detail.
                    edtReason.hint = activity.getString(R.string.add_more_detail)
                    edtReason.requestFocus()
                }
            }
        }

        buttonCancel.setOnClickListener {
            mDialog?.hide()
        }

        setView(contentView)

        // The button lambdas read mDialog only when clicked, so assigning it after they are wired
        // still works.
        mDialog = create()
        callback = activity as Listener
    }

    interface Listener {
        fun mailboxRecieve(reason: String, accept: Boolean)
    }

    /**
     * The dialog appears only when this is called. In accept mode it also removes the reason field
     * and relabels the confirm button.
     */
    fun start() {
        if(recieve){
            textMessage.text = activity.getString(R.string.mailbox_des_accept)
            edtReason.visibility = View.GONE
            buttonConfirm.text = activity.getString(R.string.mailbox_recieves)
        }else {
            textMessage.text = activity.getString(R.string.mailbox_reason_reject)
        }
        mDialog?.show()
    }

    /**
     * The dialog is hidden, not dismissed, so start() can show the same instance again.
     */
    fun hide(){
        mDialog?.hide()
    }


}
