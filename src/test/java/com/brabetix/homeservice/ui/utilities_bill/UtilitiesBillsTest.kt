package com.brabetix.homeservice.ui.utilities_bill

import android.content.Context
import android.os.Looper
import com.brabetix.homeservice.data.network.AppInterceptor
import com.brabetix.homeservice.data.network.OkHttpBuilder
import com.brabetix.homeservice.data.network.RetrofitBuilder
import com.brabetix.homeservice.data.network.auth.MEAService
import com.brabetix.homeservice.data.network.auth.WaterMeterService
import com.brabetix.homeservice.data.repository.mea.MeaRepositoryImpl
import com.brabetix.homeservice.data.repository.water_meter.WaterMeterRepositoryImpl
import com.brabetix.homeservice.model.api.utilities.mea.MeaBilling
import com.brabetix.homeservice.model.api.utilities.mea.MeaHistory
import com.brabetix.homeservice.model.api.utilities.mea.MeaMessage
import com.brabetix.homeservice.model.api.utilities.water_meter.UnitWaterMeter
import com.brabetix.homeservice.ui.base.BaseView
import com.brabetix.homeservice.ui.utilities_bill.mea.MeaMainContract
import com.brabetix.homeservice.ui.utilities_bill.mea.MeaMainPresenter
import com.brabetix.homeservice.ui.utilities_bill.mea.register.MeaRegisterContract
import com.brabetix.homeservice.ui.utilities_bill.mea.register.MeaRegisterPresenter
import com.brabetix.homeservice.ui.utilities_bill.mea.setting.MeaSettingContract
import com.brabetix.homeservice.ui.utilities_bill.mea.setting.MeaSettingPresenter
import com.brabetix.homeservice.ui.utilities_bill.water_meter.WaterMeterMainContract
import com.brabetix.homeservice.ui.utilities_bill.water_meter.WaterMeterMainPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.BackendServer

/** The utilities jobs (J09.05-J09.07): presenters with their real repositories against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class UtilitiesBillsTest {
    private lateinit var server: BackendServer
    private lateinit var builder: RetrofitBuilder

    @Before
    fun setUp() {
        server = BackendServer.start()
        builder = RetrofitBuilder(OkHttpBuilder(RuntimeEnvironment.getApplication() as Context, AppInterceptor()).build(),
                GsonConverterFactory.create(), RxJava2CallAdapterFactory.create())
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun mea() = MeaRepositoryImpl("key", "client", builder.build<MEAService>(server.baseUrl()))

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
            init("unit-b205")
            ca.contractAccountId = "987654321"
            createCA()
        }
        await { home }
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
            init("unit-b205", register.contract.contractAccountId!!)
            fetchApi()
        }
        await { bill != null && chart != null && messages != null }
        assertEquals(2410.4, bill!!.amount!!, 0.001)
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
        assertNull(server.get("meter/mea/units/unit-b205/contract"))
    }

    @Test
    fun scannedBillGivesTheContractAccount() {
        val filled = mutableListOf<String>()
        var failed = 0
        MeaRegisterPresenter(mea()).apply {
            attachView(object : Silent(), MeaRegisterContract.View {
                override fun fillCA(ca: String) { filled += ca }
                override fun navigateToMeaHome() {}
                override fun showDialogScanFailed() { failed++ }
            })
            decryptQR("012345678")
            decryptQR("|099400016510001\r012345678901234\r000000000000\r241050")
            decryptQR("not a bill")
        }
        assertEquals(listOf("012345678", "012345678", ""), filled)
        assertEquals(1, failed)
    }

    @Test
    fun waterMetersCarryTheirOwnHistoriesAndNoneShowsNoData() {
        var meters: List<UnitWaterMeter>? = null
        var noData = 0
        val view = object : Silent(), WaterMeterMainContract.View {
            override fun bindData(unitMeter: MutableList<UnitWaterMeter>) { meters = unitMeter }
            override fun showNoData() { noData++ }
        }
        val repository = WaterMeterRepositoryImpl(builder.build<WaterMeterService>(server.baseUrl()))
        WaterMeterMainPresenter(repository).apply { attachView(view); init("unit-a101"); fetchApi() }
        await { meters != null }
        assertEquals(listOf("WM-1001", "WM-1002"), meters!!.map { it.detail.meterNo })
        assertEquals(listOf("April 2024", "May 2024", "June 2024"), meters!![0].histories.map { it.tableLabel })
        assertEquals(0, meters!![1].histories.size)

        WaterMeterMainPresenter(repository).apply { attachView(view); init("unit-b205"); fetchApi() }
        await { noData == 1 }
    }
}
