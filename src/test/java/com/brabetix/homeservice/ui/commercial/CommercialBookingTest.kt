package com.brabetix.homeservice.ui.commercial

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.navigation.findNavController
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.CalendarSlot
import com.brabetix.homeservice.model.api.commercial.CommercialBooking
import com.brabetix.homeservice.model.api.commercial.CommercialCategory
import com.brabetix.homeservice.model.api.commercial.CommercialItemCategory
import com.brabetix.homeservice.ui.awaitShown
import com.brabetix.homeservice.ui.commercial.adapter.CommercialSummaryCategoryAdapter
import com.brabetix.homeservice.ui.commercial.cart.CommercialCartFragmentArgs
import com.brabetix.homeservice.ui.commercial.history.CommercialHistoryActivity
import com.brabetix.homeservice.ui.commercial.option.CommercialOptionContract
import com.brabetix.homeservice.ui.commercial.option.CommercialOptionPresenter
import com.brabetix.homeservice.ui.screenShows
import com.brabetix.homeservice.ui.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.scope.currentScope
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubs.server.BackendServer

/** Options of a vendor's category, the cart, and the booking the cart becomes. */
@RunWith(RobolectricTestRunner::class)
class CommercialBookingTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own freshly started server.
     */
    private val server = BackendServer.start()
    /**
     * The same path is read back for the stored bookings and matched against the POSTs the booking
     * sends.
     */
    private val bookings = "commercial-service/services/COMMERCIAL_SERVICE_AIR_CLEANING/units/u1/bookings"

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * bound stays null until the presenter binds, which is what awaitMain polls for.
     */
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
        // Null categories with index -1 leave the presenter nothing to reuse, so it must fetch the
        // vendor's items from the server.
        presenter.init("v-coolcare", "cat-ceiling", null, -1, "COMMERCIAL_SERVICE_AIR_CLEANING")
        presenter.start()
        awaitMain { view.bound != null }
        assertEquals(listOf("i-ceiling"), view.bound!!.single().items.map { it.itemId })

        // A view made again hands its categories back: the category at the index is shown without a request.
        presenter.init("v-coolcare", "cat-ceiling", presenter.category, 0, "COMMERCIAL_SERVICE_AIR_CLEANING")
        presenter.start()
        // Index 0 picks the first of the handed-back categories, cat-aircon, rather than the
        // cat-ceiling id passed alongside it.
        assertEquals("cat-aircon", view.bound!!.single().categoryId)
        // Still one GET in total: the second start reused the categories instead of fetching
        // again.
        assertEquals(1, server.requests("GET", "commercial-service/services/{s}/menus/vendors/{v}/items").size)
    }

    /**
     * The flags record whether the post completed and whether the next button was given back.
     */
    private class BookingView : TestView(), CommercialContract.View {
        var posted = false
        var nextShown = false
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun showLayoutButtonNext() { nextShown = true }
        override fun hideLayoutButtonNext() {}
        override fun afterPost() { posted = true }
    }

    /**
     * Two wall units at 500 plus one ceiling unit at 1200 make 2 × 500 + 1 × 1200 = 2200, the
     * price checked after posting; it carries no appointment date.
     */
    private fun booking() = CommercialBooking("", "slot-am", "Somchai", "0812345678", "", "99/1",
        "v-coolcare", arrayListOf(CommercialBooking.BookingItemOption("i-wall-12k", 2, 500.0),
            CommercialBooking.BookingItemOption("i-ceiling", 1, 1200.0)))

    @Test
    fun aBookingIsPostedAndWaitsInTheHistory() {
        val extras: android.content.Intent.() -> Unit = {
            putExtra(CommercialActivity.UNIT_ID, "u1"); putExtra(CommercialActivity.SERVICE_TYPE, "COMMERCIAL_SERVICE_AIR_CLEANING")
        }
        val screen = screenShows(CommercialActivity::class.java, extras)
        // The cart is filled directly: 1 × 500 + 2 × 700 = 1900, the total expected on the cart
        // page.
        screen.listCart.add(CommercialItemCategory.Category("cat-aircon", "WALL", "Wall type", items = arrayListOf(
            CommercialItemCategory.Category.ItemOption("i-wall-12k", "9,000 - 12,000 BTU", 1, 500.0, countItem = 1),
            CommercialItemCategory.Category.ItemOption("i-wall-24k", "18,000 - 24,000 BTU", 2, 700.0, countItem = 2))))
        // Opens the cart destination with the vendor as its argument, as the vendor list would.
        screen.findNavController(R.id.navHostFragment).navigate(R.id.commercialCartFragment,
            CommercialCartFragmentArgs.Builder(CommercialCategory.Category.VendorOption("v-coolcare", "Cool Care")).build().toBundle())
        // Waits until the first row's label is drawn before reading the total.
        awaitShown({ screen.window.decorView }, "9,000 - 12,000 BTU")
        val total = screen.findViewById<TextView>(R.id.tvAmountPrice)
        assertEquals("1,900.00 ฿", total.text.toString())
        // In the cart, the first row's decrease at count 1 (its DialogConfirm cast the activity to its Listener and crashed).
        screen.findViewById<View>(R.id.buttonDecrease).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        awaitShown({ dialog.window?.decorView }, "Remove this item from your order?")
        dialog.findViewById<View>(R.id.buttonConfirm).performClick()
        awaitMain { !dialog.isShowing && texts(screen.window.decorView).none { "9,000 - 12,000 BTU" in it } }
        // With the 500 row gone, only 2 × 700 = 1400 remains.
        assertEquals("1,400.00 ฿", total.text.toString())
        assertEquals(listOf("i-wall-24k"), screen.listCart.flatMap { it.items }.map { it.itemId })
        // The presenter comes from the activity's Koin scope, so the booking is set on the same
        // instance the screen uses.
        screen.currentScope.get<CommercialContract.Presenter>().mBookingItem = booking()
        // The slot as the calendar hands it back: its bare day, as CalendarSlotActivity.createDateFormat builds it.
        screen.updateCartSlot(CalendarSlot("slot-am", "09:00 - 12:00", 1, isSelected = true, selectedDate = "2030-01-10"))
        screen.currentScope.get<CommercialContract.Presenter>().BookingOrder()
        // The screen finishes only once the post has succeeded.
        awaitMain { screen.isFinishing }
        val waiting = server.get(bookings).asJsonObject["data"].asJsonObject["waitingBookings"].asJsonArray
        // The new booking is the last waiting one, priced 2200 from the two items of booking().
        assertEquals(2200.0, waiting.last().asJsonObject["price"].asDouble, 0.0)
        // The slot id comes from the slot handed to updateCartSlot, not from booking(), whose own
        // slot field is the same value.
        assertEquals("slot-am", server.requests("POST", bookings).single().json()!!.asJsonObject["SlotId"].asString)
        // Its History row tells the day and time like the seeded ones (a bare day read "Appointed: null, null").
        screenShows(CommercialHistoryActivity::class.java, extras, "Appointed: 10 Jan 2030, 02:00", "Appointed: 10 Jan 2030, 00:00")
    }

    @Test
    fun theSummaryListsEachCategoryWithItsOwnItems() {
        // The mode string chooses how the adapter binds its rows; the test passes the one the
        // summary page uses.
        val adapter = CommercialSummaryCategoryAdapter()
        adapter.setData(arrayListOf(
            CommercialItemCategory.Category("cat-aircon", "WALL", "Wall type", items = arrayListOf(
                CommercialItemCategory.Category.ItemOption("i-wall-12k", "9,000 - 12,000 BTU", 1, 500.0, countItem = 1),
                CommercialItemCategory.Category.ItemOption("i-wall-24k", "18,000 - 24,000 BTU", 2, 700.0, countItem = 2))),
            CommercialItemCategory.Category("cat-ceiling", "CEILING", "Ceiling type", items = arrayListOf(
                CommercialItemCategory.Category.ItemOption("i-ceiling", "Ceiling", 1, 1200.0, countItem = 1)))), "SUMMARY_PAGE")
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // Rows are created and bound by hand under a bare FrameLayout, so no RecyclerView or
        // layout pass is needed.
        val rows = (0..1).map { position ->
            adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }
        }
        // Each row's inner list holds only its own category's items: two wall items, then one
        // ceiling item.
        assertEquals(listOf(2, 1), rows.map { it.itemListView.adapter!!.itemCount })
    }

    @Test
    fun aBookingWithoutAnAppointmentDateIsRefusedAndGivesTheNextButtonBack() {
        // A snapshot of the stored bookings, compared at the end to prove nothing was written.
        val before = server.get(bookings).toString()
        val view = BookingView()
        CommercialPresenter(cleaningRepository(server)).apply {
            attachView(view)
            init("u1", "COMMERCIAL_SERVICE_AIR_CLEANING")
            // Next on the summary before a date was chosen: the booking goes without one.
            mBookingItem = booking()
            BookingOrder()
        }
        awaitMain { view.errors.isNotEmpty() }
        // A refused booking shows the next button again, so the user can retry, and never reaches
        // afterPost.
        assertTrue(view.nextShown && !view.posted)
        assertEquals(listOf("Choose an appointment date for the booking."), view.errors)
        assertEquals(before, server.get(bookings).toString())
    }
}
