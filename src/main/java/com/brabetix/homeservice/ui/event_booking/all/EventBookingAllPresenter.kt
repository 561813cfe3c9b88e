/*
 * Loads upcoming events for one unit page by page and keeps every page received so far in one
 * list. Each fetch asks the repository for ten items at an offset worked out from the page number.
 * On success the new items are appended and the full list is sent to the view. Subscriptions go
 * into the shared composite disposable from the base presenter.
 */
package com.brabetix.homeservice.ui.event_booking.all

import com.brabetix.homeservice.data.repository.event_booking.EventBookingRepository
import com.brabetix.homeservice.model.api.event_booking.Event
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.showHttpError
import com.brabetix.homeservice.util.observe

import io.reactivex.rxkotlin.plusAssign

class EventBookingAllPresenter(val repository: EventBookingRepository) : BasePresenterImpl<EventBookingAllContract.View>() , EventBookingAllContract.Presenter {

    /**
     * Set only through init, so init must be called before start or fetch.
     */
    private lateinit var mUnitId: String

    private val events = arrayListOf<Event>()

    private val ITEM_LIMIT = 10

    override fun init(unitId: String) {
        mUnitId = unitId
    }

    override fun start() {
        fetch(0)
    }

    override fun fetch(page: Int) {
        mView?.showLoading()
        // The offset is page × ITEM_LIMIT, so page 0 asks for items 0–9 and page 2 asks for items
        // 20–29.
        mCompositeDisposable += repository.getEventByUnit(mUnitId, page * ITEM_LIMIT, ITEM_LIMIT)
                .observe()
                .subscribe({
                    mView?.hideLoading()
                    events.addAll(it.items)
                    // toList gives the view a new copy, so the adapter's diff compares two
                    // separate lists and does not receive the same list object that this presenter
                    // keeps changing.
                    mView?.bindData(events.toList())
                }, {
                    // On error the loading indicator is hidden and the error message is
                    // shown.
                    mView?.hideLoading()
                    mView?.showError(it.showHttpError())
                })
    }

    override fun destroy() {

    }
}
