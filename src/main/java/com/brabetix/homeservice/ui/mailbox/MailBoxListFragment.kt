/*
 * Shows one tab's mailbox items as day sections in a RecyclerView, with the newest day first.
 * newInstance puts the list and the home into the arguments Bundle, and onViewCreated reads them
 * back. It groups items under a Date key built by resetTime from each creation time. Each group
 * becomes a MailBoxSectionAdapter inside one shared SectionedRecyclerViewAdapter. Tapping an item
 * opens MailBoxDetailActivity with the home. Pulling to refresh asks the hosting MailBoxActivity
 * to reload after one second.
 */
package com.brabetix.homeservice.ui.mailbox

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.mailbox.MailBox
import com.brabetix.homeservice.ui.mailbox.appointment.detail.MailBoxDetailActivity
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.resetTime
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import java.util.Date

class MailBoxListFragment : Fragment() {

    companion object {

        fun newInstance(mailboxList: List<MailBox>, mHome: Hut?): MailBoxListFragment {
            val fragment = MailBoxListFragment()
            val args = Bundle()
            // The list passed in must be an ArrayList at runtime, or this cast throws before the
            // Bundle is built.
            args.putSerializable("MAILBOX_LIST", mailboxList as ArrayList<MailBox>)
            args.putParcelable("HOME_DATA", mHome)
            fragment.arguments = args
            return fragment
        }

    }

    val mAdapter = SectionedRecyclerViewAdapter()
    var mailboxlist: ArrayList<MailBox>? = null
    var mHome: Hut? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_mail_box_list, container, false)

        return view
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // mAdapter is a field, so it outlives a destroyed view. Clearing it here stops sections
        // from a previous view being added twice.
        mAdapter.removeAllSections()
        mAdapter.notifyDataSetChanged()


        mailboxlist = arguments?.getSerializable("MAILBOX_LIST") as ArrayList<MailBox>?
        mHome = arguments?.getParcelable("HOME_DATA")

        var dataMap = mutableMapOf<Date, MutableList<MailBox>>()
        // Only an empty list shows the no-data text. A null list, with the argument missing,
        // leaves the text as the layout sets it.
        if (mailboxlist?.isEmpty() == true) {
            requireView().findViewById<TextView>(R.id.textNoData).text =
                resources.getString(R.string.no_mail)
            requireView().findViewById<TextView>(R.id.textNoData).visibility = View.VISIBLE
        }

        // Items whose _createdAt is null get no key and appear in no section.
        mailboxlist?.forEach {
            val timeTemp = it._createdAt?.resetTime()
            if (timeTemp != null) {
                val list = dataMap.get(timeTemp)
                if (list == null) {
                    dataMap.put(timeTemp, mutableListOf(it))
                } else {
                    list.add(it)
                }
            }
        }


        // The comparator is reversed, so keys sort newest first: if day B is later than day A, B's
        // section is added before A's.
        dataMap = dataMap.toSortedMap { date1, date2 -> date2.compareTo(date1) }

        dataMap.forEach {
            val title = it.key.report()
            val section: MailBoxSectionAdapter
            // Within one day, items are also ordered newest first by full creation time.
            val mData = it.value.sortedByDescending { it._createdAt }


            section = MailBoxSectionAdapter(title, mData) {
                // The detail screen needs a home, and the !! throws if HOME_DATA was not supplied.
                MailBoxDetailActivity.start(requireActivity(), mHome!!, it)
            }
            mAdapter.addSection(section)
            mAdapter.notifyDataSetChanged()
        }

        requireView().findViewById<RecyclerView>(R.id.list).adapter = mAdapter

        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            Log.i("dream", "refreshTabMailbox")
            val handler = Handler()
            // activity is read only when the delayed call runs, so a fragment detached within that
            // second gets null and skips the refresh.
            handler.postDelayed({ (activity as MailBoxActivity?)?.onRefresh() }, 1000)
        }

    }



}
