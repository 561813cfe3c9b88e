/*
 * Runs the utilities presenters, the utilities menu screens and the energy widget against the test
 * backend server, using the real repositories and Retrofit. Each fake view extends Silent, which
 * turns any presenter error into a test failure, and records only the callbacks that the test
 * checks. Presenters answer asynchronously, so every check polls with await, which idles the main
 * looper until a condition holds or 10 seconds pass. Within one test the server keeps its state
 * across steps, so a contract registered by one presenter is the one that the next presenter reads
 * and deletes. Each test gets a fresh server from setUp, which tearDown stops together with Koin.
 */
package com.brabetix.homeservice.ui.utilities_bill

import android.content.Context
import android.os.Looper
import com.brabetix.homeservice.data.network.AppInterceptor
import com.brabetix.homeservice.data.network.OkHttpBuilder
import com.brabetix.homeservice.data.network.RetrofitBuilder
import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.data.network.auth.MEAService
import com.brabetix.homeservice.data.network.auth.SmartMeterService
import com.brabetix.homeservice.data.network.auth.WaterMeterService
import com.brabetix.homeservice.data.repository.mea.MeaRepositoryImpl
import com.brabetix.homeservice.data.repository.meter.SmartMeterRepositoryImpl
import com.brabetix.homeservice.data.repository.water_meter.WaterMeterRepositoryImpl
import com.brabetix.homeservice.model.Home
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.meter.MeterIncident
import com.brabetix.homeservice.model.api.meter.electric.SmartElectricMeterDetail
import com.brabetix.homeservice.model.api.meter.electric.SmartElectricMeterOverAll
import com.brabetix.homeservice.model.api.utilities.mea.MeaBilling
import com.brabetix.homeservice.model.api.utilities.mea.MeaHistory
import com.brabetix.homeservice.model.api.utilities.mea.MeaMessage
import com.brabetix.homeservice.model.api.utilities.water_meter.UnitWaterMeter
import com.brabetix.homeservice.ui.base.BaseView
import com.brabetix.homeservice.ui.electric.mea.login.MeaElectricLoginContract
import com.brabetix.homeservice.ui.electric.mea.login.MeaElectricLoginPresenter
import com.brabetix.homeservice.ui.electric.mea.setting.MeaElectricSettingContract
import com.brabetix.homeservice.ui.electric.mea.setting.MeaElectricSettingPresenter
import com.brabetix.homeservice.ui.meter.electric.SmartElectricMeterContract
import com.brabetix.homeservice.ui.meter.electric.SmartElectricMeterPresenter
import com.brabetix.homeservice.ui.meter.water.SmartWaterMeterContract
import com.brabetix.homeservice.ui.meter.water.SmartWaterMeterPresenter
import com.brabetix.homeservice.ui.utilities_bill.mea.MeaMainContract
import com.brabetix.homeservice.ui.utilities_bill.mea.MeaMainPresenter
import com.brabetix.homeservice.ui.utilities_bill.mea.register.MeaRegisterContract
import com.brabetix.homeservice.ui.utilities_bill.mea.register.MeaRegisterPresenter
import com.brabetix.homeservice.ui.utilities_bill.mea.setting.MeaSettingContract
import com.brabetix.homeservice.ui.utilities_bill.mea.setting.MeaSettingPresenter
import com.brabetix.homeservice.ui.utilities_bill.water_meter.WaterMeterMainContract
import com.brabetix.homeservice.ui.utilities_bill.water_meter.WaterMeterMainPresenter
import com.brabetix.homeservice.ui.utilities_bill.water_meter.WaterMeterMainActivity
import com.google.android.material.tabs.TabLayout
import androidx.lifecycle.LiveData
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import android.app.Activity
import android.app.AlertDialog
import android.widget.EditText
import android.widget.TextView
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.partner.mea.Consent
import com.brabetix.homeservice.model.api.partner.mea.MEAInfo
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.ui.awaitShown
import com.brabetix.homeservice.ui.electric.mea.MEAElectricMainContract
import com.brabetix.homeservice.ui.electric.mea.MEAElectricMainPresenter
import com.brabetix.homeservice.ui.screenShows
import com.brabetix.homeservice.ui.tapShown
import com.brabetix.homeservice.ui.texts
import com.brabetix.homeservice.ui.utilities_bill.mea.MeaMainActivity
import com.brabetix.homeservice.ui.utilities_bill.mea.setting.MeaSettingActivity
import com.brabetix.homeservice.ui.utilities_bill.mea.register.MeaRegisterActivity
import com.fenriria.energysdk.R as EnergyR
import com.fenriria.energysdk.common.MEAEnergyWidgetCallback
import com.fenriria.energysdk.widget.MEAEnergyWidget
import org.json.JSONArray
import org.robolectric.Robolectric
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.brabetix.homeservice.start.MainThreadRetrofitPlatform
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.github.mikephil.charting.charts.CombinedChart
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.BackendServer

/** The utilities jobs: presenters with their real repositories against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class UtilitiesBillsTest {
    /**
     * A new server for each test, started in setUp and stopped in tearDown.
     */
    private lateinit var server: BackendServer
    /**
     * Holds the shared OkHttp client with the app's interceptor, plus the Gson and RxJava2
     * adapters used by the Rx-based services.
     */
    private lateinit var builder: RetrofitBuilder

    @Before
    fun setUp() {
        server = BackendServer.start()
        // The application context is cast to Context for OkHttpBuilder, and AppInterceptor is
        // added to every request made through this builder.
        builder = RetrofitBuilder(OkHttpBuilder(RuntimeEnvironment.getApplication() as Context, AppInterceptor()).build(),
                GsonConverterFactory.create(), RxJava2CallAdapterFactory.create())
    }

    @After
    fun tearDown() {
        // The server is stopped before Koin, so nothing is left listening if stopKoin throws.
        server.stop()
        stopKoin()
    }

    /**
     * Polls done every 10 ms and idles the main looper each time, so posted callbacks and LiveData
     * updates run; once 10 000 ms have passed it fails with "timed out". done is checked before
     * the deadline, so a condition that already holds returns at once.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Reuses the shared OkHttp client but swaps in the coroutine call adapter, because the
     * smart-meter service is built for it rather than for RxJava2.
     */
    private fun meters() = SmartMeterRepositoryImpl(RetrofitBuilder(builder.okHttpClient, GsonConverterFactory.create(),
            CoroutineCallAdapterFactory()).build<SmartMeterService>(server.baseUrl()))

    /**
     * Keeps the data of the latest SUCCESS value and returns a reader for it, which gives null
     * until one arrives; LOADING and ERROR values leave the last data as it was, and the observer
     * stays registered for the rest of the test.
     */
    private fun <T> LiveData<Resource<T>>.loaded(): () -> T? {
        var data: T? = null
        observeForever { if (it.status == Resource.State.SUCCESS) data = it.data }
        return { data }
    }

    /**
     * Builds a fresh repository for every presenter, with fixed key and client strings; all of
     * them talk to the same server, so state written in one step is read in the next.
     */
    private fun mea() = MeaRepositoryImpl("key", "client", builder.build<MEAService>(server.baseUrl()))

    /**
     * Base for the fake views. The analytics calls do nothing, and showError throws AssertionError
     * so that any error reported by a presenter fails the test at the point where it happens.
     */
    private abstract class Silent : BaseView {
        override fun sendScreenView(screenName: String) {}
        override fun sendEvent(category: String, action: String, label: String?, logVersion: String, vararg optionalProp: Pair<String, String>) {}
        override fun showError(message: String): Unit = throw AssertionError(message)
        open fun showLoading() {}
        open fun hideLoading() {}
    }

    @Test
    fun contractRegisteredThenBillHistoryAndMessagesThenUnlinked() {
        var home = false
        val register = MeaRegisterPresenter(mea()).apply {
            attachView(object : Silent(), MeaRegisterContract.View {
                override fun fillCA(ca: String) {}
                override fun navigateToMeaHome() { home = true }
                override fun showDialogScanFailed() {}
            })
            // init sets the unit, then the contract account ID is put on ca before createCA sends
            // it; navigateToMeaHome is the success signal that await waits for.
            init("unit-b205")
            ca.contractAccountId = "987654321"
            createCA()
        }
        await { home }
        // The presenter keeps the created contract, whose ID is then handed to the bill screen's
        // presenter.
        assertEquals("987654321", register.contract.contractAccountId)

        var bill: MeaBilling? = null
        var chart: List<MeaHistory>? = null
        var messages: List<MeaMessage>? = null
        MeaMainPresenter(mea()).apply {
            attachView(object : Silent(), MeaMainContract.View {
                override fun setupChart(history: ArrayList<MeaHistory>) { chart = history }
                override fun bindChart(history: ArrayList<MeaHistory>, typeChart: Int) {}
                override fun bindBilling(billing: MeaBilling) { bill = billing }
                override fun bindAnnouncement(announcementList: ArrayList<MeaMessage>) { messages = announcementList }
            })
            // Given the account registered above, so the bill, the chart and the messages all
            // belong to the contract just created.
            init("unit-b205", register.contract.contractAccountId!!)
            fetchApi()
        }
        // All three callbacks are awaited because they arrive independently of each other.
        await { bill != null && chart != null && messages != null }
        assertEquals(2410.4, bill!!.amount!!, 0.001)
        // The chart history covers months 1 to 6 in order.
        assertEquals(listOf(1, 2, 3, 4, 5, 6), chart!!.map { it.month })
        assertEquals(listOf("msg-1", "msg-2"), messages!!.map { it.messageId })

        var unlinked = false
        MeaSettingPresenter(mea()).apply {
            attachView(object : Silent(), MeaSettingContract.View {
                override fun navigateToMeaRegister() { unlinked = true }
            })
            init("unit-b205")
            deleteCA()
        }
        await { unlinked }
        // After deleteCA the unit's contract record on the server holds no objectId member, which
        // is how the unlink is checked.
        assertNull(server.get("meter/mea/units/unit-b205/contract")!!.asJsonObject["data"].asJsonObject["objectId"])
    }

    @Test
    fun scannedBillGivesTheContractAccount() {
        // The bare nine digits and the four-line bill code both fill 012345678, which in the bill
        // code is the first nine characters of its second line. Text that is neither fills an
        // empty string and counts as the one failed scan.
        val (filled, failed) = scan("012345678", "|099400016510001\r012345678901234\r000000000000\r241050", "not a bill")
        assertEquals(listOf("012345678", "012345678", ""), filled)
        assertEquals(1, failed)
    }

    @Test
    fun scannedFourLineCodeWithAShortSecondLineGivesNoContractAccount() {
        // The second line has only four characters, fewer than the nine the account needs, so the
        // repository gives an empty string and the presenter both fills it and reports a failed
        // scan.
        val code = "|099400016510001\r1234\r000000000000\r241050"
        assertEquals("", mea().getCAFromQRCode(code))
        val (filled, failed) = scan(code)
        assertEquals(listOf(""), filled)
        assertEquals(1, failed)
    }

    @Test
    fun waterMetersCarryTheirOwnHistoriesAndNoneShowsNoData() {
        var meters: List<UnitWaterMeter>? = null
        var noData = 0
        // One view serves both presenters below, so noData keeps counting across them.
        val view = object : Silent(), WaterMeterMainContract.View {
            override fun bindData(unitMeter: MutableList<UnitWaterMeter>) { meters = unitMeter }
            override fun showNoData() { noData++ }
        }
        val repository = WaterMeterRepositoryImpl(builder.build<WaterMeterService>(server.baseUrl()))
        // unit-a101 has two meters, and the second has no history; each meter carries its own
        // list.
        WaterMeterMainPresenter(repository).apply { attachView(view); init("unit-a101"); fetchApi() }
        await { meters != null }
        assertEquals(listOf("WM-1001", "WM-1002"), meters!!.map { it.detail.meterNo })
        assertEquals(listOf("April 2024", "May 2024", "June 2024"), meters!![0].histories.map { it.tableLabel })
        assertEquals(0, meters!![1].histories.size)

        // unit-b205 has no meters, so showNoData is awaited to run exactly once; meters is not
        // reset, so the test waits on the counter instead.
        WaterMeterMainPresenter(repository).apply { attachView(view); init("unit-b205"); fetchApi() }
        await { noData == 1 }

        // The screen's history shows baht with its label; the second tab shows the water used in m³.
        val screen = screenShows(WaterMeterMainActivity::class.java, { putExtra(WaterMeterMainActivity.HOME, Home(unitId = "unit-a101")) }, "Price unit", "288.00")
        // Tab 1 switches the screen from the price history to water use.
        screen.findViewById<TabLayout>(R.id.tabMenu).getTabAt(1)!!.view.performClick()
        awaitShown({ screen.window.decorView }, "m³", "24.00", "28.00", "26.00")
    }

    /** The menu's MEA row opens the bill of the unit's contract, whose toolbar menu opens its settings; without a contract, registration. */
    @Test
    fun utilitiesMenuListsTheMetersAndOpensTheUnitsMeaContract() {
        val menu = screenShows(UtilitiesMenuActivity::class.java, {
            putExtra(UtilitiesMenuActivity.HOME, Home(unitId = "unit-a101")); putExtra(UtilitiesMenuActivity.MENU, DynamicMenu("UTILITIES", "Utilities")) },
            "Electricity bill (MEA)", "Water meter")
        // Row 0 of the menu list is the electricity bill row, the first of the titles checked
        // above.
        menu.findViewById<RecyclerView>(R.id.listMenu).getChildAt(0).findViewById<View>(R.id.cardMenuItem).performClick()
        // The started intent is written into a throwaway TextView so that awaitShown can poll it
        // like on-screen text; peekNextStartedActivity leaves the intent queued for the
        // buildActivity below.
        awaitShown({ TextView(menu).apply { text = shadowOf(menu).peekNextStartedActivity()?.let {
            "${it.component?.className} ${it.getStringExtra(MeaMainActivity.UNIT_ID)} ${it.getStringExtra(MeaMainActivity.CONTRACT_ACCOUNT)}" } } },
            "${MeaMainActivity::class.java.name} unit-a101 012345678")

        // nextStartedActivity takes the intent off the queue, and the bill screen is built from it
        // with its unit and contract extras.
        val bill = Robolectric.buildActivity(MeaMainActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        awaitShown({ bill.window.decorView }, "012345678")
        // performIdentifierAction fires the toolbar's settings item as a tap would.
        bill.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_settings, 0)
        assertEquals("unit-a101", shadowOf(bill).nextStartedActivity.getStringExtra(MeaSettingActivity.UNIT_ID))

        // A unit with no MEA contract gets the register screen, its Login waiting for a contract account.
        val none = screenShows(UtilitiesMenuActivity::class.java, {
            putExtra(UtilitiesMenuActivity.HOME, Home(unitId = "unit-b205")); putExtra(UtilitiesMenuActivity.MENU, DynamicMenu("UTILITIES", "Utilities")) },
            "Electricity bill (MEA)")
        // Row 0 for a unit without a contract leads to registration rather than to the bill.
        none.findViewById<RecyclerView>(R.id.listMenu).getChildAt(0).findViewById<View>(R.id.cardMenuItem).performClick()
        awaitShown({ TextView(none).apply { text = shadowOf(none).peekNextStartedActivity()?.component?.className } }, MeaRegisterActivity::class.java.name)
        val register = Robolectric.buildActivity(MeaRegisterActivity::class.java, shadowOf(none).nextStartedActivity).setup().get()
        // Login stays disabled until a contract account is entered.
        assertFalse(register.findViewById<View>(R.id.buttonLogin).isEnabled)
    }

    @Test
    fun meaAccountFromAScannedBillIsRegisteredLinkedThenUnlinked() {
        // The MEA energy server is outside: the app points the SDK at the stand-in where it starts it (AppController).
        val home = Hut(unitId = "unit-b205", projectId = "lakeside")
        var linked: String? = null
        // fillCA passes the scanned account straight to login, so process alone drives the scan,
        // the registration and the link; launchHome receives the linked account.
        MeaElectricLoginPresenter(mea()).apply {
            attachView(object : Silent(), MeaElectricLoginContract.View {
                override fun launchHome(ca: String) { linked = ca }
                override fun fillCA(ca: String?) { login(ca!!) }
            })
            init(home, null)
            // The second line begins with 987654321, which becomes the linked account.
            process("|099400016510001\r987654321001234\r000000000000\r241050")
        }
        await { linked != null }
        assertEquals("987654321", linked)
        // The register request carries the unit's projectId as projectCode, and single also proves
        // that only one register call was made.
        assertEquals("lakeside", server.requests("PUT", "energy/register/register-ca").single().json().asJsonObject["projectCode"].asString)

        var unlinked = false
        MeaElectricSettingPresenter(mea()).apply {
            attachView(object : Silent(), MeaElectricSettingContract.View { override fun launchNext() { unlinked = true } })
            init(home)
            deleteCA()
        }
        await { unlinked }
        // The unlink is one DELETE on the unit's partner path.
        assertEquals(1, server.requests("DELETE", "me/units/{u}/partners/mea").size)

        // The unlinked unit's check, which the settings screen hands back to, leads to the link screen.
        var next: String? = null
        MEAElectricMainPresenter(mea()).apply {
            attachView(object : Silent(), MEAElectricMainContract.View {
                override fun launchConsent(consent: Consent) {}
                override fun launchSetting(home: Hut) {}
                override fun launchLogin(home: Hut, meaInfo: MEAInfo) { next = "link" }
                override fun launchHome(ca: String) { next = "home $ca" }
                override fun onConsentAccepted() {}
            })
            init(home)
            // checkCA after the unlink must call launchLogin, not launchHome, because the unit has
            // no account now.
            checkCA()
        }
        await { next != null }
        assertEquals("link", next)
    }

    @Test
    fun smartElectricMeterShowsItsLatestReadingSummaryAndIncidents() {
        // Each holder becomes a reader of the latest successful value once the presenter hands its
        // LiveData to attachFetchingObserver; until then they stay null, which the await handles
        // with ?.invoke().
        var last: (() -> SmartElectricMeterDetail?)? = null
        var overall: (() -> SmartElectricMeterOverAll?)? = null
        var incidentList: (() -> ListResponse<MeterIncident>?)? = null
        SmartElectricMeterPresenter(meters()).apply {
            attachView(object : Silent(), SmartElectricMeterContract.View {
                override fun attachFetchingObserver(meterLatestDetail: LiveData<Resource<SmartElectricMeterDetail>>, meterOverAll: LiveData<Resource<SmartElectricMeterOverAll>>,
                                                    incidents: LiveData<Resource<ListResponse<MeterIncident>>>) {
                    last = meterLatestDetail.loaded(); overall = meterOverAll.loaded(); incidentList = incidents.loaded()
                }
            })
            init("unit-a101")
            start()
        }
        await { last?.invoke() != null && overall?.invoke() != null && incidentList?.invoke() != null }
        // The server's values come back through the models' display formats with their units.
        assertEquals("0.72 kW", last!!()!!.activePowerDisplay)
        assertEquals("14.20 kWh", overall!!()!!.average!!.kiloWattDisplay)
        assertEquals(1, incidentList!!()!!.items.size)
    }

    @Test
    fun smartWaterMeterShowsItsSummaryAndNoIncidents() {
        // An empty view body is enough, since this presenter is read only through its LiveData
        // properties.
        val presenter = SmartWaterMeterPresenter(meters()).apply { attachView(object : Silent(), SmartWaterMeterContract.View {}); init("unit-a101"); start() }
        // The LiveData is read after start; the !! fails the test if it is still null then.
        val overall = presenter.smartWaterMeter!!.loaded()
        val incidents = presenter.smartWaterMeterIncidents!!.loaded()
        await { overall() != null && incidents() != null }
        // The average is 410 litres and today 265.
        assertEquals(listOf(410.0, 265.0), listOf(overall()!!.average!!.liter, overall()!!.today!!.liter))
        assertEquals(0, incidents()!!.count)
    }

    /** As on a device, the SDK's Retrofit answers come on the main thread (the start harness's platform shadow). */
    @Test
    @Config(shadows = [MainThreadRetrofitPlatform::class], instrumentedPackages = ["retrofit2"])
    fun meaWidgetShowsTheBillOnceBillHistoryAndMessagesHaveCome() {
        // Any failure callback fails the test with the SDK's JSON error array.
        val widget = meaWidgetLoaded { error -> throw AssertionError(error.toString()) }
        assertEquals("2,410.40", widget.findViewById<TextView>(EnergyR.id.tv_price).text.toString())
        // Each of the three energy endpoints was called once (single), and all with the same
        // account: the value between "ca=" and the next "&" is taken from each query, and distinct
        // leaves one entry only if all three match.
        assertEquals(listOf("012345678"), listOf("billing/enquiry", "consumption-history/history", "messaging/message")
                .map { server.requests("GET", "energy/$it").single().query.substringAfter("ca=").substringBefore("&") }.distinct())
        // The SDK counts months from 0: the seed's May and June bills.
        assertEquals(listOf("พ.ค.", "มิ.ย."), (0..1).map { widget.findViewById<CombinedChart>(EnergyR.id.chart).xAxis.valueFormatter.getFormattedValue(it.toFloat()) })

        // A power failure reported with a phone number gets the server's answer, then shows among the
        // messages until its cancel is confirmed.
        val answer = reportPowerFailure(widget, "0812345678")
        // answer reads whichever dialog is showing at each poll, so it follows every new dialog
        // that the widget opens.
        awaitShown(answer, "Your power failure report has been sent.")
        // Closes the reply dialog by its button label.
        tapShown(answer()!!, "ปิด")
        awaitShown({ widget }, "Power failure reported", "Reported from 0812345678")
        // Cancel on the widget opens a confirmation, which is accepted in the dialog then showing.
        tapShown(widget, "Cancel")
        tapShown(answer()!!, "ยืนยัน")
        awaitShown(answer, "Your power failure report has been cancelled.")
        tapShown(answer()!!, "ปิด")
        awaitShown({ widget }, "Planned outage")
        // No text in the widget mentions the cancelled report any more.
        assertFalse(texts(widget).any { "Power failure reported" in it })
        // "All" asks the messages with limit 0, which the MEA server reads as no limit.
        widget.findViewById<View>(EnergyR.id.tv_report_all).performClick()
        // The full message list is read through answer because it opens in a dialog.
        awaitShown(answer, "Planned outage")
    }

    /** A message reload that fails (here after a blank phone number) leaves the bill and its pay buttons as they were. */
    @Test
    @Config(shadows = [MainThreadRetrofitPlatform::class], instrumentedPackages = ["retrofit2"])
    fun meaWidgetKeepsTheBillWhenTheMessageReloadFails() {
        // Set by the widget's fail callback, which must run for the reload failure below.
        var failed = false
        val widget = meaWidgetLoaded { failed = true }
        // The endpoint is overridden only after the widget has loaded, so the first load succeeds
        // and only the later reload gets the 500.
        server.on("GET", "energy/messaging/message") { _, _, _ -> BackendServer.error(500, "DOWN", "Messages are down") }
        // A blank number is sent, so the reply dialog below is the widget's own prompt rather than
        // a server answer.
        val answer = reportPowerFailure(widget, "")
        awaitShown(answer, "กรุณากรอกหมายเลขโทรศัพท์")
        tapShown(answer()!!, "ปิด")
        // Closing the prompt leads to the message reload, whose 500 reaches onFail.
        await { failed }
        assertEquals("2,410.40", widget.findViewById<TextView>(EnergyR.id.tv_price).text.toString())
        // The QR pay button stays enabled together with the price.
        assertTrue(widget.findViewById<View>(EnergyR.id.btn_qr_code).isEnabled)
    }

    /** The MEA widget on a screen of its own once contract account 012345678's bill, history and messages have come. */
    private fun meaWidgetLoaded(fail: (JSONArray) -> Unit): MEAEnergyWidget {
        // A plain Activity hosts the widget as its content view, so the widget is attached to a
        // window and its views can be found.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val widget = MEAEnergyWidget(activity).also { activity.setContentView(it) }
        var done = false
        // initCA loads the bill, the history and the messages for the account; onDone is the
        // signal awaited below.
        widget.initCA("012345678", object : MEAEnergyWidgetCallback {
            override fun onDone() { done = true }
            override fun onFail(error: JSONArray) = fail(error)
        })
        await { done }
        return widget
    }

    /** Sends the widget's power-failure report with [phone]; gives the dialog shown at the time. */
    private fun reportPowerFailure(widget: MEAEnergyWidget, phone: String): () -> View? {
        widget.findViewById<View>(EnergyR.id.btn_power_failure).performClick()
        // The latest dialog is the phone input that the click opened; the cast fails if it is not
        // a platform AlertDialog.
        val input = ShadowDialog.getLatestDialog() as AlertDialog
        input.findViewById<EditText>(EnergyR.id.userInputDialog).setText(phone)
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Returns a reader, not a view: each call gives the decor view of the latest dialog if it
        // is showing, else null, so callers can poll through dialogs that replace one another.
        return { ShadowDialog.getLatestDialog().takeIf { it.isShowing }?.window?.decorView }
    }

    /** Scans the codes on the MEA register screen: the contract accounts it fills, and how many scans failed. */
    private fun scan(vararg codes: String): Pair<List<String>, Int> {
        val filled = mutableListOf<String>()
        var failed = 0
        MeaRegisterPresenter(mea()).apply {
            attachView(object : Silent(), MeaRegisterContract.View {
                override fun fillCA(ca: String) { filled += ca }
                override fun navigateToMeaHome() {}
                override fun showDialogScanFailed() { failed++ }
            })
            // The codes go through decryptQR one at a time on a single presenter; fillCA and
            // showDialogScanFailed are recorded separately, so one code can add to both.
            codes.forEach { decryptQR(it) }
        }
        return filled to failed
    }
}
