/*
 * Shows water usage for one summary period (day, week or month) passed in the starting intent, as
 * a line chart with the total litres and an estimated cost. onCreate reads the Summarize and unit
 * id, hands the date type, unit id and the summary's timestamp to the presenter, then starts it.
 * The overridden View methods receive history LiveData, open a date or month picker and retitle
 * the screen. Both pickers send the chosen Calendar back through fetchFromSelectedDate.
 */
package com.brabetix.homeservice.ui.meter.water.detail

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.github.mikephil.charting.data.Entry
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.bottomsheet.DatePickerBottomSheet
import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.model.api.meter.water.SmartWaterMeterDetail
import com.brabetix.homeservice.model.api.meter.water.SmartWaterMeterHistoryList
import com.brabetix.homeservice.model.api.meter.water.SmartWaterMeterOverAll
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.meter.LineChartHelper
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.reportDMYFull
import com.brabetix.homeservice.util.reportMMY
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.toCalendar
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_smart_water_meter_detail.*
import org.jetbrains.anko.indeterminateProgressDialog
import org.koin.androidx.scope.currentScope

class SmartWaterMeterDetailActivity : BaseV2Activity<SmartWaterMeterDetailContract.View, SmartWaterMeterDetailContract.Presenter>(), SmartWaterMeterDetailContract.View {

    companion object {
        const val TYPE = "TYPE"
        const val UNIT_ID = "UNIT_ID"

        /**
         * A null type is put as a null Parcelable extra, so onCreate ends up with no date type, no
         * timestamp and an empty title prefix.
         */
        fun start(activity: Activity, type: SmartWaterMeterOverAll.Summarize?, unitId: String) {
            val intent = Intent(activity, SmartWaterMeterDetailActivity::class.java).apply {
                putExtra(TYPE, type as Parcelable?)
                putExtra(UNIT_ID, unitId)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * The presenter is resolved from the Koin scope tied to this activity.
     */
    override val mPresenter: SmartWaterMeterDetailContract.Presenter by currentScope.inject()

    private var mType: SmartWaterMeterOverAll.Summarize? = null
    private var mDateType: String? = null

    private var mScreenView: String? = null

    private var progressDailog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smart_water_meter_detail)

        mType = intent.getParcelableExtra(TYPE)
        val unitId = intent.getStringExtra(UNIT_ID)
        mDateType = mType?.dateType

        // Until data is bound, the chart's empty state shows the loading string in the highlight
        // color and the regular font.
        chart.setNoDataTextColor(chart.resources.getColor(R.color.colorHighlight))
        chart.setNoDataText(chart.resources.getString(R.string.loading))
        chart.setNoDataTextTypeface(Typeface.create(ResourcesCompat.getFont(this, R.font.font_regular), Typeface.NORMAL))

        // The timestamp becomes a Calendar, or null when the summary or its timestamp is missing,
        // and init runs before start so those values are already set.
        mPresenter.init(mDateType, unitId, mType?._timestamp?.toCalendar())
        mPresenter.start()

        buttonBack.setOnClickListener {
            finish()
        }

        // Only the week view hides the calendar button; month and every other date type, including
        // null, get the same listener.
        if (mDateType == SmartWaterMeterOverAll.Summarize.DateType.WEEK) {
            buttonCalendar.hide()
        } else if (mDateType == SmartWaterMeterOverAll.Summarize.DateType.MONTH) {
            buttonCalendar.setOnClickListener {
                mPresenter.requestDatePicker()
            }
        } else {
            buttonCalendar.setOnClickListener {
                mPresenter.requestDatePicker()
            }
        }

        textUnit.text = "(${getString(R.string.litre)})"
        textTitle.text = "${mType?.title ?: ""}\n${getString(R.string.total)}"
    }

    override fun onResume() {
        super.onResume()

        // A null or unknown date type is reported as the DATE screen; this name also gates the
        // picker event in showMonthPicker.
        mScreenView = when {
            mDateType == SmartWaterMeterOverAll.Summarize.DateType.WEEK -> {
                "SMART_WATER_METER_DETAIL_WEEK"
            }
            mDateType == SmartWaterMeterOverAll.Summarize.DateType.MONTH -> {
                "SMART_WATER_METER_DETAIL_MONTH"
            }
            else -> {
                "SMART_WATER_METER_DETAIL_DATE"
            }
        }

        sendScreenView(mScreenView!!)
    }

    override fun attachHistoryObserver(smartWaterMeterHistory: MutableLiveData<Resource<SmartWaterMeterHistoryList>>) {
        // Only loading, success and error are handled; any other status, or a null resource, leaves
        // the screen unchanged.
        smartWaterMeterHistory.observe(this, Observer {
            when (it?.status) {
                Resource.State.LOADING -> {
                    showLoading()
                }
                Resource.State.SUCCESS -> {
                    hideLoading()
                    it.data?.let { data ->
                        bindData(data)
                    }
                }
                Resource.State.ERROR -> {
                    hideLoading()
                    showError(it.message ?: "Error")
                }
                else -> {}
            }
        })
    }

    /**
     * The display strings come ready-made from the history object; only the items list is
     * transformed here.
     */
    override fun bindData(history: SmartWaterMeterHistoryList) {
        textAverageAmount.text = history.displayLiter
        textCost.text = history.costEstimateDisplay
        renderChart(history.items)
    }

    private fun renderChart(graphData: List<SmartWaterMeterDetail>?) {
        // A null or empty list hides the chart, and the next non-empty result shows it again.
        if (graphData.isNullOrEmpty()) {
            chart.hide()
            return
        } else {
            chart.show()
        }

        val values = mutableListOf<Entry>()
        val labels = mutableListOf<String>()

        // X is the item's position, not its time. Labels are the hour for DATE and the day of
        // month for WEEK and MONTH, blank otherwise or without a timestamp; an item at 14:00 on
        // the 5th gets "14" in the day view and "5" in the week or month view.
        graphData.forEachIndexed { index, data ->
            values.add(Entry(index.toFloat(), data.volumeUsage.toFloat()))

            labels.add(if (mDateType == SmartWaterMeterOverAll.Summarize.DateType.DATE) data._timestamp?.hours?.toString() ?: ""
            else if (mDateType == SmartWaterMeterOverAll.Summarize.DateType.WEEK) data._timestamp?.date?.toString() ?: ""
            else if (mDateType == SmartWaterMeterOverAll.Summarize.DateType.MONTH) data._timestamp?.date?.toString() ?: ""
            else "")
        }

        // The builder takes the entries and labels with the blue line, fade fill and highlight
        // color, and passes in the preview layout.
        LineChartHelper.LineChartBuilder(this, chart, R.layout.view_smart_water_graph_value_preview)
            .createDataSet(entries = values, xLabels = labels, lineColor = resources.getColor(R.color.colorBlueLineChart), fillLineDrawable = resources.getDrawable(R.drawable.graph_blue_fade), highlightColor = resources.getColor(R.color.colorHighlight))
            .build()
    }

    /**
     * The picker opens on the given calendar's day. The picked year, month and day are set on a
     * fresh Calendar, so its time of day is the moment of picking, and both use zero-based months.
     */
    override fun showDatePicker(calendar: Calendar) {
        val datePickerDialog = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
            com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener { _, year, month, day ->
                mPresenter.fetchFromSelectedDate(Calendar.getInstance().apply {
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, month)
                    set(Calendar.DAY_OF_MONTH, day)
                })
            },
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )

        // Today and later are not selectable: on the 10th the last day that can be picked is the
        // 9th.
        datePickerDialog.maxDate = Calendar.getInstance().apply {
            add(Calendar.DATE, -1)
        }
        datePickerDialog.show(supportFragmentManager, "DatePickerDialog")
    }

    override fun showMonthPicker(calendar: Calendar) {
        // The event is sent only once onResume has set the screen name.
        mScreenView?.let { sendEvent(mScreenView!!, "CLICK", "DATE_PICKER") }

        // The Calendar returned by the bottom sheet goes straight to the presenter.
        val monthPickerDialog = DatePickerBottomSheet(calendar, true, null, Calendar.getInstance()) {
            mPresenter.fetchFromSelectedDate(it)
        }
        monthPickerDialog.show(supportFragmentManager, "MonthPickerDialog")
    }

    /**
     * The title shows the summary's own label when the chosen period matches the reference one,
     * and a formatted date otherwise; the week view leaves the title unchanged.
     */
    override fun showSelectedDate(calendar: Calendar) {
        val yesterday = Calendar.getInstance()
        if (mDateType == SmartWaterMeterOverAll.Summarize.DateType.WEEK) {
            // Do nothing.
        } else if (mDateType == SmartWaterMeterOverAll.Summarize.DateType.MONTH) {
            // In the month branch nothing is subtracted, so the match is against the current month
            // and year.
            textTitle.text =
                if (yesterday[Calendar.MONTH] == calendar[Calendar.MONTH] && yesterday[Calendar.YEAR] == calendar[Calendar.YEAR]) {
                    "${mType?.title ?: ""}\n${getString(R.string.total)}"
                } else {
                    "${calendar.time.reportMMY()}\n${getString(R.string.total)}"
                }
        } else {
            // For a day view, choosing yesterday keeps the summary's label: on 10 March, picking 9
            // March shows the label, while picking 8 March shows the full date.
            yesterday.add(Calendar.DATE, -1)
            textTitle.text =
                if (yesterday[Calendar.DATE] == calendar[Calendar.DATE] && yesterday[Calendar.MONTH] == calendar[Calendar.MONTH] && yesterday[Calendar.YEAR] == calendar[Calendar.YEAR]) {
                    "${mType?.title ?: ""}\n${getString(R.string.total)}"
                } else {
                    "${calendar.time.reportDMYFull()}\n${getString(R.string.total)}"
                }
        }
    }

    override fun showLoading() {
        // The dialog comes from Anko, and only the latest one is kept for hideLoading to dismiss.
        progressDailog = indeterminateProgressDialog(getString(R.string.loading))
    }

    override fun hideLoading() {
        progressDailog?.dismiss()
    }

    override fun showError(message: String) {
        alertError(message)
    }
}
