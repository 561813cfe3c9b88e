/*
 * Shows a unit's phone directories as titled sections of contacts. newInstance stores the unit id
 * and directory list in arguments, and onCreate reads them back. onViewCreated groups each
 * directory's non-empty entries under a key made of its order number and name, then adds one
 * PhoneSectionAdapter per key in sorted key order. A tapped contact goes to the host through a
 * direct cast, so the fragment must live in an OtherServiceActivity.
 */
package com.brabetix.homeservice.ui.other_service.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.other_service.DirectoriesItem
import com.brabetix.homeservice.model.api.other_service.PhoneDirectory
import com.brabetix.homeservice.ui.other_service.OtherServiceActivity
import com.brabetix.homeservice.util.show
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import kotlinx.android.synthetic.main.fragment_other_service.*

class DirectoryFragment : Fragment() {

    private var mUnitId: String = ""

    private var mPhoneDirectory: ArrayList<PhoneDirectory> = arrayListOf()

    // Kept as a field, so it outlives each created view and holds one section per directory group.
    val mAdapter = SectionedRecyclerViewAdapter()

    companion object {
        fun newInstance(unitId: String, phone: ArrayList<PhoneDirectory>): DirectoryFragment {
            val fragment = DirectoryFragment()
            val bundle = Bundle()
            bundle.putString("UNIT_ID", unitId)
            bundle.putParcelableArrayList("PHONE", phone)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            mUnitId = getString("UNIT_ID") ?: ""
            // The !! throws if the arguments lack the PHONE list, which newInstance always sets.
            mPhoneDirectory = getParcelableArrayList("PHONE")!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_other_service, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty directory list shows the no-data text in place of the list.
        if (mPhoneDirectory.isNotEmpty()) {
            val list = list
            list.setHasFixedSize(true)
            list.layoutManager = LinearLayoutManager(list.context)
            list.adapter = mAdapter
            val mMap = hashMapOf<String, List<DirectoriesItem>>()
            // Drops sections left from an earlier view, because the adapter field outlives the
            // view.
            mAdapter.removeAllSections()

            val mSortList = mPhoneDirectory.sortedBy {
                it.orderNo
            }
            for (mSort in mSortList) {
                // The key is the order number followed by the name, so orderNo 2 and name "Fire"
                // give "2Fire". Two directories with the same number and name share a key, and the
                // later one replaces the earlier entries.
                val mTitle = mSort.orderNo.toString() + mSort.name
                mSort.directories?.let {
                    if (it.isNotEmpty()) {
                        mMap[mTitle] = it
                    }
                }
            }

            // Keys are compared as strings, so "12Gas" sorts before "3Fire", and this order sets
            // the order of sections on screen.
            mMap.toSortedMap().forEach {
                val mSection = PhoneSectionAdapter(it.key, it.value) { item ->

                    (activity as OtherServiceActivity).launchContact(item)

                }

                mAdapter.addSection(mSection)
                // Runs once after each section is added.
                mAdapter.notifyDataSetChanged()
            }
        } else {
            textNoData.show()
        }
    }
}
