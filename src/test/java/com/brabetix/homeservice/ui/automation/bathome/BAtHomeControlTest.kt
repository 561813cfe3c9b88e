/*
 * Tests BAtHomeControlPresenter over a real BAtHomeSDK whose apiService is a Retrofit client with
 * RxJava2 and Gson, pointed at BackendServer. The view keeps the rows it is given, the messages
 * and the number of notifyList calls, and any showError fails the test at once. fetch fills rows,
 * which both tests read, and action sends commands whose results show up as messages, redraws and
 * changed component status in those same rows.
 */
package com.brabetix.homeservice.ui.automation.bathome

import android.os.Looper
import com.brabetix.homeservice.model.automation.BAtHomeAutomation
import com.brabetix.homeservice.model.automation.HomeAutomation
import com.brabetix.homeservice.ui.automation.bathome.control.BAtHomeControlContract
import com.brabetix.homeservice.ui.automation.bathome.control.BAtHomeControlPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.BackendServer
import vc.siriventures.bathome.BAtHomeSDK
import vc.siriventures.bathome.service.ApiService

/** BAtHome controls: the gateway's components grouped for the list, and commands sent through the SDK. */
@RunWith(RobolectricTestRunner::class)
class BAtHomeControlTest {
    private lateinit var server: BackendServer
    private lateinit var presenter: BAtHomeControlPresenter
    /**
     * Stays null until bindData runs, which is how the tests know fetch has finished. It holds the
     * list object the presenter passed, so status changes made later can be read through it
     * without rebinding.
     */
    private var rows: List<BAtHomeAutomation>? = null
    private val messages = mutableListOf<String>()
    /**
     * Counts notifyList calls; of the three commands only the group toggle is expected to cause
     * one.
     */
    private var redraws = 0

    @Before
    fun setUp() {
        server = BackendServer.start()
        // The gateway host BAtHomeAuth would find is the stand-in here.
        val sdk = BAtHomeSDK(RuntimeEnvironment.getApplication())
        sdk.apiService = Retrofit.Builder().baseUrl(server.baseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiService::class.java)
        presenter = BAtHomeControlPresenter(sdk)
        presenter.attachView(object : BAtHomeControlContract.View {
            override fun bindData(controls: MutableList<BAtHomeAutomation>) { rows = controls }
            override fun showMessage(text: String) { messages += text }
            override fun showLoading() {}
            override fun hideLoading() {}
            override fun showNoDevice() {}
            override fun notifyList() { redraws++ }
            override fun sendScreenView(screenName: String) {}
            override fun sendEvent(category: String, action: String, label: String?, logVersion: String, vararg optionalProp: Pair<String, String>) {}
            override fun showError(message: String) = throw AssertionError(message)
        })
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * Unlike awaitMain, this only runs what is already due on the main looper and never moves its
     * clock forward.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun lightsAreListedUnderTheirGroupHeaders() {
        presenter.fetch("TYPE_LIGHT")
        await { rows != null }

        // Each header is followed by its group's lights; a light without a group gets no header.
        val sections = mutableMapOf<String, MutableList<String>>()
        // current holds the title of the last header seen. A light with a group is filed under it,
        // and a light without a group goes under the empty key wherever it sits.
        var current = ""
        rows!!.forEach {
            if (it.type == HomeAutomation.Type.GROUP_TOGGLE) current = it.title
            else sections.getOrPut(if (it.component?.group == null) "" else current) { mutableListOf() } += it.component!!.id!!
        }
        // Two groups with their lights and L4 without a group. The lights themselves must be
        // TOGGLE rows, not headers.
        assertEquals(mapOf("Living room" to listOf("L1", "L2"), "Bedroom" to listOf("L3"), "" to listOf("L4")), sections)
        assertEquals(HomeAutomation.Type.TOGGLE, rows!!.first { it.component?.id == "L1" }.type)
    }

    @Test
    fun commandsGoToTheGatewayAndAGroupToggleUpdatesTheList() {
        presenter.fetch("TYPE_LIGHT")
        await { rows != null }
        val light = { id: String -> rows!!.first { it.component?.id == id } }

        // The two lights are sent with 0 and the Bedroom header with 1. The commands run at the
        // same time, and the wait needs one message per command plus the single redraw.
        presenter.action(light("L2"), 0)
        presenter.action(light("L1"), 0)
        presenter.action(rows!!.first { it.title == "Bedroom" }, 1)
        await { messages.size == 3 && redraws == 1 }

        // The paths are compared as a set because the three POSTs may reach the server in any
        // order.
        assertEquals(setOf("bathome/api/light-on/L2", "bathome/api/light-off/L1", "bathome/api/group-on/Bedroom"),
                server.requests().filter { it.method == "POST" }.map { it.path }.toSet())
        // Only the toggled group's light takes the new status; the other groups keep theirs.
        assertEquals(listOf("off", "on", "on", "off"), listOf("L1", "L2", "L3", "L4").map { light(it).component?.status })
    }
}
