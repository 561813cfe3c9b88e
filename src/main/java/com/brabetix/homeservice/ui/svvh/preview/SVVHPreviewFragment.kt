/*
 * Shows an SVVH customer's details and an optional promotion banner, and hands off to the
 * activity's web view when the user continues. newInstance packs the Hut and customer into the
 * arguments, and onCreate reads them back. onViewCreated passes both to the presenter and starts
 * it only when both are present. The presenter then calls bindData and, if its request succeeds,
 * showPromotion. Both methods write to views from the inflated layout, so they rely on the view
 * already existing.
 */
package com.brabetix.homeservice.ui.svvh.preview

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.partner.svvh.SVVHPromotion
import com.brabetix.homeservice.model.api.partner.svvh.SVVHRegisterCustomer
import com.brabetix.homeservice.ui.base.BaseFragment
import com.brabetix.homeservice.ui.svvh.SVVHActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.reportDMYFull
import com.brabetix.homeservice.util.show
import kotlinx.android.synthetic.main.fragment_svvh_preview.*

class SVVHPreviewFragment: BaseFragment<SVVHPreviewContract.View, SVVHPreviewContract.Presenter>(), SVVHPreviewContract.View {

    companion object {

        /**
         * Argument keys shared by newInstance and onCreate; if one side changes without the other,
         * the fields stay null and the screen is never bound.
         */
        const val HOME = "HOME"
        const val CUSTOMER = "CUSTOMER"

        fun newInstance(home: Hut, customer: SVVHRegisterCustomer): SVVHPreviewFragment {
            val fragment = SVVHPreviewFragment()
            val bundle = Bundle()
            bundle.putParcelable(HOME, home)
            bundle.putParcelable(CUSTOMER, customer)
            fragment.arguments = bundle
            return fragment
        }

    }

    private var mHome: Hut? = null
    var mCustomer: SVVHRegisterCustomer? = null

    override var mPresenter: SVVHPreviewContract.Presenter = SVVHPreviewPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_svvh_preview, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mHome = arguments?.getParcelable(HOME)
        mCustomer = arguments?.getParcelable(CUSTOMER)
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("SVVH_INFORMATION")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When either argument is missing the presenter is never started, so the layout stays
        // empty and no promotion is requested.
        if (mHome != null && mCustomer != null) {
            mPresenter.init(mHome!!, mCustomer!!)
            mPresenter.start()
        }
    }

    override fun bindData(customer: SVVHRegisterCustomer) {
        textName.text = "${customer.firstname} ${customer.lastname}"
        textIDCard.text = customer.citizenOrPassportId
        textPhoneNumber.text = customer.contactNumber
        // A null birth date sets null text instead of calling the formatter.
        textBirthDate.text = customer._birthDate?.let { reportDMYFull(it) }
        // Only the exact uppercase values are matched; any other gender string, including a
        // different case, shows as blank.
        textGender.text = when(customer.gender) {
            "FEMALE" -> getString(R.string.female)
            "MALE" -> getString(R.string.male)
            else -> ""
        }

        buttonContinue.setOnClickListener {
            // The cast requires the host activity to be SVVHActivity, and redirectUrl is passed on
            // without a null check.
            sendEvent("SVVH", "CLICK", "START")
            (activity as SVVHActivity).launchWebView(customer.redirectUrl)
        }
    }

    override fun showPromotion(promotion: SVVHPromotion) {

        // An invalid color string leaves the default title color
        val color = try {
            Color.parseColor(promotion.titleRGB)
        } catch (e: Exception) {
            null
        }

        val slide = Slide()
        slide.slideEdge = Gravity.END
        // The delayed transition must begin before layoutPromotion is shown, so that the change
        // animates as a slide in from the end edge.
        TransitionManager.beginDelayedTransition(container, slide)

        layoutPromotion.show()
        textTitlePromotion.text = promotion.title
        textDetailPromotion.text = promotion.details
        color?.let {
            textTitlePromotion.setTextColor(it)
        }
    }

    override fun showError(message: String) {
        // activity is null once the fragment is detached, and in that case the message is dropped.
        activity?.let {
            it.alertError(message)
        }
    }

}
