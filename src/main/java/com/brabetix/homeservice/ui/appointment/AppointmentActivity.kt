/*
 * Shows a list of appointment cards grouped into dated sections. onCreate sets the layout and back
 * toolbar, attaches the single sectioned adapter to the list, builds two fixed one-item Inspection
 * lists from string resources and hands them to bindData. bindData adds one
 * AppointmentSectionAdapter per list, in argument order, so the inspection section comes first and
 * the transfer section second.
 */
package com.brabetix.homeservice.ui.appointment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.RecyclerView
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Inspection
import com.brabetix.homeservice.util.reportDate
import com.brabetix.homeservice.util.setBackToolbar
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import java.util.Calendar

class AppointmentActivity : LocalizationActivity() {

    //view
    val mAdapter = SectionedRecyclerViewAdapter()

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, AppointmentActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_list)

        setBackToolbar(getString(R.string.appointment))

        val recyclerView = findViewById<RecyclerView>(R.id.list)
        recyclerView.adapter = mAdapter

        val inspectionItems = arrayListOf(
            Inspection(getString(R.string.inspection_approval), getString(R.string.view_previous_inspection_list), getString(R.string.inspection_appointment))
        )
        val transferItems = arrayListOf(
            Inspection(getString(R.string.transfer), getString(R.string.prepare_transfer_documents), getString(R.string.transfer_appointment))
        )
        val data = arrayOf<List<Inspection>>(inspectionItems, transferItems)

        bindData(*data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the toolbar's up arrow; it is handled as a back press, and the item
        // is still passed on to super.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each list becomes its own section, and its header date is offset from today by the list's
     * position.
     */
    fun bindData(vararg listInspectionList: List<Inspection>) {
        listInspectionList.forEachIndexed { index, list ->
            val calendar = Calendar.getInstance()
            // The offset is index days, so index 0 gives today's date and index 1 gives
            // tomorrow's.
            calendar.add(Calendar.DATE, 1 * index)
            val title = calendar.reportDate()

            mAdapter.addSection(AppointmentSectionAdapter(title, list) {

            })
        }
    }
}
