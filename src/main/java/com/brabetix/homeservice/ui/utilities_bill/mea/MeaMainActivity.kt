/*
 * Shows one electricity account's screen: the bill amount and due date, up to three announcements,
 * and a combined bar and line chart of billing history that switches between units and baht by
 * tab. The contract account, unit id and title arrive as intent extras and are passed to the
 * presenter, which holds the loaded billing, history and messages that the screen's click handlers
 * read back. The remaining View overrides draw that data. setupChart must run before any tab
 * switch, because it styles the chart, fixes the month labels and only then registers the tab
 * listener.
 */
package com.brabetix.homeservice.ui.utilities_bill.mea

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.core.content.res.ResourcesCompat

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
import com.brabetix.homeservice.component.DialogConfirm
import com.brabetix.homeservice.model.api.utilities.mea.MeaBilling
import com.brabetix.homeservice.model.api.utilities.mea.MeaHistory
import com.brabetix.homeservice.model.api.utilities.mea.MeaMessage
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.utilities_bill.mea.announcement.MeaAnnouncementActivity
import com.brabetix.homeservice.ui.utilities_bill.mea.announcement.MeaAnnouncementAdapter
import com.brabetix.homeservice.ui.utilities_bill.mea.payment.MeaPaymentDialogFragment
import com.brabetix.homeservice.ui.utilities_bill.mea.setting.MeaSettingActivity
import com.brabetix.homeservice.util.convertTimeUtcToLocal
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.reportDMYLong
import com.brabetix.homeservice.util.setBackToolbarWithBackground
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.toArrayList
import com.brabetix.homeservice.util.toCurrencyFormatBahtInFrontOfText
import com.brabetix.homeservice.util.toLocaleDate

import java.text.DateFormatSymbols
import java.util.Locale

import kotlinx.android.synthetic.main.activity_mea_main.*
import org.koin.androidx.scope.currentScope

/**
 * The presenter is injected from the Koin scope tied to this activity.
 */
class MeaMainActivity: BaseV2Activity<MeaMainContract.View, MeaMainContract.Presenter>(), MeaMainContract.View {
    override val mPresenter: MeaMainContract.Presenter by currentScope.inject()

    companion object {
        const val UNIT_ID = "UNIT_ID"
        const val CONTRACT_ACCOUNT = "CONTRACT_ACCOUNT"
        const val TITLE = "TITLE"
        // ELECTRIC_UNIT and BAHT are tab positions and also the chart type passed to bindChart and
        // generateLineData, so the tab order in the layout must match these values.
        const val ELECTRIC_UNIT = 0
        const val BAHT = 1

        // The extras are read back in onCreate and onOptionsItemSelected; a missing extra becomes
        // an empty string there.
        fun start(activity: Activity, contractAccount: String, unitId: String, title: String){
            val intent = Intent(activity, MeaMainActivity::class.java)
            intent.putExtra(CONTRACT_ACCOUNT, contractAccount)
            intent.putExtra(UNIT_ID, unitId)
            intent.putExtra(TITLE, title)
            activity.startActivity(intent)
        }
    }

    /**
     * A tapped announcement opens the detail screen with only the presenter messages whose
     * messageId matches it, so duplicates of that id all appear.
     */
    private val mMeaAnnouncementAdapter = MeaAnnouncementAdapter {
        MeaAnnouncementActivity.start(this, mPresenter.message.filter { c-> c.messageId == it.messageId }.toArrayList(), getString(R.string.notification))
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mea_main)

        val title = intent.getStringExtra(TITLE) ?: ""
        setBackToolbarWithBackground(this, title, false, "#FFFFFF")

        // Opens the full presenter message list, not just the three shown here.
        tvAll.setOnClickListener {
          MeaAnnouncementActivity.start(this, mPresenter.message, getString(R.string.notification_list))

        }

        // Both payment buttons open the same dialog with the presenter's current contract account
        // and billing; only the mode string, "BARCODE" or "QR", differs.
        barcodeButtonAction.setOnClickListener {
            MeaPaymentDialogFragment.newInstance(mPresenter.ca, mPresenter.billing, "BARCODE").show(supportFragmentManager, "MeaPaymentDialogFragment")
        }

        qrButtonAction.setOnClickListener {
            MeaPaymentDialogFragment.newInstance(mPresenter.ca, mPresenter.billing, "QR").show(supportFragmentManager, "MeaPaymentDialogFragment")
        }

        val unitId = intent.getStringExtra(UNIT_ID) ?: ""
        val ca = intent.getStringExtra(CONTRACT_ACCOUNT) ?: ""
        // init must come before fetchApi so the presenter has the unit id and contract account for
        // its requests.
        mPresenter.init(unitId, ca)
        mPresenter.fetchApi()
    }

    @SuppressLint("SetTextI18n")
    private fun onTabSelect() {
        // Each tab redraws the chart from the presenter's history; an empty history leaves the
        // current chart in place.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                when(tab.position) {
                    ELECTRIC_UNIT -> {
                        if (mPresenter.history.isNotEmpty()) {
                            bindChart(mPresenter.history, ELECTRIC_UNIT)
                        }
                    }

                    BAHT -> {
                        if (mPresenter.history.isNotEmpty()) {
                            bindChart(mPresenter.history, BAHT)
                        }
                    }
                }
            }

            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }

        })
        // Selecting BAHT here matches the chart already drawn by setupChart; if that tab is
        // already selected, only onTabReselected fires, which does nothing.
        tabLayout.selectTab(tabLayout.getTabAt(BAHT))
    }

    @SuppressLint("SetTextI18n")
    override fun bindBilling(billing: MeaBilling) {
        // The due date is parsed with the pattern "yyyy-MM-dd'T'HH:mm:ss" as UTC and shown in
        // local time; a null or empty date leaves the previous text unchanged.
        if(!billing.dueDate.isNullOrEmpty()){
            tvDueDate.text = getString(R.string.mea_due_date)+ " " + billing.dueDate?.let { convertTimeUtcToLocal(it,"yyyy-MM-dd'T'HH:mm:ss") }?.toLocaleDate()?.reportDMYLong()

        }
        // A null amount gives an empty label; otherwise a space is inserted after each baht sign,
        // so "฿" followed by the amount becomes "฿ " followed by the amount.
        tvAccruedPrice.text = billing.amount?.toCurrencyFormatBahtInFrontOfText().orEmpty().replace("฿","฿ ")
        tvCa.text = mPresenter.ca

    }

    override fun bindAnnouncement( announcementList: ArrayList<MeaMessage>) {
        // INVISIBLE rather than GONE keeps tvAll's space in the layout.
        if(announcementList.isEmpty()){
            tvNoData.visibility = View.VISIBLE
            tvAll.visibility = View.INVISIBLE
        }else{
            // At most three messages are listed; with five, only indices 0 to 2 are shown.
            if(announcementList.size <= 3 ){
                mMeaAnnouncementAdapter.setData(announcementList, true)
            }else {
                mMeaAnnouncementAdapter.setData(
                    announcementList.subList(0, 3).toArrayList(),
                    true
                )
            }
        }

        // The adapter is attached even when the list is empty.
        listAnnouncement.adapter = mMeaAnnouncementAdapter

    }

    override fun bindChart(history: ArrayList<MeaHistory>, typeChart: Int) {
        val data = CombinedData()

        val lineEntries = ArrayList<Entry>()
        val barEntries = ArrayList<BarEntry>()

        // The BAHT tab plots amounts; any other value, including
        // ELECTRIC_UNIT, plots units. A null amount or unit is drawn as 0.
        if(typeChart ==BAHT) {
            // The history index is the x value, so three records give x = 0, 1 and 2, which
            // IndexAxisValueFormatter maps to the month labels built in setupChart; both lists
            // therefore need the same order.
            history.forEachIndexed { index, mea ->
                lineEntries.add(Entry(index.toFloat(), mea.amount?.toFloat() ?: 0f))
                barEntries.add(BarEntry(index.toFloat(), mea.amount?.toFloat() ?: 0f))
            }

        }else{
            history.forEachIndexed { index, mea ->
                lineEntries.add(Entry(index.toFloat(), mea.unit?.toFloat() ?: 0f))
                barEntries.add(BarEntry(index.toFloat(), mea.unit?.toFloat() ?: 0f))
            }
        }

        data.setData(generateLineData(lineEntries, typeChart))
        data.setData(generateBarData(barEntries))

        // Clearing first drops the previous tab's data before the new combined data is set.
        chart.clear()
        chart.data = data
    }

    override fun setupChart(history: ArrayList<MeaHistory>) {
        val months = DateFormatSymbols(Locale.getDefault()).shortMonths
        // Months are 1-based, so month 3 gives shortMonths[2], the third short month name in the
        // device locale; each record needs a month from 1 to 12.
        val valueMonth = history.map { months[it.month?.minus(1)!!] }.toTypedArray()
        chart.description.isEnabled = false
        chart.setDrawGridBackground(false)
        chart.setDrawBarShadow(false)
        chart.setPinchZoom(false)
        chart.setScaleEnabled(false)
        // With touch, zoom and scaling off, the chart is display-only.
        chart.setTouchEnabled(false)

        chart.legend.isEnabled = false
        chart.setViewPortOffsets(20f,75f,20f,0f)
        chart.setNoDataTextColor(Color.parseColor("#000000"))

        val yAxisLeft = chart.axisLeft
        yAxisLeft.isEnabled = false
        yAxisLeft.setDrawGridLines(false)
        yAxisLeft.setDrawLabels(false)
        // Leaves 20 percent headroom above the tallest value so the line's value labels fit.
        yAxisLeft.spaceTop = 20f

        val yAxisRight = chart.axisRight
        yAxisRight.isEnabled = false
        yAxisRight.setDrawGridLines(false)
        yAxisRight.setDrawLabels(false)

        val xAxis = chart.xAxis
        xAxis.setDrawGridLines(false)
        xAxis.position = XAxis.XAxisPosition.TOP
        xAxis.textSize = 16f
        xAxis.valueFormatter = IndexAxisValueFormatter(valueMonth)
        xAxis.textColor = Color.parseColor("#8C8C8C")
        xAxis.typeface = ResourcesCompat.getFont(this, R.font.font_regular)
        // A granularity of 1 keeps one label per history index and no labels between indices.
        xAxis.granularity = 1f
        // Bars are drawn first so the line and its value labels sit on top.
        chart.drawOrder = arrayOf(
                CombinedChart.DrawOrder.BAR,
                CombinedChart.DrawOrder.LINE
        )
        chart.animateXY(200, 800)
        // The first drawing always uses baht, which is also the tab selected next.
        if(history.isNotEmpty()) {
            bindChart(history, BAHT)
        }
        onTabSelect()
    }

    private fun generateLineData(listData: ArrayList<Entry>, typeChart: Int): LineData {
        val d = LineData()

        val set = LineDataSet(listData, "Line DataSet")
        set.color = Color.parseColor("#FFB700")
        set.lineWidth = 2f
        set.setCircleColor(Color.parseColor("#FFB700"))
        set.circleRadius = 5f
        set.circleHoleRadius = 2.5f
        set.setCircleHoleColor(Color.WHITE)
        set.fillAlpha = 100
        set.setDrawCircles(true)
        set.setDrawFilled(false)
        set.setDrawValues(true)
        set.isHighlightEnabled = false
        set.fillColor = Color.rgb(255, 255, 255)
        set.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        set.valueTextSize = 10f
        set.valueTextColor = Color.parseColor("#000000")
        // Line and bars both use the left axis, so they share one scale even though both y axes
        // are hidden.
        set.axisDependency = YAxis.AxisDependency.LEFT
        // The ELECTRIC_UNIT chart uses CustomValueNonDecimalFormat for its value labels; every
        // other type uses CustomValue2DecimalFormat.
        if(typeChart == ELECTRIC_UNIT) {
            set.valueFormatter = CustomValueNonDecimalFormat()
        }else{
            set.valueFormatter = CustomValue2DecimalFormat()
        }

        d.addDataSet(set)
        return d
    }

    private fun generateBarData(listData: ArrayList<BarEntry>): BarData {
        // With a bar width of 0.7, each bar spans 0.35 on each side of its index, so padding the x
        // axis by 0.45 leaves 0.1 beyond the outer bars; six entries give an axis from -0.45 to
        // 5.45.
        val modify = 0.45f

        val barDataSet = BarDataSet(listData, "Bar 1")

        chart.xAxis.axisMinimum = barDataSet.xMin - modify
        chart.xAxis.axisMaximum = barDataSet.xMax + modify
        barDataSet.setDrawValues(false)
        barDataSet.color = resources.getColor(R.color.mea_color_theme)
        barDataSet.axisDependency = YAxis.AxisDependency.LEFT

        val set = barDataSet

        val d = BarData(set)

        d.barWidth = 0.7f
        d.setDrawValues(false)
        return d
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home -> onBackPressed()
            // Settings receives the same title extra and the presenter's unit id and contract
            // account.
            R.id.action_settings -> MeaSettingActivity.start(this, mPresenter.unitId ,  intent.getStringExtra(TITLE) ?: "",  mPresenter.ca)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_settings, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showError(message: String) {
        // The message is looked up through getAppMessagePreferences, and its "title" and "message"
        // keys fill the dialog.
        val message = getAppMessagePreferences(message, true)
        DialogConfirm(this, message.get("title").toString() ,message.get("message").toString(), false, getString(R.string.cancel),getString(R.string.ok)).start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result of 1 from the settings screen closes this screen as well.
        if(requestCode == MeaSettingActivity.MEA_SETTING && resultCode == 1){
            finish()
        }
    }
}
