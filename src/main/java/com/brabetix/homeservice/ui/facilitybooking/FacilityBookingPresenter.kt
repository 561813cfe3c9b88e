/*
 * Loads the facility list for a project and turns it into menu entries for the view. When an entry
 * is tapped, it resolves that entry back to its facility to open the calendar. init must run
 * first, because it stores the project, unit and address that fetchData and
 * requestToLaunchCalendar read. The fetched list is cached in mFacilities, and
 * requestToLaunchCalendar searches only that cache.
 */
package com.brabetix.homeservice.ui.facilitybooking

import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.model.api.facilitybooking.FacilityBooking
import com.brabetix.homeservice.model.menu.GenericMenu
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class FacilityBookingPresenter: BasePresenterImpl<FacilityBookingContract.View>(), FacilityBookingContract.Presenter {

    /**
     * Null until the first successful fetch, and replaced on every later one.
     */
    internal var mFacilities: List<FacilityBooking>? = null

    internal var projectId: String? = null
    private var unitId: String? = null
    private var address: String? = null

    override fun init(projectId: String, unitId: String, address: String) {
        this.projectId = projectId
        this.unitId = unitId
        this.address = address

        fetchData()
    }

    override fun fetchData() {
        mView?.showLoading()
        // The repository arrives through a callback. A null repository ends loading with a generic
        // error and sends no request.
        ApiRepositoryProvider.provideApiAuthRepository {
            if (it != null) {
                // A missing project id is sent as an empty string. The subscription is kept in
                // mCompositeDisposable.
                mCompositeDisposable.add(it.getFacilityBooking(projectId ?: "")
                        .observe()
                        .subscribe({
                            mFacilities = it
                            mView?.hideLoading()

                            // The list is cached first. An empty list then shows the no-data state
                            // instead of an empty menu.
                            if (it.isEmpty()) {
                                mView?.showNoData()
                            } else {
                                mView?.bindFacility(it.map {
                                    // Each entry keeps the facility id so that
                                    // requestToLaunchCalendar can find the facility again. The
                                    // icon is the preview image URL.
                                    GenericMenu(id = it.id, title = it.content?.title, icon = it.preview?.image)
                                })
                            }
                        }, {
                            mView?.hideLoading()
                            mView?.showError(it.showHttpError())
                        })
                )
            } else {
                mView?.hideLoading()
                mView?.showError("Something went wrong")
            }
        }
    }

    // Picks a bundled icon from keywords in the facility title
    private fun getLocalIcon(title: String): Int {

        val searchTitle = title.toLowerCase()

        return when {
            searchTitle.contains("spa") -> {
                R.drawable.ic_spa
            }
            searchTitle.contains("library") -> {
                R.drawable.ic_book
            }
            searchTitle.contains("tea") -> {
                R.drawable.ic_teapot
            }
            searchTitle.contains("social") -> {
                R.drawable.ic_lounge
            }
            searchTitle.contains("screening") || searchTitle.contains("movie") -> {
                R.drawable.ic_cinema
            }
            searchTitle.contains("multipurpose") -> {
                R.drawable.ic_multi_purpose
            }
            searchTitle.contains("ev") -> {
                R.drawable.ic_ev_charging
            }
            else -> {
                R.drawable.ic_home
            }
        }
    }

    override fun requestToLaunchCalendar(title: String, facilityId: String) {

        // Matches by id in the cached list. If the list is not loaded yet or has no such id,
        // nothing is launched.
        mFacilities?.firstOrNull { it.id == facilityId }?.let { 
            mView?.launchCalendar(projectId ?: "", unitId ?: "", address ?: "", it)
        }
    }

    override fun destroy() {

    }

    override fun start() {

    }
}
