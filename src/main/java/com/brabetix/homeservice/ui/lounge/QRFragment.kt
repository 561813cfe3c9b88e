/*
 * Shows a dialog whose content panel holds an inflated QR layout, backed by a QRPresenter that
 * fetches and renders the code. The presenter is created with the fragment, attached in
 * onViewCreated before start, and detached in onDestroy. Its callbacks look up views through
 * requireView each time they run.
 */
package com.brabetix.homeservice.ui.lounge

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.GeneralDialogFragment
import com.brabetix.homeservice.ui.base.BaseView
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show

class QRFragment: GeneralDialogFragment(), BaseView, QRContract.View {
    override val onClickListener: () -> Unit = {}
    val mPresenter: QRPresenter = QRPresenter()

    companion object {
        fun newInstance(): QRFragment {
            return QRFragment()
        }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Inflated without a parent so it can be added to the panelContent frame below; this local
        // shadows the view parameter.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_qr, null)
        mPresenter.attachView(this)

        requireView().findViewById<FrameLayout>(R.id.panelContent).addView(view)
        val submitButton = requireView().findViewById<AppCompatButton>(R.id.buttonSubmit)
        // The base dialog's submit button is hidden on this screen.
        submitButton.hide()
        // Attach must come before start, because start runs fetchData, which immediately calls
        // showLoading on the view.
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("BRABETIX_LOUNGE")
    }

    override fun bindQR(bitmap: Bitmap) {
        requireView().findViewById<ImageView>(R.id.image).setImageBitmap(bitmap)
    }

    override fun showLoading() {
        val loading = requireView().findViewById<android.view.View>(R.id.progressBar)
        loading.show()
    }

    override fun hideLoading() {
        val loading = requireView().findViewById<android.view.View>(R.id.progressBar)
        loading.hide()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

}
