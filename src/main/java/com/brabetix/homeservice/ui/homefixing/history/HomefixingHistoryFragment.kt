/*
 * Renders one HistoryList as a sectioned list of schedules grouped by day, with the newest day
 * first. newInstance stores the item and the unit id in the arguments, and onCreate reads them
 * back. onViewCreated then sets up the warranty banner, builds one section per day key and shows a
 * no-data label when there are no schedules. Tapping a schedule opens its detail screen through
 * the menu held by the host activity.
 */
package com.brabetix.homeservice.ui.homefixing.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.HistoryList
import com.brabetix.homeservice.model.Schedules
import com.brabetix.homeservice.ui.homefixing.history.detail.HomefixingHistoryDetailActivity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.reportDMY
import com.brabetix.homeservice.util.resetTime
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.toDate
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import java.util.Date

class HomefixingHistoryFragment : Fragment() {
    /**
     * Created together with the fragment; onViewCreated clears its sections before adding new
     * ones.
     */
    val mAdapter = SectionedRecyclerViewAdapter()
    lateinit var mHistory: HistoryList
    var mUnitId :String = ""
    companion object {
        val TASK = "TASK"
        val UNIT_ID = "UNIT_ID"
        fun newInstance(task: HistoryList,unitId:String): HomefixingHistoryFragment{
            val fragment = HomefixingHistoryFragment()
            val args = Bundle()
            args.putString(UNIT_ID, unitId)
            args.putParcelable(TASK, task)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without newInstance, because TASK would then be
        // absent.
        mHistory = arguments?.getParcelable(TASK)!!
        mUnitId = arguments?.getString(UNIT_ID).toString()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_list, container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        // The host activity provides its own back toolbar, so the toolbar in this layout is
        // hidden.
        toolbar.visibility = View.GONE
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.list)
        with(recyclerView) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }

        val groupMap = HashMap<Date, MutableList<Schedules>>()
        mAdapter.removeAllSections()
        // Facility history never shows the warranty banner. Other kinds show it only when
        // _expiredDate is set.
        if(mHistory.propertyType == "FACILITY"){
            val layCare = requireView().findViewById<LinearLayout>(R.id.lay_care)
            layCare.hide()
        }else{
           if (mHistory._expiredDate != null){
               val layCare = requireView().findViewById<LinearLayout>(R.id.lay_care)
               layCare.show()
               val txt_expriy = requireView().findViewById<TextView>(R.id.date_end_care)
               // Shows the warranty_expires text followed by the formatted date, or nothing after
               // it when reportDMY returns null.
               txt_expriy.text = getString(R.string.warranty_expires) + " " + (mHistory.expiredDate.toDate().reportDMY() ?: "")
           }else{
               val layCare = requireView().findViewById<LinearLayout>(R.id.lay_care)
               layCare.hide()
           }
        }
        // Schedules with a null _dateTimeStart are skipped. All others are keyed by resetTime of
        // their start, so schedules that map to the same key share one section.
        mHistory.schedules?.forEach {
            it._dateTimeStart?.resetTime()
                ?.let { key ->
                    if (groupMap[key] == null) {
                        // The first schedule for a key creates its list, and later schedules with
                        // that key are appended to it.
                        groupMap[key] = mutableListOf(it)
                    } else {
                        groupMap[key]?.add(it)
                    }
                }
        }
        // Sorting the keys in descending order puts the latest day at the top. Within a section,
        // items are sorted newest first by their start time.
        groupMap.toSortedMap(compareByDescending { it }).forEach {
            mAdapter.addSection(
                HomefixingHistorySectionAdapter(
                    title = it.key.report(),
                    mData = it.value.sortedByDescending { it._dateTimeStart },
                    itemClick = { item ->
                        (activity as HomefixingHistoryActivity).mMenu?.let { menu ->
                            HomefixingHistoryDetailActivity.start(requireActivity(),mUnitId,item.homeFixingId,"",null,null,menu)
                        }
                    }
                )
            )
            // Called once for each section added.
            mAdapter.notifyDataSetChanged()
        }

        // Only a null or empty schedule list shows this label. If every schedule lacks a start
        // time, the list is left empty with no label.
        if (mHistory.schedules.isNullOrEmpty())showNoData()
    }
    fun showNoData(){
        val textNodata = requireView().findViewById<TextView>(R.id.textNoData)
        textNodata.show()
    }
}
