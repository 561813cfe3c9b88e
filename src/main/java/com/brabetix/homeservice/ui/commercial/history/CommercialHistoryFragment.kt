/*
 * Shows one tab's list of commercial booking options and opens the detail screen when a row is
 * tapped. newInstance stores the list, unit id and service in the fragment's Bundle. onViewCreated
 * reads them back, gives the list to the adapter and sets up the RecyclerView and pull-to-refresh.
 * The adapter's click callback reads unitId and service at tap time, so it relies on onViewCreated
 * having filled them first.
 */
package com.brabetix.homeservice.ui.commercial.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.commercial.CommercialHistory
import com.brabetix.homeservice.ui.commercial.detail.CommercialDetailActivity
import com.brabetix.homeservice.util.show
import kotlinx.android.synthetic.main.fragment_commercial_history.view.*

class CommercialHistoryFragment : Fragment() {

    companion object {
        fun newInstance(
            historyList: ArrayList<CommercialHistory.CommercialHistoryBooking.BookingOption>,
            unitId: String,
            service: String
        ) =
            CommercialHistoryFragment().apply {
                // These keys must match the ones read back in onViewCreated, or the fragment gets
                // no data.
                arguments = Bundle().apply {
                    putSerializable("HISTORY_LIST", historyList)
                    putString("UNIT_ID", unitId)
                    putString("SERVICE", service)
                }
            }
    }

    private var mHistoryList = ArrayList<CommercialHistory.CommercialHistoryBooking.BookingOption>()
    // Each listed status opens CommercialDetailActivity with the same service, unit id and item.
    // Only PENDING passes true as the last argument, and a status not listed here does nothing on
    // tap.
    val mCommercialHistoryAdapter = CommercialHistoryAdapter { item ->
        when (item.statusCode) {
            "IN-PROGRESS" -> CommercialDetailActivity.start(
                requireActivity(),
                service,
                unitId,
                item,
                false
            )
            "PENDING" -> CommercialDetailActivity.start(
                requireActivity(),
                service,
                unitId,
                item,
                true
            )
            "COMPLETE" -> CommercialDetailActivity.start(
                requireActivity(),
                service,
                unitId,
                item,
                false
            )
            "REVIEWED" -> CommercialDetailActivity.start(
                requireActivity(),
                service,
                unitId,
                item,
                false
            )
            "CANCELED" -> CommercialDetailActivity.start(
                requireActivity(),
                service,
                unitId,
                item,
                false
            )
            "COMPLETED" -> CommercialDetailActivity.start(
                requireActivity(),
                service,
                unitId,
                item,
                false
            )
            "CONFIRM" -> CommercialDetailActivity.start(
                requireActivity(),
                service,
                unitId,
                item,
                false
            )
            "NOT_REVIEW" -> CommercialDetailActivity.start(
                requireActivity(),
                service,
                unitId,
                item,
                false
            )
        }
    }

    // These stay empty until onViewCreated fills them from the arguments. The click callback above
    // reads them when a row is tapped, not when the adapter is built.
    private var unitId = ""
    private var service = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_commercial_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list comes back from getSerializable without its generic type, so it must be cast,
        // and the suppression silences the unchecked-cast warning.
        @Suppress("UNCHECKED_CAST")
        mHistoryList =
            arguments?.getSerializable("HISTORY_LIST") as ArrayList<CommercialHistory.CommercialHistoryBooking.BookingOption>
        unitId = arguments?.getString("UNIT_ID").toString()
        service = arguments?.getString("SERVICE").toString()

        // set view
        if (mHistoryList.isEmpty()) {
            // An empty list shows the no-data text, and the adapter below is still attached with
            // zero rows.
            requireView().textNoData.show()
        }

        mCommercialHistoryAdapter.setData(mHistoryList)

        val list = requireView().list
        // The list scrolls vertically and is not reversed.
        list.layoutManager = LinearLayoutManager(list.context, RecyclerView.VERTICAL, false)
        list.adapter = mCommercialHistoryAdapter

        // Swipes go through PullRefreshListener, which holds this fragment so the delayed runnable
        // can reach the fragment's host activity.
        requireView().refreshLayout.setOnRefreshListener(PullRefreshListener(this))
    }
}
