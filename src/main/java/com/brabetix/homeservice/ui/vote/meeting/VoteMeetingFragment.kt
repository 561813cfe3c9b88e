/*
 * Shows one meeting group's meetings as a list page. newInstance stores the project id and the
 * meetings in the arguments. onViewCreated reads them back, shows the no-data text when the list
 * is empty, and hands the rows to the adapter. The adapter's callback maps the string it receives
 * to a screen: the lobby, a read-only ballot or a PDF document. Pull-to-refresh is passed up to
 * the hosting VoteMeetingActivity, which fetches again.
 */
package com.brabetix.homeservice.ui.vote.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.vote.VoteMeeting
import com.brabetix.homeservice.ui.pdf.PdfActivity
import com.brabetix.homeservice.ui.vote.ballot.VoteBallotActivity
import com.brabetix.homeservice.ui.vote.lobby.VoteLobbyActivity
import com.brabetix.homeservice.util.show
import java.util.Locale

class VoteMeetingFragment : Fragment() {

    private var mMeetingList : ArrayList<VoteMeeting.MeetingGroups.MeetingList> = arrayListOf()
    /**
     * Created with the fragment. The click lambda reads requireActivity and the arguments only
     * when a row is clicked, so the fragment must be attached at that time.
     */
    private val mVoteMeetingAdapter =
        VoteMeetingAdapter { it , type ->
            when(type){
                "ATTEND" -> {
                    // Needs a non-null meetingId and a PROJECT_ID argument; otherwise the !!
                    // throws.
                    VoteLobbyActivity.start(requireActivity(), it.meetingId!!, arguments?.getString("PROJECT_ID")!!, tagBallot = "VOTING_BALLOT", Locale.getDefault().language)
                }
                "BALLOT" -> {
                    // Opens the ballot in READ_BALLOT mode with an empty voter id and an empty
                    // list.
                    VoteBallotActivity.start(
                        requireActivity(),
                        it.meetingId!!,
                        arguments?.getString("PROJECT_ID")!!,
                        voterId = "",
                        ArrayList(),
                        "READ_BALLOT",
                        languageDisplay = Locale.getDefault().language
                    )
                }
                "DOCUMENT" -> {
                    // A null document is passed as an empty string. Any type string other than the
                    // three handled here does nothing.
                    PdfActivity.start(requireActivity(), it.document ?: "", "")
                }
            }
        }

    companion object {
        fun newInstance(data: ArrayList<VoteMeeting.MeetingGroups.MeetingList>, project: String): VoteMeetingFragment {
            return VoteMeetingFragment().apply {
                arguments = Bundle().apply {
                    putString("PROJECT_ID", project)
                    putParcelableArrayList("MEETING_LIST", data)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vote_meeting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! means the fragment must be made through newInstance; without MEETING_LIST in the
        // arguments this throws.
        mMeetingList = arguments?.getParcelableArrayList<VoteMeeting.MeetingGroups.MeetingList>("MEETING_LIST")!!
        if(mMeetingList.isEmpty()){
            // The adapter below is still attached, with zero rows.
            requireView().findViewById<TextView>(R.id.textNoData).show()
        }
        requireView().findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = mVoteMeetingAdapter
            mVoteMeetingAdapter.setData(mMeetingList)
        }

        // The cast requires the host to be VoteMeetingActivity. onPullRefresh keeps the current
        // tab and fetches again.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            (activity as VoteMeetingActivity).onPullRefresh()
        }
    }



}
