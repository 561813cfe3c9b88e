/*
 * Shows a smart electric meter screen for one unit: the live power reading, today's cost and
 * usage, a history list, an hourly usage chart and a warning banner for the latest incident. The
 * activity hands its unit id to the presenter in onCreate, and the presenter's data arrives
 * through three LiveData streams given to attachFetchingObserver. Each stream moves through
 * Resource states, and the observers switch the progress bar, the swipe spinner, the blocking
 * dialog and errors to match. History rows open a detail screen, and the banner opens the event
 * list.
 */
package com.brabetix.homeservice.ui.meter.electric

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.github.mikephil.charting.data.Entry
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.meter.MeterIncident
import com.brabetix.homeservice.model.api.meter.electric.SmartElectricMeterDetail
import com.brabetix.homeservice.model.api.meter.electric.SmartElectricMeterOverAll
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.meter.LineChartHelper
import com.brabetix.homeservice.ui.meter.MeterEventActivity
import com.brabetix.homeservice.ui.meter.electric.detail.SmartElectricMeterDetailActivity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.reportTime
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError

import kotlinx.android.synthetic.main.activity_smart_electric.*

import org.jetbrains.anko.indeterminateProgressDialog
import org.koin.androidx.scope.currentScope

class SmartElectricMeterActivity: BaseV2Activity<SmartElectricMeterContract.View, SmartElectricMeterContract.Presenter>(), SmartElectricMeterContract.View {

    /**
     * Holds the dialog created by showLoading so hideLoading can dismiss it later; it stays null
     * until the first blocking load.
     */
    private var progressDailog: ProgressDialog? = null

    override val mPresenter: SmartElectricMeterContract.Presenter by currentScope.inject()

    private var mUnitId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smart_electric)

        // A missing extra leaves mUnitId null, which becomes an empty string when it is handed to
        // the presenter and to the detail screen.
        mUnitId = intent.getStringExtra(UNIT_ID)
        intent.getStringExtra(TITLE)

        mPresenter.init(mUnitId ?: "")
        mPresenter.start()

        // Pull-to-refresh only asks for a refetch; the observers below stop the spinner once a
        // stream reports SUCCESS or ERROR.
        swipeRefresh.setOnRefreshListener({
            mPresenter.fetch()
        })

        buttonBack.setOnClickListener {
            finish()
        }

        // pulsing live reading
        val ani = AlphaAnimation(0.5f, 1.0f)
        // The text fades from half to full opacity over 1500 ms and then back again, without end,
        // because REVERSE plays each repeat backwards.
        ani.duration = 1500
        ani.repeatCount = Animation.INFINITE
        ani.repeatMode = Animation.REVERSE
        textNowAmount.animation = ani

    }

    override fun onResume() {
        super.onResume()
        sendScreenView("SMART_ELECTRIC_METER")
    }

    override fun onDestroy() {
        // The presenter is released before the superclass tears the activity down.
        mPresenter.destroy()
        super.onDestroy()
    }

    /**
     * The three streams update independently: the live reading drives only the small progress bar,
     * the overall data can also use the blocking dialog, and incidents only show or hide the
     * warning banner.
     */
    override fun attachFetchingObserver(meterLatestDetail: LiveData<Resource<SmartElectricMeterDetail>>, meterOverAll: LiveData<Resource<SmartElectricMeterOverAll>>, incidents: LiveData<Resource<ListResponse<MeterIncident>>>) {
        meterLatestDetail.observe(this, Observer { resource ->
            run {

                // A null resource falls through to the empty else branch and changes nothing.
                when (resource?.status) {
                    Resource.State.SUCCESS -> {
                        progressBar.hide()
                        swipeRefresh.isRefreshing = false
                        resource.data?.let {
                            textNowAmount.text = it.activePowerDisplay
                        }
                    }
                    Resource.State.LOADING -> {
                        progressBar.show()
                    }
                    Resource.State.ERROR -> {
                        progressBar.hide()
                        swipeRefresh.isRefreshing = false
                        showError(resource.message ?: "Error")
                    }
                    else -> {}
                }
            }

        })

        meterOverAll.observe(this, Observer { resource ->
            run {
                when (resource?.status) {
                    Resource.State.SUCCESS -> {
                        hideLoading()
                        swipeRefresh.isRefreshing = false
                        resource.data?.let {
                            bindData(it)
                        }
                    }
                    Resource.State.LOADING -> {
                        // When a reload already carries data, that data is shown at once with the
                        // small progress bar instead of the blocking dialog. The dialog is kept
                        // for a first load that has nothing to show.
                        if(resource.data != null){
                            progressBar.show()
                            resource.data?.let {
                                bindData(it)
                            }
                        }else{
                            showLoading()
                        }
                    }
                    Resource.State.ERROR -> {
                        hideLoading()
                        swipeRefresh.isRefreshing = false
                        showError(resource.message ?: "Error")
                    }
                    else -> {}
                }

            }
        })

        incidents.observe(this, Observer { resource ->
            run {
                when (resource?.status) {
                    Resource.State.SUCCESS -> {
                        // Only the first incident is summarised. Its text is the formatted time
                        // followed by " - " and the message, or just the message when there is no
                        // creation time.
                        if (resource.data?.items?.isNotEmpty() == true) {
                            layoutWarning.show()
                            textWarningSubTitle.text =
                                "${resource.data?.items!!.first().get_createdAt()?.let { reportTime(it) }?.plus(" - ") ?: ""}${resource.data?.items!!.first().getMessage()}"
                            layoutWarning.setOnClickListener {
                                // The whole incident list is passed on, not only the first item
                                // shown in the banner.
                                MeterEventActivity.start(this@SmartElectricMeterActivity, resource.data?.items!!)
                            }
                        }
                    }

                    else -> {
                        // Every status other than SUCCESS hides the banner, including LOADING and
                        // ERROR.
                        layoutWarning.hide()
                    }
                }
            }
        })
    }

    fun bindData(overall: SmartElectricMeterOverAll) {
        textTodayCost.text = overall.today?.costEstimateDisplay
        textTodayAmount.text = overall.today?.kiloWattDisplay

        // bindData can run more than once for the same screen, once with cached data while loading
        // and again on success, so old rows are cleared first to avoid duplicates.
        containerHistory.removeAllViews()
        overall.histories?.let { list ->
            for (item in list) {
                val view = LayoutInflater.from(this).inflate(R.layout.view_smart_electric_meter_history_item, containerHistory, false)
                val textTitle: TextView = view.findViewById(R.id.textTitle)
                textTitle.text = item.title
                val textSubTitle: TextView = view.findViewById(R.id.textSubTitle)
                textSubTitle.text = item.displayKiloWattHour
                val textCost: TextView = view.findViewById(R.id.textCost)
                textCost.text = item.displayCostEstimate
                view.setOnClickListener {
                    // Each row passes its own history item and the unit id, falling back to an
                    // empty string.
                    SmartElectricMeterDetailActivity.start(this@SmartElectricMeterActivity, item, mUnitId ?: "")
                }
                containerHistory.addView(view)
            }
        }

        //CHART
        renderChart(overall.graph)
    }

    /**
     * Builds one chart point per graph item, with the list index as the x value and the item's
     * usage as the y value. The matching label is the item's hours value. For example, usages 1.2,
     * 0.8 and 2.0 at hours 13, 14 and 15 give the points (0,1.2), (1,0.8) and (2,2.0) with the
     * labels "13", "14" and "15".
     */
    private fun renderChart(graphData: List<SmartElectricMeterDetail>?) {
        // A null or empty graph hides the chart instead of drawing an empty one.
        if (graphData.isNullOrEmpty()) {
            chart.hide()
            return
        }
        chart.show()

        val values = ArrayList<Entry>()
        val labels = ArrayList<String>()
        graphData.forEachIndexed { index, item ->
            val yValue = item.kiloWattHourUsage.toFloat()
            values.add(Entry(index.toFloat(), yValue))
            // Without a timestamp the label is an empty string, so the labels still line up with
            // the points by index.
            val label = item._timestamp?.hours?.toString() ?: ""
            labels.add(label)
        }


        LineChartHelper.LineChartBuilder(this, chart, R.layout.view_smart_electric_graph_value_preview)
                .createDataSet(
                        values,
                        labels,
                        resources.getColor(R.color.colorYellowLineChart),
                        resources.getDrawable(R.drawable.graph_yellow_fade),
                        resources.getColor(R.color.colorElectric)
                )
                .build()

    }


    override fun showLoading() {
        // Each call stores a new dialog in progressDailog, which hideLoading then dismisses.
        progressDailog = indeterminateProgressDialog(getString(R.string.loading))
    }

    override fun hideLoading() {
        progressDailog?.dismiss()
    }

    override fun showError(message: String) {
        snackError(this, message)
    }



    /**
     * start writes its extras under these keys and onCreate reads them back with the same keys.
     */
    companion object {
        const val UNIT_ID = "UNIT_ID"
        const val TITLE = "TITLE"

        fun start(activity: Activity, unitId: String, title: String?) {
            val intent = Intent(activity, SmartElectricMeterActivity::class.java)
            intent.putExtra(UNIT_ID, unitId)
            intent.putExtra(TITLE, title)
            activity.startActivity(intent)
        }
    }
}
