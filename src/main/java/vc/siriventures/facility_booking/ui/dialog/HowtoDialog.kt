/*
 * Shows one drawable in a non-cancelable dialog with no title bar, built from
 * R.layout.dialog_howto and closed by its floating close button. As in CustomDialog, the
 * constructor does all the wiring and is reached through getInstance; show() and hide() then act
 * on that single Dialog.
 */
package vc.siriventures.facility_booking.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.android.extensions.LayoutContainer
import vc.siriventures.facility_booking.R

class HowtoDialog private constructor(
    private val context: Context,
    image: Drawable
) : LayoutContainer {
    private var dialogView: View? = null
    override val containerView: View?
        get() = dialogView
    private val dialog: Dialog

    init {
        dialog = Dialog(context)
        dialogView = LayoutInflater.from(dialog.context).inflate(R.layout.dialog_howto, null)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialogView?.let { dialog.setContentView(it) }
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // setLayout runs after setContentView and sizes the window: the width follows the content
        // and the height fills the screen.
        dialog.window?.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )

        dialog.findViewById<AppCompatImageView>(R.id.image).setImageDrawable(image)

        // This button is the only way out, because setCancelable(false) blocks back presses and
        // outside taps.
        dialog.findViewById<FloatingActionButton>(R.id.buttonClose).setOnClickListener {
            hide()
        }
    }

    companion object {
        fun getInstance(
            context: Context,
            image: Drawable
        ) = HowtoDialog(
            context,
            image
        )
    }

    /**
     * The isShowing check skips show() when the dialog is already visible.
     */
    fun show() {
        if (!dialog.isShowing) dialog.show()
    }

    fun hide() {
        dialog.dismiss()
    }

}
