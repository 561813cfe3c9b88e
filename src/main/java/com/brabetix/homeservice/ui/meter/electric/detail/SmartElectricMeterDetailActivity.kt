/*
 * Shows detailed electric usage of one unit for one summary period type: day, week or month.
 * `onCreate` reads the summary and unit id from the extras that `start` puts in the intent. It
 * passes the date type, the unit id and the summary timestamp to the presenter, then starts it.
 * The presenter hands back a history LiveData through `attachHistoryObserver`, whose states drive
 * the progress dialog, the error alert, the totals and the line chart. Day and month pickers
 * return the chosen Calendar to `fetchFromSelectedDate`, and `showSelectedDate` rewrites the title
 * to match.
 */
package com.brabetix.homeservice.ui.meter.electric.detail

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.github.mikephil.charting.data.Entry
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.bottomsheet.DatePickerBottomSheet
import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.model.api.meter.electric.SmartElectricMeterDetail
import com.brabetix.homeservice.model.api.meter.electric.SmartElectricMeterHistoryList
import com.brabetix.homeservice.model.api.meter.electric.SmartElectricMeterOverAll
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.meter.LineChartHelper
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.reportDMYFull
import com.brabetix.homeservice.util.reportMMY
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.toCalendar
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import kotlinx.android.synthetic.main.activity_smart_electric_meter_detail.*
import org.jetbrains.anko.indeterminateProgressDialog
import org.koin.androidx.scope.currentScope
import java.util.Calendar

class SmartElectricMeterDetailActivity : BaseV2Activity<SmartElectricMeterDetailContract.View, SmartElectricMeterDetailContract.Presenter>(), SmartElectricMeterDetailContract.View {

    companion object {
        const val TYPE = "TYPE";
        const val UNIT_ID = "UNIT_ID"

        /**
         * `type` may be null, so the detail screen then runs with no date type, an empty title and
         * the day-style screen name.
         */
        fun start(activity: Activity, type: SmartElectricMeterOverAll.Summarize?, unitId: String) {
            val intent = Intent(activity, SmartElectricMeterDetailActivity::class.java)
            intent.putExtra(TYPE, type)
            intent.putExtra(UNIT_ID, unitId)
            activity.startActivity(intent)
        }
    }

    private var mType: SmartElectricMeterOverAll.Summarize? = null
    /**
     * Copied from `mType` once in `onCreate`; it chooses the calendar button behaviour, the screen
     * name, the chart labels and the title rules.
     */
    private var mDateType: String? = null
    private var mScreenView: String? = null

    /**
     * Holds only the latest dialog from `showLoading`, so `hideLoading` dismisses that one.
     */
    private var progressDailog: ProgressDialog? = null

    override val mPresenter: SmartElectricMeterDetailContract.Presenter by currentScope.inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smart_electric_meter_detail)
        mType = intent.getParcelableExtra<SmartElectricMeterOverAll.Summarize>(TYPE)
        val unitId = intent.getStringExtra(UNIT_ID)
        mDateType = mType?.dateType

        // Until a data set is built, the empty chart shows the loading string in the highlight
        // colour.
        chart.setNoDataTextColor(chart.resources.getColor(R.color.colorHighlight))
        chart.setNoDataText(chart.resources.getString(R.string.loading))
        chart.setNoDataTextTypeface(Typeface.create(ResourcesCompat.getFont(this, R.font.font_regular), Typeface.NORMAL))

        // `init` must run before `start`; a missing summary or timestamp gives the presenter a
        // null Calendar.
        mPresenter.init(mDateType, unitId, mType?._timestamp?.toCalendar())
        mPresenter.start()

        buttonBack.setOnClickListener{
            finish()
        }

        // Week views cannot change their period, so the button is hidden. Month and every other
        // type ask the presenter, which chooses the picker.
        if (mDateType == SmartElectricMeterOverAll.Summarize.DateType.WEEK) {
            buttonCalendar.hide()
        } else if (mDateType == SmartElectricMeterOverAll.Summarize.DateType.MONTH){
            buttonCalendar.setOnClickListener {
                mPresenter.requestDatePicker()
            }
        } else {
            buttonCalendar.setOnClickListener {
                mPresenter.requestDatePicker()
            }
        }

        // With no summary, only the total label shows on the second line.
        textTitle.text = "${mType?.title ?: ""}\n${getString(R.string.total)}"
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume. Any date type other than week or month, including null,
        // falls back to the day screen name.
        mScreenView = if (mDateType == SmartElectricMeterOverAll.Summarize.DateType.WEEK)
            "SMART_ELECTRIC_METER_DETAIL_WEEK"
        else if (mDateType == SmartElectricMeterOverAll.Summarize.DateType.MONTH)
            "SMART_ELECTRIC_METER_DETAIL_MONTH"
        else
            "SMART_ELECTRIC_METER_DETAIL_DATE"
        mScreenView?.let { sendScreenView(it) }
    }

    override fun attachHistoryObserver(
        smartElectricMeterHistory: MutableLiveData<Resource<SmartElectricMeterHistoryList>>
    ) {
        // The observer follows this activity's lifecycle. A null status falls into the empty
        // `else` branch and is ignored.
        smartElectricMeterHistory.observe(this, Observer { resource ->
            when(resource?.status) {
                Resource.State.ERROR -> {
                    hideLoading()
                    // Uses "Error" when the resource carries no message.
                    showError(resource?.message ?: "Error")
                }

                Resource.State.LOADING -> {
                    showLoading()
                }

                Resource.State.SUCCESS -> {
                    hideLoading()
                    resource?.data?.let { bindData(it) }
                }
                else -> {}
            }
        })
    }

    override fun bindData(history: SmartElectricMeterHistoryList) {
        textAmount.text = history.kiloWattDisplay
        textCost.text = history.costEstimateDisplay

        renderChart(history.items)
    }

    /**
     * A null or empty history hides the chart entirely instead of drawing an empty one.
     */
    private fun renderChart(graphData: List<SmartElectricMeterDetail>?) {
        if (graphData.isNullOrEmpty()) {
            chart.hide()
        } else {
            chart.show()
            val data = ArrayList<Entry>()
            val labels = ArrayList<String>()

            // X values are list positions, not times, and each point gets its own label. For
            // example, a day-view item stamped at 14:00 gets label "14", and a week or month item
            // on the 5th gets "5". Unknown types leave every label empty.
            graphData.forEachIndexed {index, item ->
                data.add(Entry(index.toFloat(), item.kiloWattHourUsage.toFloat()))
                val value = when (mDateType) {
                    SmartElectricMeterOverAll.Summarize.DateType.DATE -> item._timestamp?.hours?.toString() ?: ""
                    SmartElectricMeterOverAll.Summarize.DateType.WEEK -> item._timestamp?.date?.toString() ?: ""
                    SmartElectricMeterOverAll.Summarize.DateType.MONTH -> item._timestamp?.date?.toString() ?: ""
                    else -> ""
                }
                labels.add(value)
            }

            // Builds the chart with the value-preview layout, the yellow line colour, the fading
            // fill drawable and the electric colour.
            LineChartHelper.LineChartBuilder(
                this,
                chart,
                R.layout.view_smart_electric_graph_value_preview
            ).createDataSet(
                data,
                labels,
                resources.getColor(R.color.colorYellowLineChart),
                resources.getDrawable(R.drawable.graph_yellow_fade),
                resources.getColor(R.color.colorElectric)
            ).build()
        }
    }

    override fun showDatePicker(calendar: Calendar) {
        // The picked year, month and day overwrite a Calendar of the current moment, so the time
        // of day stays at now. The dialog opens on the given calendar's day.
        val datePickerDialog = DatePickerDialog.newInstance(DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            val picker = Calendar.getInstance()
            picker.set(Calendar.YEAR, year)
            picker.set(Calendar.MONTH, monthOfYear)
            picker.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            mPresenter.fetchFromSelectedDate(picker)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        // The latest selectable day is yesterday; today and later days are disabled.
        val now = Calendar.getInstance()
        now.add(Calendar.DATE, -1)
        datePickerDialog.setMaxDate(now)
        datePickerDialog.show(supportFragmentManager, "DatePickerDialog")
    }

    override fun showMonthPicker(calendar: Calendar) {
        // The click event is sent only after `onResume` has set the screen name.
        mScreenView?.let { sendEvent(it, "CLICK", "DATE_PICKER") }
        val datePickerFragment = DatePickerBottomSheet(calendar, true, null, Calendar.getInstance()) {
            mPresenter.fetchFromSelectedDate(it)
        }
        datePickerFragment.show(supportFragmentManager, "MonthPickerDialog")
    }

    /**
     * Week titles never change. For month views, the summary title stays when the picked month and
     * year equal the current ones; otherwise the month is formatted with `reportMMY`. Day views
     * compare against yesterday, the latest pickable day. Picking the day before today keeps the
     * summary title, while any earlier day shows its full date.
     */
    override fun showSelectedDate(calendar: Calendar) {
        val now = Calendar.getInstance()
        if (mDateType != SmartElectricMeterOverAll.Summarize.DateType.WEEK ){
            if (mDateType == SmartElectricMeterOverAll.Summarize.DateType.MONTH) {
                textTitle.text =
                if (now.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR))
                    "${mType?.title ?: ""}\n${getString(R.string.total)}"
                else
                {
                    "${reportMMY(calendar.time)}\n${getString(R.string.total)}"
                }
            } else {
                // Shifts `now` back one day to match the picker's maximum date.
                now.add(Calendar.DATE, -1)
                textTitle.text =
                if (now.get(Calendar.DATE) == calendar.get(Calendar.DATE)
                && now.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                && now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR))
                    "${mType?.title ?: ""}\n${getString(R.string.total)}"
                else
                {
                    "${reportDMYFull(calendar.time)}\n${getString(R.string.total)}"
                }
            }
        }
    }

    override fun showLoading() {
        // Each call opens a new dialog and overwrites the stored reference.
        progressDailog = indeterminateProgressDialog(getString(R.string.loading))
    }

    override fun hideLoading() {
        // Does nothing if no dialog was ever shown.
        progressDailog?.dismiss()
    }

    override fun showError(message: String) {
        alertError(message)
    }
}
