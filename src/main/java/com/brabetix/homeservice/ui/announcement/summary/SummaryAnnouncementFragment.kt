/*
 * Hosts the announcement summary list. It creates the presenter and adapter, attaches the adapter
 * to a linear RecyclerView, and then starts the presenter. The presenter pushes rows through
 * addData or addDataAt, which forward them to the adapter. addDataAt drops sections with no
 * announcements. Announcement taps open ContentActivity, title or arrow taps open
 * AllAnnouncementActivity, and errors appear as an alert dialog.
 */
package com.brabetix.homeservice.ui.announcement.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.announcement.all.AllAnnouncementActivity
import com.brabetix.homeservice.ui.announcement.content.ContentActivity
import com.brabetix.homeservice.ui.base.BaseFragment
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import org.jetbrains.anko.alert
import org.jetbrains.anko.yesButton

class SummaryAnnouncementFragment : BaseFragment<SummaryAnnouncementContract.View, SummaryAnnouncementContract.Presenter>(), SummaryAnnouncementContract.View {

    companion object {
        fun newInstance() = SummaryAnnouncementFragment()
    }

    override var mPresenter: SummaryAnnouncementContract.Presenter = SummaryAnnouncementPresenter()

    /**
     * Both callbacks call requireActivity(), which throws if a tap arrives while the fragment is
     * detached.
     */
    val mAdapter = SummaryAnnouncementAdapter(
            { view, titleType, announcement ->
                ContentActivity.start(requireActivity(), view, titleType, announcement)
            },
            { title, id ->
                AllAnnouncementActivity.start(requireActivity(), title, id)
            }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getView() is non-null here because onViewCreated runs after onCreateView has returned
        // the inflated layout.
        getView()!!.findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
        }

        // Called only after the adapter is attached, so rows added from here on go to the adapter
        // the list displays.
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("ANNOUNCEMENT")
    }

    override fun addDataAt(position: Int, summary: SummaryItem) {
        val first = summary.announcement.getOrNull(0)
        val second = summary.announcement.getOrNull(1)
        val third = summary.announcement.getOrNull(2)

        // A section is added only if one of its first three announcements exists. An empty section
        // is dropped rather than shown as a blank row, and addData has no such check.
        if (first != null || second != null || third != null) {
            mAdapter.addDataAt(position, summary)
        }
    }

    override fun addData(summary: SummaryItem) = mAdapter.addData(summary)

    /**
     * view!! throws if this is called while the fragment has no view.
     */
    override fun showLoading() = view!!.findViewById<View>(R.id.progressBar).show()

    override fun hideLoading() = view!!.findViewById<View>(R.id.progressBar).hide()

    override fun showError(text: String) {
        // The text becomes the message and the generic error string the title. Nothing is shown
        // when the fragment has no activity.
        activity?.alert(text, getString(R.string.error_something_went_wrong)) {
            yesButton { }
        }?.show()
    }
}
