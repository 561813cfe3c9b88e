/*
 * Shows a screen where the user types or scans a CA value and passes it to the presenter for
 * registration. Arguments from newInstance are read in onCreate. onViewCreated then wires the text
 * field, buttons and icon, and calls the presenter's init and start. A QR scan result comes back
 * through onActivityResult and goes to process, which puts the value into the field via fillCA.
 * The presenter then drives showLoading, hideLoading, showError and launchHome.
 */
package com.brabetix.homeservice.ui.electric.mea.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.partner.mea.MEAInfo
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.electric.mea.MEAElectricMainActivity
import com.brabetix.homeservice.ui.scanner.QRScannerActivity
import com.brabetix.homeservice.util.TextWatcherExtend
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show

import kotlinx.android.synthetic.main.fragment_electric_mea_login.*

import org.koin.androidx.scope.currentScope

class MeaElectricLoginFragment : BaseV2Fragment<MeaElectricLoginContract.View, MeaElectricLoginContract.Presenter>(), MeaElectricLoginContract.View {

    private var mHome: Hut? = null
    private var mMEAInfo: MEAInfo? = null
    private var mIconUrl: String? = null

    companion object {
        const val HOME = "HOME"
        const val ICON_URL = "ICON_URL"
        const val MEA_INFO = "MEA_INFO"
        /**
         * Packs the home, MEA info and optional icon URL into the arguments bundle so they survive
         * fragment re-creation; the keys must match the reads in onCreate.
         */
        fun newInstance(home: Hut, meaInfo: MEAInfo, iconUrl: String?): MeaElectricLoginFragment {
            val fragment =  MeaElectricLoginFragment()
            val bundle = Bundle()
            bundle.putParcelable(HOME, home)
            bundle.putParcelable(MEA_INFO, meaInfo)
            bundle.putString(ICON_URL, iconUrl)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Resolved lazily from the Koin scope tied to this fragment, on first access.
     */
    override val mPresenter: MeaElectricLoginContract.Presenter by lazy { currentScope.get<MeaElectricLoginContract.Presenter>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mHome = arguments?.getParcelable(HOME)
        mIconUrl = arguments?.getString(ICON_URL)
        mMEAInfo = arguments?.getParcelable(MEA_INFO)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_electric_mea_login, container, false)
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("MEA_REGISTER")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-checks the login button on every text change; the direct call that follows covers the
        // initial, possibly empty, text.
        editCA.addTextChangedListener(TextWatcherExtend { checkLoginButtonAvailability() })
        checkLoginButtonAvailability()
        mIconUrl?.let {
            Glide.with(this)
                .load(it)
                .into(imageIcon)
        }
        buttonLogin.setOnClickListener {
            sendEvent("MEA_REGISTER", "MEA_REGISTER", "REGISTER")
            mPresenter.login(editCA.text.toString())
        }
        buttonQR.setOnClickListener {
            sendEvent("MEA_REGISTER", "MEA_REGISTER", "SCAN_BARCODE")
            QRScannerActivity.start(this)
        }

        // init runs only when a Hut argument was supplied; without it the presenter keeps no home,
        // so its login sends no request.
        mHome?.let {
            mPresenter.init(it, mMEAInfo)
        }
        mPresenter.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the scanner's request code is handled; a missing DATA extra
        // gives null, which process passes on to fillCA unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == QRScannerActivity.CODE){
            // Handle successful scan
            val result = data?.getStringExtra(QRScannerActivity.DATA)
            mPresenter.process(result)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.destroy()
    }

    override fun launchHome(ca: String) {
        (activity as MEAElectricMainActivity).launchHome(ca)
    }

    /**
     * Called from process; setting the text fires the text watcher, so the login button state
     * follows the filled value, and null leaves the field empty.
     */
    override fun fillCA(ca: String?) {
        editCA.setText(ca)
    }

    /**
     * Puts the progress bar in place of the login button while a request runs; hideLoading
     * reverses this.
     */
    override fun showLoading() {
        progressBar.show()
        buttonLogin.hide()
    }

    override fun hideLoading() {
        progressBar.hide()
        buttonLogin.show()
    }

    /**
     * Enables login only for non-empty text and dims the button otherwise, e.g. an empty field
     * gives isEnabled false and alpha 0.5.
     */
    private fun checkLoginButtonAvailability() {
        val isEnabled = editCA.text.toString().isNotEmpty()
        buttonLogin.isEnabled = isEnabled
        buttonLogin.alpha = if (isEnabled) {
            1.0f
        } else {
            0.5f
        }
    }

    /**
     * Error text from the presenter is shown only while the fragment is attached to an activity.
     */
    override fun showError(message: String) {
        activity?.alertError(message)
    }
}
