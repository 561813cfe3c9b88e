/*
 * Loads hot-deal vendor items and shapes them into one list for the view, headed by rows built
 * from the response header. fetchItem stores the response and passes it to addItemForBindingList,
 * which edits every item and prepends those rows. init later reuses the stored data, copying
 * counts from listItemSelect onto matching items before rebinding.
 */
package com.brabetix.homeservice.ui.hotdeal

import com.brabetix.homeservice.data.repository.hotdeal.HotDealRepository
import com.brabetix.homeservice.model.api.hotdeal.HotDealVendorItem
import com.brabetix.homeservice.model.api.hotdeal.toItemListBannerAndSection
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import io.reactivex.rxkotlin.plusAssign

class HotDealVendorItemPresenter (val repository: HotDealRepository)
    :BasePresenterImpl<HotDealVendorItemContract.View>(),HotDealVendorItemContract.Presenter {
    override lateinit var dataResponse: HotDealVendorItem
    private var isEmptyItem = false
    override var listItemSelect:java.util.ArrayList<com.brabetix.homeservice.model.api.commercial.CommercialItemCategory.Category> = ArrayList<com.brabetix.homeservice.model.api.commercial.CommercialItemCategory.Category>()

    override fun isEmptyItem()= isEmptyItem

    fun setEmptyItem(isEmptyItem: Boolean){
        this.isEmptyItem = isEmptyItem
    }

    /**
     * Precondition: when listItemSelect is non-empty, dataResponse must already be assigned by an
     * earlier fetch, or reading it throws.
     */
    override fun init() {
        if (listItemSelect.size == 0) {
            fetchItem()
        }else{
            //Update Count cart
            getMView()?.updateCart()
            //Map ItemSelect counts to Item
            var index = 0
            for (item in dataResponse.items) {
                // Every selected category is matched against; items not found there get a count
                // of zero.
                if(listItemSelect.isNotEmpty()) {
                    // Searches every item of every selected category; when an itemId appears more
                    // than once, the first match supplies the count.
                    val selected = listItemSelect.flatMap { it.items }.firstOrNull { it.itemId == item.itemId }
                    if(selected != null){
                        dataResponse.items[index].countItem = selected.countItem
                    }else{
                        dataResponse.items[index].countItem = 0
                    }
                }else{
                    dataResponse.items.forEach {
                        it.countItem = 0
                    }
                }
                index++
            }
            //Set Data
            getMView()?.bindData(dataResponse)
        }
    }

    override fun fetchItem() {
        getMView()?.showLoading()
        getMCompositeDisposable() += repository.getHotDealItems().observe()
            .subscribe( { hotDealVendorItemResponse ->
                if (hotDealVendorItemResponse.code == "OK") {
                    // Only an "OK" code gets here; other codes leave dataResponse unassigned and
                    // bind nothing.
                    dataResponse = hotDealVendorItemResponse.data
                   // Checked before addItemForBindingList inserts its rows, so the flag reflects
                   // only the server items.
                   if(dataResponse.items.isEmpty()){
                       setEmptyItem(true)
                   }
                    addItemForBindingList()
                }
            }, { error ->
                getMView()?.showError(error.showHttpError())
            })
        getMView()?.hideLoading()
    }

    fun addItemForBindingList(){
        dataResponse.items.forEach {
            it.expiredText = dataResponse.header.expiredText
        }
        dataResponse.items.forEach {
            it.isSection = false
        }
        dataResponse.items.forEach {
            it.bannerImages = ArrayList(dataResponse.header.bannerImages)
        }
        // Inserting at i keeps the new rows in order at the front: with five server items the list
        // grows to eight, rows 0 and 2 are flagged as sections, row 1 is not, and the original
        // items move to positions 3 through 7.
        for (i in 0..2) {
            dataResponse.items.add(i, toItemListBannerAndSection(dataResponse.header))
            if(i != 1) {
                dataResponse.items[i].isSection = true
            }
        }
        getMView()?.bindData(dataResponse)
    }

    override fun start() {
    }

    override fun destroy() {
    }


}
