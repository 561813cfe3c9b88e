/*
 * Checks that HotDealVendorItemPresenter, given a repository built on the local BackendServer,
 * binds one list whose rows place the section headers and the banner before the deal cards. The
 * anonymous view records only bindData. Because init() loads asynchronously, the check waits on
 * the main thread until shown is set.
 */
package com.brabetix.homeservice.ui.hotdeal

import com.brabetix.homeservice.data.repository.hotdeal.HotDealRepositoryImpl
import com.brabetix.homeservice.model.api.hotdeal.HotDealVendorItem
import com.brabetix.homeservice.ui.commercial.TestView
import com.brabetix.homeservice.ui.commercial.awaitMain
import com.brabetix.homeservice.ui.commercial.retrofit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.BackendServer

/** The deals come with a section header, the banner and a second header before the cards. */
@RunWith(RobolectricTestRunner::class)
class HotDealVendorItemPresenterTest {

    /**
     * Started for each test instance and stopped in tearDown. stopKoin clears the dependency
     * container so the next test can start it again.
     */
    private val server = BackendServer.start()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun dealsAreListedUnderTheBannerAndHeaders() {
        var shown: HotDealVendorItem? = null
        val view = object : TestView(), HotDealVendorItemContract.View {
            override fun showLoading() {}
            override fun hideLoading() {}
            override fun bindData(data: HotDealVendorItem) { shown = data }
            override fun updateCart() {}
        }
        HotDealVendorItemPresenter(HotDealRepositoryImpl(retrofit().build(server.baseUrl()))).apply { attachView(view); init() }
        awaitMain { shown != null }

        val rows = shown!!.items
        // The headers at 0 and 2 are the rows that isSection marks. The false at 1 is the banner,
        // and the deal cards follow.
        assertEquals(listOf(true, false, true, false, false), rows.map { it.isSection })
        // Only the cards carry an item id.
        assertEquals(listOf(null, null, null, "hd-1", "hd-2"), rows.map { it.itemId })
        // The expiry text is read from the last card.
        assertEquals("Deals end 31 Jan", rows[4].expiredText)
    }
}
