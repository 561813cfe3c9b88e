/*
 * Holds the vendor id, category id, selected index, service type and category list for a
 * commercial option screen, all set through init before start runs. start binds the categories
 * already held, or calls fetch when none are held. fetch loads the vendor's item categories from
 * the repository, stores them, and binds those matching categoryId. Loading is shown for the
 * length of the request, failures go to showError, and the subscription is added to
 * mCompositeDisposable.
 */
package com.brabetix.homeservice.ui.commercial.option

import com.brabetix.homeservice.data.repository.cleaning.CleaningRepository
import com.brabetix.homeservice.model.api.commercial.CommercialItemCategory
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import io.reactivex.rxkotlin.plusAssign

class CommercialOptionPresenter constructor(
    val repository: CleaningRepository
) : BasePresenterImpl<CommercialOptionContract.View>(), CommercialOptionContract.Presenter {

    private var index: Int = 0
    private var vendorId: String = ""
    private var categoryId: String = ""
    /**
     * Null means the same as empty here: start fetches in both cases.
     */
    private var categoryData: ArrayList<CommercialItemCategory.Category>? = arrayListOf()
    private var serviceType: String = ""

    override fun init(
        vendorId: String,
        categoryId: String,
        categories: ArrayList<CommercialItemCategory.Category>?,
        index: Int,
        serviceType: String
    ) {

        this.vendorId = vendorId
        this.categoryId = categoryId
        this.index = index
        this.serviceType = serviceType
        categoryData = categories
    }

    override fun fetch() {
        mView?.showLoading()
        mCompositeDisposable += repository.getVendorItems(serviceType, vendorId)
            .observe()
            .subscribe({
                mView?.hideLoading()
                // Replaces the whole held list with the response, so category then returns every
                // vendor category, not only the filtered ones.
                categoryData = it.data
                mView?.bindData(categoryData?.filter {
                    it.categoryId == categoryId
                })
            }, {
                mView?.hideLoading()
                mView?.showError(it.showHttpError())
            })
    }

    override fun setCategory(categories: List<CommercialItemCategory.Category>) {

    }

    /**
     * Returns the held list itself, either the one given to init or the last fetched one.
     */
    override val category: ArrayList<CommercialItemCategory.Category>?
        get() = categoryData

    override fun start() {
        // isNullOrEmpty also covers a null list passed to init.
        if (categoryData.isNullOrEmpty()) {
            fetch()
        } else {
            // show the items sharing the category of the item at the selected index
            mView?.bindData(
                categoryData?.filter {
                    // Unlike fetch, this matches on the category of the entry at index, not on the
                    // stored categoryId. index must be below the list size, or get throws.
                    it.categoryId == categoryData?.get(index)?.categoryId
                }
            )
        }
    }

    override fun destroy() {

    }
}
