/*
 * Shows the other-service menu as a two-column grid inside a host OtherServiceActivity.
 * newInstance stores the unit id and type in the arguments, onCreate reads them back, and
 * onViewCreated sets up the list, passes both values to the presenter with init and then calls
 * fetchData. The presenter answers through bindMenu and the loading methods. Item taps go from the
 * adapter to selectType, and its outcome comes back through the launch methods, which hand off to
 * the activity.
 */
package com.brabetix.homeservice.ui.other_service.otherservice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.other_service.OtherServiceType
import com.brabetix.homeservice.model.api.other_service.PhoneDirectory
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.other_service.OtherServiceActivity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show

import jp.wasabeef.recyclerview.animators.ScaleInAnimator

import org.koin.androidx.scope.currentScope

private const val UUID = "UNIT_ID"
private const val TYPE = "TYPE"

class OtherServiceFragment : BaseV2Fragment<OtherServiceContract.View, OtherServiceContract.Presenter>(), OtherServiceContract.View {
    override val mPresenter: OtherServiceContract.Presenter by currentScope.inject()
    private var mUnitId: String? = null
    private var mType: String? = null

    companion object {
        fun newInstance(uniId: String, type: String) = OtherServiceFragment().apply {
            arguments = Bundle().apply {
                putString(UUID, uniId)
                putString(TYPE, type)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing key becomes an empty string, so when arguments are set both fields end up
        // non-null.
        arguments?.apply {
            mUnitId = getString(UUID) ?: ""
            mType = getString(TYPE) ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        return inflater.inflate(R.layout.activity_other_service_type, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The inflated layout carries its own toolbar, which is hidden here.
        view.findViewById<Toolbar>(R.id.toolbar).visibility = android.view.View.GONE

        this.sendEvent("OTHER_SERVICE", "CLICK", mType)

        with (view.findViewById<RecyclerView>(R.id.listType)) {
            layoutManager = GridLayoutManager(context, 2)
            itemAnimator = ScaleInAnimator(OvershootInterpolator(1f))
            adapter = mAdapterType
        }

        // init has to come first because fetchData branches on the stored type and uses the stored
        // unit id.
        mPresenter.init(mUnitId!!, mType!!)
        mPresenter.fetchData()
    }

    override fun bindMenu(types: OtherServiceType) {
        requireView().findViewById<RecyclerView>(R.id.listType).show()
        mAdapterType.setData(types.items)
    }

    /**
     * Built with the fragment instance, so it already exists when onViewCreated attaches it to the
     * list above; taps are forwarded to the presenter.
     */
    val mAdapterType = OtherServiceTypeAdapter {
        mPresenter.selectType(it)
    }

    /**
     * Assumes the host activity is OtherServiceActivity; with any other host the cast throws
     * ClassCastException.
     */
    override fun launchDirectory(title: String, phone: ArrayList<PhoneDirectory>) {
        (activity as OtherServiceActivity).launchDirectory(title, phone)
    }

    override fun launchWeb(url: String) {
        (activity as OtherServiceActivity).launchWeb(url)
    }

    override fun launchRequest(title: String, subId: String) {
        (activity as OtherServiceActivity).launchRequest(title, subId)
    }

    override fun onResume() {
        super.onResume()
        this.sendScreenView("OTHER_SERVICE")
    }

    override fun showLoading() {
        requireView().findViewById<android.view.View>(R.id.progressBar).show()
    }

    override fun hideLoading() {
        requireView().findViewById<android.view.View>(R.id.progressBar).hide()
    }

    override fun showError(message: String) { }
}
