/*
 * Shows the items of one hot-deal vendor in a list with sticky headers and keeps the host
 * activity's cart in step as items are added or their counts change. Once the list is set up, the
 * presenter is initialised and hands its response back through bindData, which fills the adapter.
 * Each item change goes through addItemToCart, which edits the presenter's listItemSelect in place
 * and then sends it to the hosting CommercialActivity. The history menu opens only after data has
 * arrived, because it reads the presenter's loaded header.
 */
package com.brabetix.homeservice.ui.hotdeal

import android.graphics.Typeface
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.hotdeal.HotDealVendorItem
import com.brabetix.homeservice.model.api.hotdeal.toCommercialItemCategory
import com.brabetix.homeservice.model.api.hotdeal.toCommercialItemOption
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.commercial.CommercialActivity
import com.brabetix.homeservice.ui.commercial.history.CommercialHistoryActivity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError

import org.koin.androidx.scope.currentScope

import unnamed.StickyHeaderItemDecoration

class HotDealVendorItemFragment : BaseV2Fragment<HotDealVendorItemContract.View, HotDealVendorItemContract.Presenter>(), HotDealVendorItemContract.View {

    /**
     * Time of the last accepted menu tap, measured with elapsedRealtime, which is used for the
     * one-second throttle in onOptionsItemSelected.
     */
    private var lastClickTime: Long = 0
    private val args: HotDealVendorItemFragmentArgs by navArgs()
    override val mPresenter: HotDealVendorItemContract.Presenter by currentScope.inject()

    private var unitId: String = ""
    private var titleService: String = ""
    /**
     * Set by bindData; until then the history menu item does nothing, because the presenter's
     * dataResponse is not yet usable.
     */
    private var dataLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_hot_deal_vendor_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)

        arguments?.let {
            unitId = it.getString("unitId").toString()
            titleService = it.getString("title").toString()
        }

        // The same adapter is handed to StickyHeaderItemDecoration, so headers are drawn from the
        // data that the list shows.
        with(requireView().findViewById<RecyclerView>(R.id.itemList)) {
            adapter = mHotDealVendorItemAdapter
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            addItemDecoration(StickyHeaderItemDecoration(requireView().findViewById<RecyclerView>(R.id.itemList), mHotDealVendorItemAdapter))
        }

        // Runs after the adapter is attached, so data the presenter returns through bindData has a
        // list to fill.
        mPresenter.init()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_history_mailbox, menu)
        var menuItem: MenuItem? = menu.findItem(R.id.action_history)
        val s = SpannableString(getString(R.string.history))
        // The bold StyleSpan covers the whole title, from 0 to its length.
        s.setSpan(StyleSpan(Typeface.BOLD), 0, s.length, 0)
        menuItem?.title = s
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Ignore taps that come within a second of the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) return false
        lastClickTime = SystemClock.elapsedRealtime()
        // Returns false in every case, including after a history tap; a null header service is
        // passed as an empty string.
        when (item.itemId) {
            R.id.action_history -> {
                if (dataLoaded) {
                    CommercialHistoryActivity.start(requireActivity(), getString(R.string.history), unitId, mPresenter.dataResponse.header.service ?: "")
                }
            }
        }
        return false
    }

    /**
     * With no items, only tvNoItem is shown. Otherwise the vendor fields of the fourth item (index
     * 3) are copied into the navigation argument's vendor before the list is bound.
     */
    override fun bindData(response: HotDealVendorItem) {
        dataLoaded = true
        if (mPresenter.isEmptyItem()) {
            requireView().findViewById<TextView>(R.id.tvNoItem).show()
        } else {
            with(args.vendor) {
                vendorId = response.items[3].vendor.vendorId
                display = response.items[3].vendor.display
                recommend = response.items[3].vendor.recommend
                logoUrl = response.items[3].vendor.logoUrl
                rating = response.items[3].vendor.rating
                maxRating = response.items[3].vendor.maxRating
                ratedUser = response.items[3].vendor.ratedUser
            }

            bindList(response.items)

        }
    }

    private fun bindList(itemList: ArrayList<HotDealVendorItem.Item>) {
        mHotDealVendorItemAdapter.setData(itemList)
    }

    /**
     * Two callbacks: the first adds a tapped item straight to the cart. The second opens the
     * detail sheet; when the sheet returns, the item is found by itemId, its countItem is written
     * back into the presenter's dataResponse, the list is rebound, and then the cart is updated.
     */
    val mHotDealVendorItemAdapter: HotDealVendorItemAdapter =
                HotDealVendorItemAdapter({
                    addItemToCart(it)
                }, {
                    showItemDetailBottomSheet(it) {
                        var index = mPresenter.dataResponse.items.indexOfFirst { item -> item.itemId == it.itemId }
                        mPresenter.dataResponse.items[index].countItem = it.countItem
                        bindList(mPresenter.dataResponse.items)
                        addItemToCart(it)
                    }
                })

    /**
     * With an empty selection, the whole category is built from the item. Otherwise each matching
     * category is edited. Example: the item is in category C with count 1 and arrives with count
     * 2, so the count becomes 2; if it arrives with count 0, it is removed; if it is absent, it is
     * appended as an option. The cast below requires the host activity to be a CommercialActivity.
     */
    private fun addItemToCart(itemHotDeal: HotDealVendorItem.Item) {
        if (mPresenter.listItemSelect.isEmpty()) {
            mPresenter.listItemSelect.add(itemHotDeal.toCommercialItemCategory())
        } else {
            val category = mPresenter.listItemSelect.filter {
                it.categoryId == itemHotDeal.categoryId
            }

            // Categories already in the selection are updated. When the selection is non-empty
            // and holds no category with this item's categoryId, that category is added.
            if (category.isEmpty()) {
                mPresenter.listItemSelect.add(itemHotDeal.toCommercialItemCategory())
            }
            // When a new category was just added, category was filtered beforehand and is empty,
            // so this loop does nothing.
            category.forEach {
                val indexItem = it.items.indexOfFirst { it.itemId == itemHotDeal.itemId }
                if (indexItem != -1) {
                    if (itemHotDeal.countItem == 0) {
                        it.items.removeAt(indexItem)
                    } else {
                        it.items[indexItem].countItem = itemHotDeal.countItem
                    }
                } else {
                    it.items.add(itemHotDeal.toCommercialItemOption())
                }
            }
        }

        // Clears priceText on every item of every selected category before the selection is sent
        // to the activity.
        mPresenter.listItemSelect.forEach {
            it.items.forEach {
                it.priceText = ""
            }
        }

        (activity as CommercialActivity).updateCart(mPresenter.listItemSelect)
    }

    /**
     * Replaces the presenter's selection with the activity's listCart, so the next addItemToCart
     * edits the list that the activity holds.
     */
    override fun updateCart() {
        mPresenter.listItemSelect = (activity as CommercialActivity).listCart
    }

    override fun showLoading() {
        requireView().findViewById<View>(R.id.progressBar).show()
    }

    override fun hideLoading() {
        requireView().findViewById<View>(R.id.progressBar).hide()
    }

    override fun showError(message: String) {
        // If the fragment is detached, activity is null and no snackbar is shown.
        activity?.snackError(message)
    }
}
