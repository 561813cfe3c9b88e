/*
 * Shows a top-up QR code. The fragment reads unit, user and amount from its arguments, passes them
 * to the presenter and starts it. It then observes two LiveData the presenter created: the
 * account's credit info and the QR payload. The QR text becomes a bitmap held in mQRBitmap, which
 * the save button joins under a receipt image before storing it. The presenter is destroyed with
 * the fragment.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney.payment.transfer

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.epayment.CodeEngine
import com.brabetix.homeservice.util.SaveUtil
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import org.koin.androidx.scope.currentScope

/**
 * PromptPay top-up: shows the QR code TrendyWash returns for the amount; the code can be saved
 * below a receipt naming the account.
 */
class TransferFragment: BaseV2Fragment<TransferContract.View, TransferContract.Presenter>(), TransferContract.View {

    /**
     * Copies of the arguments, read once in onCreate and passed on to the presenter.
     */
    private var mUnitId: String? = null
    private var mUserId: String? = null
    private var mAmount: Int = 0
    /**
     * Filled from the credit info once a successful response arrives. Until then it stays null and
     * is passed to the receipt as it is.
     */
    private var mAccountName: String? = null
    /**
     * Bitmap from the last non-empty QR code. While it is null, the save button does nothing.
     */
    private var mQRBitmap: Bitmap? = null

    override val mPresenter: TransferContract.Presenter by currentScope.inject()

    companion object {
        const val UNIT_ID = "UNIT_ID"
        const val USER_ID = "USER_ID"
        const val AMOUNT = "AMOUNT"

        fun newInstance(unitId: String, userId: String, amount: Int): TransferFragment {
            val fragment = TransferFragment()
            val args = Bundle()
            args.putString(UNIT_ID, unitId)
            args.putString(USER_ID, userId)
            args.putInt(AMOUNT, amount)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mUnitId = arguments?.getString(UNIT_ID)
        mUserId = arguments?.getString(USER_ID)
        // getInt also returns 0 for a missing key, so a fragment without arguments asks for an
        // amount of 0.
        mAmount = arguments?.getInt(AMOUNT) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_trendy_wash_payment_gateway_transfer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The save button stays hidden until bindData has a QR bitmap that can be saved.
        view.findViewById<AppCompatButton>(R.id.buttonSave).hide()
        view.findViewById<AppCompatButton>(R.id.buttonSave).setOnClickListener {
            mQRBitmap?.let { qr ->
                val detail = createDetailBitmap(requireContext(), mAmount, mAccountName)
                // extendBitmap combines the receipt and the QR code into the single image that
                // SaveUtil stores.
                SaveUtil().saveImage(requireContext(), CodeEngine(requireContext()).extendBitmap(detail, qr))
                sendEvent("TRENDY_WASH_TOP_UP_CHANNEL", "SAVE", "QR")
            }
        }

        // Observation must come after start. fetch is what assigns both LiveData; before it runs
        // they are null, and the safe calls below would register nothing.
        mPresenter.init(mUnitId, mUserId, mAmount)
        mPresenter.start()

        mPresenter.creditInfoLiveData?.observe(viewLifecycleOwner, Observer {
            // Only a successful credit response sets the name. Loading and error states leave the
            // earlier value in place.
            if (it?.status == Resource.State.SUCCESS) mAccountName = it.data?.name
        })
        mPresenter.paymentGateWayQR?.observe(viewLifecycleOwner, Observer {
            when (it?.status) {
                Resource.State.LOADING -> showLoading()
                Resource.State.SUCCESS -> {
                    hideLoading()
                    bindData(it.data?.paymentQrCode)
                }
                Resource.State.ERROR -> {
                    hideLoading()
                    showError(it.message ?: "Error")
                }
                else -> {}
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.destroy()
    }

    override fun bindData(qrCode: String?) {
        // An empty or missing code leaves the QR image and the save button hidden. The progress
        // bar was already hidden by the observer before this call.
        if (qrCode.isNullOrEmpty()) return
        val bitmap = CodeEngine(requireContext()).createQR(qrCode)
        mQRBitmap = bitmap
        requireView().findViewById<ImageView>(R.id.imageQR).setImageBitmap(bitmap)
        requireView().findViewById<ImageView>(R.id.imageQR).show()
        requireView().findViewById<AppCompatButton>(R.id.buttonSave).show()
    }

    override fun showLoading() {
        requireView().findViewById<ProgressBar>(R.id.progressBar).show()
    }

    override fun hideLoading() {
        requireView().findViewById<ProgressBar>(R.id.progressBar).hide()
    }

    override fun showError(message: String) {
        activity?.alertError(message)
    }
}
