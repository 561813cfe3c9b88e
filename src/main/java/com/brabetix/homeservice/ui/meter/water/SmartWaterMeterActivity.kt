/*
 * Shows a unit's water meter summary: today's and average litres, the latest update time,
 * per-period history rows, a usage chart and a warning banner for incidents. onCreate reads the
 * unit id from the intent, initialises and starts the presenter, then observes its two LiveData
 * streams. The overview result drives the loading dialog, the error snackbar and bindData, while
 * the incidents result shows or hides the banner. History rows open the detail screen and the
 * banner opens the event screen.
 */
package com.brabetix.homeservice.ui.meter.water

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView

import androidx.lifecycle.Observer

import com.github.mikephil.charting.data.Entry
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.model.api.meter.water.SmartWaterMeterDetail
import com.brabetix.homeservice.model.api.meter.water.SmartWaterMeterOverAll
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.meter.LineChartHelper
import com.brabetix.homeservice.ui.meter.MeterEventActivity
import com.brabetix.homeservice.ui.meter.water.detail.SmartWaterMeterDetailActivity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.reportTime
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError

import kotlinx.android.synthetic.main.activity_smart_water.*

import org.jetbrains.anko.indeterminateProgressDialog
import org.koin.androidx.scope.currentScope

class SmartWaterMeterActivity: BaseV2Activity<SmartWaterMeterContract.View, SmartWaterMeterContract.Presenter>(), SmartWaterMeterContract.View {

    private var mUnitId: String? = null
    private var progressDailog: ProgressDialog? = null
    override val mPresenter: SmartWaterMeterContract.Presenter by currentScope.inject()

    companion object {
        const val TITLE = "TITLE"
        const val UNIT_ID = "UNIT_ID"
        // Launches the screen with the unit id and optional title as intent extras, which onCreate
        // reads back.
        fun start(activity: Activity, unitId: String, title: String?) {
            val intent = Intent(activity, SmartWaterMeterActivity::class.java)
            intent.putExtra(UNIT_ID, unitId)
            intent.putExtra(TITLE, title)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smart_water)
        mUnitId = intent.getStringExtra(UNIT_ID)
        intent.getStringExtra(TITLE)

        // A missing unit id is passed as an empty string; observers are attached after init and
        // start, and because of the safe calls a null LiveData field at that point means that
        // stream is never observed.
        mPresenter.init(mUnitId.orEmpty())
        mPresenter.start()

        mPresenter.smartWaterMeter?.observe(this, Observer {
            // A null Resource or any other state is ignored, so the dialog is left as it is.
            when (it?.status) {
                // success
                Resource.State.SUCCESS -> {
                    hideLoading()
                    it.data?.let { bindData(it) }
                }
                // loading
                Resource.State.LOADING -> {
                    showLoading()
                }
                // error
                Resource.State.ERROR -> {
                    hideLoading()
                    showError(it.message ?: "Error")
                }
                else -> {}
            }
        })

        mPresenter.smartWaterMeterIncidents?.observe(this, Observer {
            when(it?.status) {
                // success
                Resource.State.SUCCESS -> {
                    it.data?.let {
                        val incidents = it.items
                        // Only the first incident appears in the banner text, but a tap passes the
                        // whole list to MeterEventActivity.
                        if (incidents != null && incidents.isNotEmpty()) {
                            layoutWarning.show()
                            // Gives '<time> - <message>'; when the creation time or its formatted
                            // form is null, the prefix is dropped and only the message shows.
                            textWarningSubTitle.text = "${incidents.first().get_createdAt()?.let { reportTime(it)?.plus(" - ") } ?: ""}${incidents.first().getMessage()}"
                            layoutWarning.setOnClickListener {
                                MeterEventActivity.start(this, incidents)
                            }
                        }
                    }
                }
                else -> layoutWarning.hide()
            }
        })

        textGraphUnit.text = "(${getString(R.string.litre)})"
        textUnit.text = "(${getString(R.string.litre)})"
        buttonBack.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("SMART_WATER_METER")
    }

    fun bindData(overall: SmartWaterMeterOverAll) {
        textTodayAmount.text = overall.today?.displayLiter
        if (overall._updatedAt != null) {
            textLatestUpdated.text = getString(R.string.latest_update) + " ${reportTime(overall._updatedAt)}\n${overall._updatedAt.report()}"
        }
        // The average views start hidden and reappear only when both the average and its litre
        // text are present.
        titleAverageAmount.hide()
        textAverageAmount.hide()
        if (overall.average != null && overall.average.displayLiter != null) {
            titleAverageAmount.show()
            textAverageAmount.show()
            textAverageAmount.text = overall.average.displayLiter
        }

        // Each history entry becomes a row inflated from the electric meter item layout and
        // appended to containerHistory; tapping it opens the detail screen for that entry and
        // unit.
        overall.histories?.forEach { shd ->
            val view = LayoutInflater
                    .from(this).inflate(R.layout.view_smart_electric_meter_history_item, containerHistory, false)
            view.findViewById<TextView>(R.id.textTitle).text = shd.title
            view.findViewById<TextView>(R.id.textSubTitle).text = shd.displayLiter
            view.findViewById<TextView>(R.id.textCost).text = shd.displayCostEstimate
            view.setOnClickListener {
                SmartWaterMeterDetailActivity.start(this, shd, mUnitId ?: "")
            }
            containerHistory.addView(view)
        }

        renderChart(overall.graph)
    }

    private fun renderChart(graphData: List<SmartWaterMeterDetail>?) {
        // With no points, the chart is hidden and nothing is built.
        if (graphData == null || graphData.isNullOrEmpty()) {
            chart.hide()
            return
        }

        chart.show()

        val chartValues = ArrayList<Entry>()
        val chartLabels = ArrayList<String>()
        // X values are list positions, so the points are evenly spaced; for three readings x runs
        // 0, 1, 2 with y as the volume used. Each label is the timestamp's hour, or an empty
        // string, so labels stay aligned with entries by index.
        graphData.forEachIndexed { index, di ->
            chartValues.add(Entry(index.toFloat(), di.volumeUsage.toFloat()))
            val hour = di._timestamp?.getHours()?.toString() ?: ""
            chartLabels.add(hour)
        }
        LineChartHelper.LineChartBuilder(this, chart, R.layout.view_smart_water_graph_value_preview)
                .createDataSet(chartValues, chartLabels, resources.getColor(R.color.colorBlueLineChart), resources.getDrawable(R.drawable.graph_blue_fade), resources.getColor(R.color.colorHighlight)).build()
    }

    override fun showLoading() {
        // Each call creates a new dialog and keeps only the latest reference, which hideLoading
        // dismisses.
        progressDailog = indeterminateProgressDialog(getString(R.string.loading))
    }

    override fun hideLoading() {
        progressDailog?.dismiss()
    }

    override fun showError(message: String) {
        snackError(this, message)
    }
}
