/*
 * Sets up an MPAndroidChart LineChart with a fixed look and fills it with line data sets.
 * LineChartBuilder styles the chart as soon as it is constructed. Chained createDataSet calls then
 * collect data sets and x-axis labels. build() hands the chart and data-set list to
 * LineChartHelper, whose init draws them at once. drawChart can later redraw every set or a chosen
 * subset by index, and CustomMarkerView shows the y value of a touched entry.
 */
package com.brabetix.homeservice.ui.meter

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.MPPointF
import com.brabetix.homeservice.R

class LineChartHelper (builder: LineChartBuilder) {

    private val mContext = builder.mContext
    private val mChart = builder.mChart
    /**
     * This is the same list object the builder filled, so sets added to the builder after build()
     * appear only on a later drawChart call.
     */
    private val mDataSets = builder.mDataSets

    init {
        // Because drawing happens here, every createDataSet call must come before build() for its
        // set to show right away.
        drawChart()
    }

    fun drawChart() {
        val data = LineData(mDataSets)
        // Lets the user drag the content up to 80 dp past the horizontal edges.
        mChart.viewPortHandler.setDragOffsetX(80f)
        mChart.data = data
        // Without invalidate() the new data would only appear on the view's next redraw.
        mChart.invalidate()
    }

    /**
     * Shows only the data sets at the given indexes of mDataSets, in the order passed; e.g.
     * drawChart(1, 0) adds the second set before the first. Each index must be below the number of
     * createDataSet calls, or the lookup throws IndexOutOfBoundsException. With no arguments the
     * chart gets an empty LineData.
     */
    fun drawChart(vararg chartOrder: Int) {
        val dataSet = arrayListOf<ILineDataSet>()
        chartOrder.forEach {
            dataSet.add(mDataSets[it])
        }
        val data = LineData(dataSet)
        mChart.viewPortHandler.setDragOffsetX(80f)
        mChart.data = data
        mChart.invalidate()
    }

    /**
     * markerRes, when given, is a layout resource for the touch marker; null leaves the chart
     * without one.
     */
    class LineChartBuilder(val mContext: Context, val mChart: LineChart, val markerRes: Int? = null) {

        private val mTypeface = Typeface.create(ResourcesCompat.getFont(mContext, R.font.font_regular), Typeface.NORMAL)
        val mDataSets = arrayListOf<ILineDataSet>()
        val mXLabels: MutableList<String> = arrayListOf()

        init {
            with(mChart) {
                // Renders the chart in a software layer.
                setHardwareAccelerationEnabled(false)
                axisRight.isEnabled = false
                axisRight.setDrawAxisLine(false)
                axisRight.setDrawGridLines(false)
                // Both y axes are hidden, yet the left axis minimum of 0 still pins the plot's
                // bottom to zero for data sets on the default left axis.
                axisLeft.isEnabled = false
                axisLeft.setDrawAxisLine(false)
                axisLeft.setDrawGridLines(false)
                axisLeft.axisMinimum = 0f
                xAxis.setDrawAxisLine(false)
                xAxis.setDrawGridLines(false)
                // With the default granularity of 1, x labels fall on whole indexes, matching
                // positions in mXLabels.
                xAxis.isGranularityEnabled = true
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                xAxis.typeface = mTypeface
                // An empty description text hides the chart's default description label.
                description = Description().apply { text = "" }
                legend.isEnabled = false
                setPinchZoom(false)
                isDoubleTapToZoomEnabled = false
                markerRes?.let {
                    marker = CustomMarkerView(mContext, it)
                }
                setNoDataText(mContext.getString(R.string.no_data))
            }
        }

        /**
         * Each call appends its labels to the shared mXLabels and its set to mDataSets, then
         * returns the builder for chaining. Labels from several calls are concatenated: after
         * calls with ["Jan","Feb"] and ["Mar"], x index 2 shows "Mar".
         */
        fun createDataSet(entries: List<Entry>, xLabels: List<String>, lineColor: Int, fillLineDrawable: Drawable, highlightColor: Int): LineChartBuilder {
            mXLabels.addAll(xLabels)
            val dataSet = LineDataSet(entries, "").apply {
                color = lineColor
                lineWidth = 2.5f
                setDrawFilled(true)
                fillDrawable = fillLineDrawable
                mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                highLightColor = highlightColor
                setDrawValues(false)
                setDrawCircles(false)
            }
            // Replaced on every call, but each replacement reads the same mXLabels. x values are
            // truncated, so 1.7 maps to index 1, and an index past the list gives an empty label.
            mChart.xAxis.valueFormatter = object : IndexAxisValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return mXLabels.getOrNull(value.toInt()) ?: ""
                }
            }
            mDataSets.add(dataSet)
            return this
        }

        fun build(): LineChartHelper {
            return LineChartHelper(this)
        }

    }

    /**
     * The marker layout is searched for a TextView with id textValue from com.plus.app.R; if none
     * is found, the marker draws without the value text.
     */
    class CustomMarkerView(context: Context, markerRes: Int) : MarkerView(context, markerRes) {

        private var mOffset: MPPointF? = null
        private val mTextValue: TextView? = findViewById(com.plus.app.R.id.textValue)

        override fun refreshContent(e: Entry?, highlight: Highlight?) {
            // Set before super.refreshContent, which in MarkerView measures and lays out the view
            // so the new text size is taken into account.
            mTextValue?.text = e?.y.toString()
            super.refreshContent(e, highlight)
        }

        override fun getOffset(): MPPointF {
            // Computed once from the size at first use and then cached; later size changes of the
            // marker do not update it.
            if (mOffset == null) {
                // center the marker horizontally, above the entry
                mOffset = MPPointF(-(width / 2).toFloat(), -height.toFloat())
            }
            return mOffset as MPPointF
        }
    }
}
