/*
 * Runs the commercial booking flow in one navigation host and picks the first screen from the
 * service type in the intent: the hot deal screen or the service list. All screens share one cart
 * list held here. After every screen change the activity recomputes the total, rebuilds the
 * presenter's booking items from the items with a count above zero, and shows or hides the next
 * bar. The next button reads the vendor from the current screen's arguments and moves on to the
 * cart, then the summary. On the summary it asks the presenter to post the booking, and afterPost
 * closes the activity.
 */
package com.brabetix.homeservice.ui.commercial

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.CalendarSlot
import com.brabetix.homeservice.model.api.commercial.CommercialBooking
import com.brabetix.homeservice.model.api.commercial.CommercialCategory
import com.brabetix.homeservice.model.api.commercial.CommercialItemCategory
import com.brabetix.homeservice.model.api.me.OrderContact
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.commercial.cart.CommercialCartFragmentArgs
import com.brabetix.homeservice.ui.commercial.summary.CommercialSummaryFragmentArgs
import com.brabetix.homeservice.ui.hotdeal.HotDealVendorItemFragmentArgs
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError
import com.brabetix.homeservice.util.toCurrencyFormatBath
import com.brabetix.homeservice.util.toDate
import com.brabetix.homeservice.util.toISO8601
import kotlinx.android.synthetic.main.activity_commercial.*
import org.koin.androidx.scope.currentScope

/**
 * Hosts the commercial graph (services, vendors, options, cart, summary; hot deals for PROMOTION_HOT_DEAL) and
 * keeps the cart the screens share. The bottom bar shows the cart total and moves on: option or hot deal ->
 * cart -> summary -> booking posted by the presenter.
 */
class CommercialActivity : BaseV2Activity<CommercialContract.View, CommercialContract.Presenter>(),
    CommercialContract.View {

    /**
     * Injected from the activity's Koin scope; its mBookingItem is the booking request that the
     * cart, slot and contact methods below fill in.
     */
    override val mPresenter: CommercialContract.Presenter by currentScope.inject()

    /** The categories with the items picked so far; the screens edit this same list. */
    var listCart = ArrayList<CommercialItemCategory.Category>()

    private var unitId = ""
    private var serviceType = ""
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_commercial)
        // A missing extra becomes an empty string, so the presenter and the start arguments never
        // see null.
        unitId = intent.getStringExtra(UNIT_ID).orEmpty()
        serviceType = intent.getStringExtra(SERVICE_TYPE).orEmpty()
        val title = intent.getStringExtra(TITLE).orEmpty()
        setBackToolbar(title)
        mPresenter.init(unitId, serviceType)

        navController = findNavController(R.id.navHostFragment)
        // The graph is inflated here rather than taken from the layout, so its start destination
        // can be chosen before it is set.
        val graph = navController.navInflater.inflate(R.navigation.navigation_commercial)
        val args: Bundle
        if (serviceType == Feature.PROMOTION_HOT_DEAL) {
            graph.startDestination = R.id.hotDealVendorItemFragment
            // The hot deal screen requires a vendor argument, so an empty VendorOption is passed
            // to build its bundle; unitId, serviceType and title are then added on top.
            args = HotDealVendorItemFragmentArgs.Builder(CommercialCategory.Category.VendorOption()).build().toBundle()
        } else {
            graph.startDestination = R.id.commercialServiceFragment
            args = Bundle()
        }
        args.putString("unitId", unitId)
        args.putString("serviceType", serviceType)
        args.putString("title", title)
        // The bundle becomes the arguments of the start destination, so either start screen
        // receives the same three strings.
        navController.setGraph(graph, args)
        // Passing listCart itself makes updateCart skip the copy and only recompute the total, the
        // booking items and the bar for the new screen.
        navController.addOnDestinationChangedListener { _, _, _ -> updateCart(listCart) }

        buttonNext.setOnClickListener { next() }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /** The cart as the screens see it. */
    @JvmName("cartOfScreens")
    fun getListCart(): ArrayList<CommercialItemCategory.Category> = listCart

    /**
     * Takes [list] as the cart, fills the booking items and vendor from it and shows the bar when the cart holds
     * something on a screen that can move on. Returns the total: the sum of price x count of every item, e.g.
     * 2 x 150.0 + 1 x 80.0 = 380.0.
     */
    fun updateCart(list: List<CommercialItemCategory.Category>): Double {
        // The identity check matters when the caller passes listCart itself: clearing it first
        // would empty the very list that addAll then copies from, leaving the cart empty.
        if (list !== listCart) {
            listCart.clear()
            listCart.addAll(list)
        }
        // Only items with a count above zero are booked and priced; e.g. counts 2, 0 and 1 at
        // 150.0, 90.0 and 80.0 give two booking items and a total of 380.0.
        val items = listCart.flatMap { it.items }.filter { it.countItem > 0 }
        val total = items.sumOf { it.price * it.countItem }
        // The items are rebuilt from scratch each time, so an item taken down to zero drops out of
        // the booking; a missing itemId is sent as an empty string.
        mPresenter.mBookingItem.Items = ArrayList(items.map {
            CommercialBooking.BookingItemOption(it.itemId.orEmpty(), it.countItem, it.price)
        })
        // The vendor id is overwritten only when the current screen carries a "vendor" argument;
        // on other screens the last one set is kept.
        currentVendor()?.vendorId?.let { mPresenter.mBookingItem.VendorId = it }

        textCartTotal.text = total.toCurrencyFormatBath()
        // The bar hides when nothing is picked, or when the screen is not one of the four that
        // next() can act on.
        if (items.isEmpty() || !canMoveOn()) hideLayoutButtonNext() else showLayoutButtonNext()
        return total
    }

    /** The slot picked on the summary screen; its day goes as a UTC timestamp, as a change on the detail sends it. */
    fun updateCartSlot(slot: CalendarSlot) {
        mPresenter.mBookingItem.SlotId = slot.id
        // When there is no selected date, or toDate gives nothing, an empty string is sent.
        mPresenter.mBookingItem.AppointedAt = slot.selectedDate?.toDate()?.toISO8601() ?: ""
    }

    /** The contact typed on the summary screen; a cleared field is sent empty. */
    fun updateCartContact(contact: OrderContact) {
        mPresenter.mBookingItem.ContactName = contact.displayname.orEmpty()
        mPresenter.mBookingItem.Tel = contact.phoneNumber.orEmpty()
        mPresenter.mBookingItem.Email = contact.email.orEmpty()
        mPresenter.mBookingItem.Address = contact.address.orEmpty()
    }

    private fun currentVendor(): CommercialCategory.Category.VendorOption? =
        navController.currentBackStackEntry?.arguments?.get("vendor") as? CommercialCategory.Category.VendorOption

    /**
     * The destinations on which the next bar may show; next() handles exactly these four.
     */
    private fun canMoveOn(): Boolean = navController.currentDestination?.id in listOf(
        R.id.commercialOptionFragment, R.id.hotDealVendorItemFragment, R.id.commercialCartFragment, R.id.commercialSummaryFragment
    )

    private fun next() {
        // When the current screen has no "vendor" argument, the tap does nothing.
        val vendor = currentVendor() ?: return
        when (navController.currentDestination?.id) {
            R.id.commercialOptionFragment, R.id.hotDealVendorItemFragment ->
                navController.navigate(R.id.commercialCartFragment, CommercialCartFragmentArgs.Builder(vendor).build().toBundle())
            // The summary title is the text the action bar shows at that moment, empty when there
            // is none.
            R.id.commercialCartFragment ->
                navController.navigate(
                    R.id.commercialSummaryFragment,
                    CommercialSummaryFragmentArgs.Builder(supportActionBar?.title?.toString().orEmpty(), vendor).build().toBundle()
                )
            R.id.commercialSummaryFragment -> {
                // The bar is hidden before the post, so a second tap cannot call BookingOrder
                // again until something shows the bar.
                hideLayoutButtonNext()
                mPresenter.BookingOrder()
            }
        }
    }

    override fun showLoading() {
        progressBarCommercial.show()
    }

    override fun hideLoading() {
        progressBarCommercial.hide()
    }

    override fun showLayoutButtonNext() {
        layoutButtonNext.show()
    }

    override fun hideLayoutButtonNext() {
        layoutButtonNext.hide()
    }

    /** The booking is made: the cart is emptied and the flow closes. */
    override fun afterPost() {
        // Cleared in place, so every screen that holds this same list sees it empty.
        listCart.clear()
        Toast.makeText(this, R.string.service_request_submitted_message, Toast.LENGTH_LONG).show()
        finish()
    }

    override fun showError(message: String) {
        snackError(message)
    }

    /**
     * These keys tie start to onCreate; the extras must be put and read under the same names.
     */
    companion object {
        const val UNIT_ID = "UNIT_ID"
        const val TITLE = "TITLE"
        const val SERVICE_TYPE = "SERVICE_TYPE"

        /** [serviceType] is the menu key: COMMERCIAL_SERVICE_* or PROMOTION_HOT_DEAL. */
        fun start(activity: Activity, unitId: String, title: String, serviceType: String) {
            val intent = Intent(activity, CommercialActivity::class.java)
            intent.putExtra(UNIT_ID, unitId)
            intent.putExtra(TITLE, title)
            intent.putExtra(SERVICE_TYPE, serviceType)
            activity.startActivity(intent)
        }
    }
}
