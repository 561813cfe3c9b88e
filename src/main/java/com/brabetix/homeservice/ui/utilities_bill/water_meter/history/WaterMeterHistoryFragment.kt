/*
 * Shows a unit's water meter history as a combined bar-and-line chart above a list, with two tabs
 * switching both between amount and unit values. The unit passed through start's arguments is read
 * in onViewCreated. With no history the no-data state is shown; otherwise the list gets baht rows
 * and setupChart configures the chart, binds the baht data and attaches the tab listener. onResume
 * selects the first tab again, which goes through that listener to rebind list and chart, then
 * scrolls to the top. unitWaterMeter is lateinit, so onResume depends on onViewCreated having run
 * first.
 */
package com.brabetix.homeservice.ui.utilities_bill.water_meter.history

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.google.android.material.tabs.TabLayout
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.CustomValue2DecimalFormat
import com.brabetix.homeservice.component.CustomValueNonDecimalFormat
import com.brabetix.homeservice.model.api.utilities.water_meter.UnitWaterMeter
import com.brabetix.homeservice.util.invisible
import com.brabetix.homeservice.util.show
import kotlinx.android.synthetic.main.fragment_water_meter_history.*

class WaterMeterHistoryFragment :
    Fragment() {

    companion object {
        /**
         * Table and chart type codes, which bindChart, generateLineData and the rows compare
         * against.
         */
        const val BAHT = 0
        const val WATER_UNIT = 1
        const val UNIT_WATER_METER = "UNIT_WATER_METER"

        /**
         * Stores the unit under UNIT_WATER_METER, which onViewCreated reads back with !!, so a
         * fragment created without this factory throws on its first view.
         */
        fun start(unitWaterMeter: UnitWaterMeter): WaterMeterHistoryFragment {
            return WaterMeterHistoryFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(UNIT_WATER_METER, unitWaterMeter)
                }
            }
        }
    }

    // Created once per fragment instance and attached to the RecyclerView only when there is
    // history to show.
    private val waterMeterHistoryAdapter = WaterMeterHistoryAdapter()
    private lateinit var unitWaterMeter: UnitWaterMeter


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_water_meter_history,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        unitWaterMeter = arguments?.getParcelable<UnitWaterMeter>(UNIT_WATER_METER)!!

        // Empty histories skip setupChart, so the chart is never configured and no tab listener is
        // attached for this view.
        if (unitWaterMeter.histories.isEmpty()) {
            showNoData()
        } else {
            rvWaterMeterHistory.layoutManager =
                LinearLayoutManager(rvWaterMeterHistory.context, LinearLayoutManager.VERTICAL, false)
            rvWaterMeterHistory.adapter = waterMeterHistoryAdapter
            waterMeterHistoryAdapter.setData(unitWaterMeter.histories, BAHT)
            setupChart()
        }
    }

    override fun onResume() {
        super.onResume()

        // For an empty history the no-data state is applied again on every resume. Otherwise tab 0
        // is usually already selected, so the call reaches onTabReselected, which forwards to
        // onTabSelected.
        if (unitWaterMeter.histories.isEmpty()) {
            showNoData()
        } else {
            tabMenu.selectTab(tabMenu.getTabAt(0))
            scrollLayout.scrollTo(0, 0)
        }
    }


    private fun onTabSelect() {
        tabMenu.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The layout's first tab is selected from the start, so selecting it again comes here.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.let { onTabSelected(it) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab positions are matched against BAHT and WATER_UNIT, so the layout must keep
                // the baht tab first and the water unit tab second. Any other position changes
                // nothing.
                when (tab.position) {
                    BAHT -> {
                        tvUnitLabel.text = resources.getString(R.string.price_unit)
                        waterMeterHistoryAdapter.setData(unitWaterMeter.histories, BAHT)
                        if (unitWaterMeter.histories.isNotEmpty()) {
                            bindChart(BAHT)
                        }
                    }
                    WATER_UNIT -> {
                        tvUnitLabel.text = resources.getString(R.string.water_unit)
                        waterMeterHistoryAdapter.setData(unitWaterMeter.histories, WATER_UNIT)
                        if (unitWaterMeter.histories.isNotEmpty()) {
                            bindChart(WATER_UNIT)
                        }
                    }
                }
            }

        })

        // Reselects the first tab after the listener is attached so it fires for tab 0, binding baht
        // data a second time after setupChart already did.
        tabMenu.selectTab(tabMenu.getTabAt(0))
    }

    // Builds one line point and one bar per history item at x equal to its index, using amount for
    // BAHT and unit for any other type, with null read as 0. For example, amounts [120.5, null]
    // give points (0, 120.5) and (1, 0), which line up with the index labels set in setupChart.
    fun bindChart(typeChart: Int) {
        val data = CombinedData()

        val listLineData = ArrayList<Entry>()
        val listBardata = ArrayList<BarEntry>()

        if (typeChart == BAHT) {
            unitWaterMeter.histories.forEachIndexed() { index, data ->
                listLineData.add(Entry(index.toFloat(), (data.amount ?: 0.0).toFloat()))
                listBardata.add(BarEntry(index.toFloat(), (data.amount ?: 0.0).toFloat()))
            }
        } else {
            unitWaterMeter.histories.forEachIndexed() { index, data ->
                listLineData.add(Entry(index.toFloat(), (data.unit ?: 0.0).toFloat()))
                listBardata.add(BarEntry(index.toFloat(), (data.unit ?: 0.0).toFloat()))
            }
        }
        data.setData(generateLineData(listLineData, typeChart))
        // generateBarData also sets the chart's x-axis range as a side effect, so the range
        // follows the current entry count each time the chart is bound.
        data.setData(generateBarData(listBardata))

        chart.clear()
        chart.data = data

    }


    private fun setupChart() {
        // Labels follow list order, so label i names the entry that bindChart places at x = i.
        val labelArray = unitWaterMeter.histories.map { model ->
            model.chartLabel.toString()
        }

        val labels = labelArray.toTypedArray()

        chart.description.isEnabled = false
        chart.setDrawGridBackground(false)
        chart.setDrawBarShadow(false)
        chart.setPinchZoom(false)
        chart.setScaleEnabled(false)
        chart.setTouchEnabled(false)
        chart.legend.isEnabled = false
        // Offsets are left, top, right and bottom in pixels; the larger bottom value leaves room
        // for the 16f x-axis labels.
        chart.setViewPortOffsets(20f, 50f, 20f, 100f)
        chart.setNoDataTextColor(Color.parseColor("#000000"))


        // This axis is hidden but still sets the scale, because both data sets depend on LEFT.
        // With a minimum of 0, bars start at zero, and a 20 percent top space leaves headroom for
        // the line's value text.
        chart.axisLeft.apply {
            isEnabled = false
            setDrawGridLines(false)
            setDrawLabels(false)
            axisMinimum = 0f
            spaceTop = 20f
        }

        chart.axisRight.apply {
            isEnabled = false
            setDrawGridLines(false)
            setDrawLabels(false)

        }

        chart.xAxis.apply {
            setDrawGridLines(false)
            position = XAxis.XAxisPosition.BOTTOM
            textSize = 16f
            valueFormatter = IndexAxisValueFormatter(labels)
            textColor = resources.getColor(R.color.paletteGray600)
            typeface = ResourcesCompat.getFont(requireContext(), R.font.font_regular)
            // A granularity of 1 gives at most one label per whole index, so
            // IndexAxisValueFormatter never receives fractional positions between entries.
            granularity = 1f
            axisLineWidth = 1.5f
            axisLineColor = resources.getColor(R.color.paletteGrey50)
        }

        // Bars are drawn first so the line and its circles stay on top of them.
        chart.drawOrder = arrayOf(
            CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        )

        chart.animateXY(200, 800)

        bindChart(BAHT)
        onTabSelect()
    }

    // Builds the single line set that carries the visible value text. It uses
    // CustomValueNonDecimalFormat for WATER_UNIT and CustomValue2DecimalFormat for any other type.
    private fun generateLineData(listData: ArrayList<Entry>, typeChart: Int): LineData {
        val data = LineData()

        val set = LineDataSet(listData, "Line DataSet")
        set.color = resources.getColor(R.color.paletteBlue900)
        set.lineWidth = 2f
        set.setCircleColor(resources.getColor(R.color.paletteBlue900))
        set.circleRadius = 5f
        set.setCircleHoleRadius(2.5f)
        set.setCircleHoleColor(Color.WHITE)
        set.fillAlpha = 100
        set.setDrawCircles(true)
        set.setDrawFilled(false)
        set.setDrawValues(true)
        set.isHighlightEnabled = false
        set.fillColor = Color.rgb(255, 255, 255)
        // The horizontal Bezier mode curves the line between points while each point keeps its x
        // position, so circles stay centred over their bars.
        set.mode = LineDataSet.Mode.HORIZONTAL_BEZIER

        set.valueTextSize = 10f
        set.valueTextColor = resources.getColor(R.color.paletteBlue600)


        set.axisDependency = YAxis.AxisDependency.LEFT

        if (typeChart == WATER_UNIT) {
            set.valueFormatter = CustomValueNonDecimalFormat()
        } else {
            set.valueFormatter = CustomValue2DecimalFormat()
        }


        data.addDataSet(set)

        return data
    }

    private fun generateBarData(listData: ArrayList<BarEntry>): BarData {
        val set = BarDataSet(listData, "Bar 1")
        // Pads the x range by half a unit on each side so the edge bars, centred on their index,
        // are not cut off; with four entries the axis runs from -0.5 to 3.5.
        chart.xAxis.axisMinimum = set.xMin - 0.5f
        chart.xAxis.axisMaximum = set.xMax + 0.5f
        set.setDrawValues(false)
        set.color = resources.getColor(R.color.paletteBlue600)
        set.axisDependency = YAxis.AxisDependency.LEFT
        val barData = BarData(set)
        barData.barWidth = 0.7f

        // Width depends on the entry count: 6 or more keep 0.7, 3 to 5 get 0.4, and fewer than 3
        // get 0.5 because the second check overrides the first. For example, 2 entries first get
        // 0.4 and then 0.5.
        if (listData.size < 6) barData.barWidth = 0.4f
        if (listData.size < 3) barData.barWidth = 0.5f

        barData.setDrawValues(false)

        return barData
    }

    // Hides the tab and scroll containers instead of removing them, so the layout keeps its space,
    // and shows the no-data text in their place.
    fun showNoData() {
        tabLayout.invisible()
        scrollLayout.invisible()
        tvNoData.show()
    }
}
