/*
 * Shows a screen listing the meter incidents passed in through the launching Intent, using a
 * MeterEventAdapter for the rows.
 */
package com.brabetix.homeservice.ui.meter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.meter.MeterIncident
import com.brabetix.homeservice.util.toArrayList

class MeterEventActivity : LocalizationActivity() {

    companion object {
        val INCIDENTS = "INCIDENTS"
        /**
         * Incidents are copied into an ArrayList because putParcelableArrayListExtra accepts only
         * that type. They travel as Parcelables under the INCIDENTS key.
         */
        fun start(activity: Activity, incidents: List<MeterIncident>) {
            val intent = Intent(activity, MeterEventActivity::class.java)
            intent.putParcelableArrayListExtra(INCIDENTS, incidents.toArrayList())
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_meter_event)
        // The back button behaves like the system back action.
        findViewById<ImageView>(R.id.buttonBack).setOnClickListener { onBackPressed() }
        // If the extra is missing, the list gets no adapter and stays empty.
        val data = intent.getParcelableArrayListExtra<MeterIncident>(INCIDENTS)
        data?.let {
            findViewById<RecyclerView>(R.id.list).apply {
                adapter = MeterEventAdapter().apply {
                    setData(it)
                }
            }
        }
    }

}
