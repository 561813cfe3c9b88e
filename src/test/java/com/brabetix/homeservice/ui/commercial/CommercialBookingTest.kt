package com.brabetix.homeservice.ui.commercial

import com.brabetix.homeservice.model.api.commercial.CommercialBooking
import com.brabetix.homeservice.model.api.commercial.CommercialItemCategory
import com.brabetix.homeservice.ui.commercial.option.CommercialOptionContract
import com.brabetix.homeservice.ui.commercial.option.CommercialOptionPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.BackendServer

/** J07.01: options of a vendor's category, and the booking the cart becomes. */
@RunWith(RobolectricTestRunner::class)
class CommercialBookingTest {

    private val server = BackendServer.start()
    private val bookings = "commercial-service/services/COMMERCIAL_SERVICE_AIR_CLEANING/units/u1/bookings"

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    private class OptionView : TestView(), CommercialOptionContract.View {
        var bound: List<CommercialItemCategory.Category>? = null
        override fun bindData(item: List<CommercialItemCategory.Category>?) { bound = item }
        override fun showLoading() {}
        override fun hideLoading() {}
    }

    @Test
    fun optionsAreFetchedOnceAndShownForTheChosenCategory() {
        val view = OptionView()
        val presenter = CommercialOptionPresenter(cleaningRepository(server)).apply { attachView(view) }
        presenter.init("v-coolcare", "cat-ceiling", null, -1, "COMMERCIAL_SERVICE_AIR_CLEANING")
        presenter.start()
        awaitMain { view.bound != null }
        assertEquals(listOf("i-ceiling"), view.bound!!.single().items.map { it.itemId })

        // A view made again hands its categories back: the category at the index is shown without a request.
        presenter.init("v-coolcare", "cat-ceiling", presenter.category, 0, "COMMERCIAL_SERVICE_AIR_CLEANING")
        presenter.start()
        assertEquals("cat-aircon", view.bound!!.single().categoryId)
        assertEquals(1, server.requests("GET", "commercial-service/services/{s}/menus/vendors/{v}/items").size)
    }

    private class BookingView : TestView(), CommercialContract.View {
        var posted = false
        var nextShown = false
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun showLayoutButtonNext() { nextShown = true }
        override fun hideLayoutButtonNext() {}
        override fun afterPost() { posted = true }
    }

    private fun booking() = CommercialBooking("2030-01-10T02:00:00.000Z", "slot-am", "Somchai", "0812345678", "", "99/1",
        "v-coolcare", arrayListOf(CommercialBooking.BookingItemOption("i-wall-12k", 2, 500.0),
            CommercialBooking.BookingItemOption("i-ceiling", 1, 1200.0)))

    @Test
    fun aBookingIsPostedAndWaitsInTheHistory() {
        val view = BookingView()
        CommercialPresenter(cleaningRepository(server)).apply {
            attachView(view)
            init("u1", "COMMERCIAL_SERVICE_AIR_CLEANING")
            mBookingItem = booking()
            BookingOrder()
        }
        awaitMain { view.posted }
        val waiting = server.get(bookings).asJsonObject["data"].asJsonObject["waitingBookings"].asJsonArray
        assertEquals(2200.0, waiting.last().asJsonObject["price"].asDouble, 0.0)
        assertEquals("slot-am", server.requests("POST", bookings).single().json()!!.asJsonObject["SlotId"].asString)
    }

    @Test
    fun aBookingWithoutAnAppointmentDateIsRefusedAndGivesTheNextButtonBack() {
        val before = server.get(bookings).toString()
        val view = BookingView()
        CommercialPresenter(cleaningRepository(server)).apply {
            attachView(view)
            init("u1", "COMMERCIAL_SERVICE_AIR_CLEANING")
            // Next on the summary before a date was chosen: the booking goes without one.
            mBookingItem = booking().apply { AppointedAt = "" }
            BookingOrder()
        }
        awaitMain { view.errors.isNotEmpty() }
        assertTrue(view.nextShown && !view.posted)
        assertEquals(listOf("Choose an appointment date for the booking."), view.errors)
        assertEquals(before, server.get(bookings).toString())
    }
}
