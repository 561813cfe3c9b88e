/*
 * Shows the categories for one commercial service type and opens the vendor screen for a tapped
 * category. On view creation it reads unitId, serviceType and title from its arguments, attaches
 * the adapter, then calls the presenter's init before start so the fetch uses that type. The
 * presenter answers through bindData, showLoading, hideLoading and showError, and a menu item
 * opens history for the same unit and type.
 */
package com.brabetix.homeservice.ui.commercial.service

import android.graphics.Typeface
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.commercial.CommercialCategory
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.commercial.history.CommercialHistoryActivity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.navigate
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError
import org.koin.androidx.scope.currentScope

class CommercialServiceFragment : BaseV2Fragment<CommercialServiceContract.View, CommercialServiceContract.Presenter>(), CommercialServiceContract.View  {

	override val mPresenter: CommercialServiceContract.Presenter by currentScope.inject()
	private var unitId = ""
	private var serviceType = ""
	private var titleService = ""
	private var lastClickTime: Long = 0

	/**
	 * A row tap sends the presenter's loaded data with the category id; rows exist only after a
	 * successful load, so that data is already set.
	 */
	private val mCommercialServiceAdapter = CommercialServiceAdapter{
		navigate(CommercialServiceFragmentDirections.actionCommercialServiceFragmentToCommercialVendorFragment(mPresenter.getServiceData(),
				getString(R.string.service_provider), it.id, serviceType, titleService))
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_commercial_service, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		arguments?.let {
			// toString on a missing key gives the text "null", so the empty defaults remain only
			// when arguments itself is null.
			unitId = it.getString("unitId").toString()
			serviceType = it.getString("serviceType").toString()
			titleService = it.getString("title").toString()
		}

		setHasOptionsMenu(true)

		view.findViewById<RecyclerView>(R.id.serviceList).apply {
			adapter = mCommercialServiceAdapter
			layoutManager = LinearLayoutManager(context)
		}

		mPresenter.init(serviceType)
		mPresenter.start()
	}
	override fun bindData(services: List<CommercialCategory.Category>) {
		mCommercialServiceAdapter.setData(services)
	}

	override fun showLoading() {
		// Uses view!!, so this must only run while the fragment's view exists.
		view!!.findViewById<View>(R.id.progressBar).show()
	}

	override fun hideLoading() {
		view!!.findViewById<View>(R.id.progressBar).hide()
	}

	override fun showError(message: String) {
		activity?.snackError(message)
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		inflater.inflate(R.menu.menu_history_mailbox, menu)
		val item = menu.findItem(R.id.action_history)

		val spannableTitle = SpannableString(getString(R.string.history))
		// Bold covers the whole title, from index 0 to its length.
		spannableTitle.setSpan(StyleSpan(Typeface.BOLD), 0, spannableTitle.length, 0)
		item?.title = spannableTitle

		super.onCreateOptionsMenu(menu, inflater)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// Ignore taps that come within one second of the previous one
		if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
			// A tap at 5000 ms then one at 5600 ms gives a gap of 600, under 1000, so the second
			// is dropped and lastClickTime stays 5000.
			return false
		}
		lastClickTime = SystemClock.elapsedRealtime()
		when (item.itemId) {
			R.id.action_history -> {
				CommercialHistoryActivity.start(requireActivity(), getString(R.string.history), unitId, serviceType)
			}
		}
		// The item is reported unhandled on every path, even after history is launched.
		return false
	}
}
