/*
 * Shows the visitor list for one unit and hands taps to the host activity. The unit id is set by
 * newInstance, read back in onCreate and passed to the presenter in onViewCreated, just before
 * start triggers the load. The presenter then calls the View methods below, which switch the list,
 * the empty-state text and the progress bar. Both the row tap and the create button cast the host
 * to VisitorPassActivity, so any other host throws ClassCastException.
 */
package com.brabetix.homeservice.ui.visitor.pass.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.visitor.pass.Visitor
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.visitor.pass.VisitorPassActivity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import kotlinx.android.synthetic.main.fragment_visitor_pass_home.view.*
import org.koin.androidx.scope.currentScope

class VisitorPassHomeFragment : BaseV2Fragment<VisitorPassHomeContract.View, VisitorPassHomeContract.Presenter>(), VisitorPassHomeContract.View {

    override val mPresenter: VisitorPassHomeContract.Presenter by currentScope.inject()

    private var mUnitId: String? = null

    /**
     * The lambda gets the tapped Visitor as it, opens its detail screen in the activity and logs a
     * selection event.
     */
    private val mAdapter = VisitorAdapter() {
        (activity as VisitorPassActivity).launchDetail(it)
        sendEvent("VISITOR_MANAGEMENT", "SELECT", "VISITOR", optionalProp = *arrayOf(Pair("", "")))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mUnitId = arguments?.getString(UNIT_ID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_visitor_pass_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.list.adapter = mAdapter
        view.buttonCreate.setOnClickListener {
            (activity as VisitorPassActivity).launchCreate()
            sendEvent("VISITOR_MANAGEMENT", "CLICK", "REGISTER")
        }
        // A missing argument becomes an empty id. init must run before start, because start
        // fetches with the id that init stored.
        mPresenter.init(mUnitId ?: "")
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()

        sendScreenView("VISITOR_MANAGEMENT")
    }

    override fun bindData(visitors: List<Visitor>) {
        // requireView throws IllegalStateException when no view exists, so these callbacks must
        // only arrive between onViewCreated and view destruction.
        requireView().textNoData.hide()
        requireView().list.show()

        mAdapter.submitList(visitors)
    }

    override fun showLoading() {
        requireView().progressBar.show()
    }

    override fun hideLoading() {
        requireView().progressBar.hide()
    }

    override fun showNoData() {
        requireView().list.hide()
        mAdapter.submitList(null)
        requireView().textNoData.show()
    }

    override fun showError(message: String) {
    }

    companion object {

        const val UNIT_ID = "UNIT_ID"

        /**
         * The id goes under the same UNIT_ID key that onCreate reads. A fragment built with the
         * bare constructor has no arguments, so it loads with an empty id.
         */
        fun newInstance(unitId: String) : VisitorPassHomeFragment {
            val fragment = VisitorPassHomeFragment()

            val bundle = Bundle()
            bundle.putString(UNIT_ID, unitId)
            fragment.arguments = bundle

            return fragment
        }
    }
}
