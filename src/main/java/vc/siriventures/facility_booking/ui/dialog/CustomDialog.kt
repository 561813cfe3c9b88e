/*
 * Builds a non-cancelable dialog with no title bar from R.layout.dialog_custom, holding a header,
 * an optional description and two text buttons. Each button runs its caller's callback and then
 * dismisses the dialog. All wiring happens in the constructor, which callers reach only through
 * getInstance, so each instance owns a fresh Dialog that they then open with show().
 */
package vc.siriventures.facility_booking.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import com.google.android.material.textview.MaterialTextView
import kotlinx.android.extensions.LayoutContainer
import vc.siriventures.facility_booking.R

class CustomDialog private constructor(
    private val context: Context,
    title: String,
    description: String?,
    positiveButtonText: String?,
    private val positiveButtonClicked: () -> Unit,
    negativeButtonText: String?,
    private val negativeButtonClicked: () -> Unit
) : LayoutContainer {
    /**
     * Set once in init; containerView returns it so LayoutContainer view lookups resolve against
     * this dialog's inflated layout.
     */
    private var dialogView: View? = null
    override val containerView: View?
        get() = dialogView
    private val dialog: Dialog

    init {
        dialog = Dialog(context)
        // Inflating with the dialog's own context applies the dialog theme to the layout; the null
        // parent means the root's layout params are not applied.
        dialogView = LayoutInflater.from(dialog.context).inflate(R.layout.dialog_custom, null)
        // requestFeature must come before setContentView, otherwise the window throws once content
        // has been added.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps do nothing, so the dialog closes only through its two
        // buttons or a call to hide().
        dialog.setCancelable(false)
        dialogView?.let { dialog.setContentView(it) }
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With null text the button keeps whatever text the layout defines.
        if (positiveButtonText != null) {
            dialog.findViewById<MaterialTextView>(R.id.btnOK).text = positiveButtonText
        }
        // The callback runs before dismissal; the default callbacks are empty, so a button with no
        // handler only closes the dialog.
        dialog.findViewById<MaterialTextView>(R.id.btnOK).setOnClickListener {
            positiveButtonClicked.invoke()
            hide()
        }
        if (negativeButtonText != null) {
            dialog.findViewById<MaterialTextView>(R.id.btnCancel).text = negativeButtonText
        }
        dialog.findViewById<MaterialTextView>(R.id.btnCancel).setOnClickListener {
            negativeButtonClicked.invoke()
            hide()
        }
        dialog.findViewById<MaterialTextView>(R.id.tvHeader).text = title
        // A null description sets the view to GONE so it takes no space; for example
        // getInstance(ctx, "Saved") shows just the header and the two buttons.
        if (description != null) {
            dialog.findViewById<MaterialTextView>(R.id.tvDescription).visibility = View.VISIBLE
            dialog.findViewById<MaterialTextView>(R.id.tvDescription).text = description
        } else {
            dialog.findViewById<MaterialTextView>(R.id.tvDescription).visibility = View.GONE
        }
    }

    companion object {
        /**
         * Named defaults let callers pass only the parts they need; title is the only text that
         * must be given.
         */
        fun getInstance(
            context: Context,
            title: String, description: String? = null,
            positiveButtonText: String? = null,
            positiveButtonClicked: () -> Unit = {},
            negativeButtonText: String? = null,
            negativeButtonClicked: () -> Unit = {}
        ) = CustomDialog(
            context,
            title,
            description,
            positiveButtonText,
            positiveButtonClicked,
            negativeButtonText,
            negativeButtonClicked
        )
    }

    /**
     * The isShowing check stops a second show() call on a dialog that is already visible.
     */
    fun show() {
        if (!dialog.isShowing) dialog.show()
    }

    fun hide() {
        dialog.dismiss()
    }

}
