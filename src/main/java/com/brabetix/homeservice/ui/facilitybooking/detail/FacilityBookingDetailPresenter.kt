/*
 * Holds the state of one facility booking detail screen and turns view actions into authenticated
 * API calls, reporting each result back to the view. init must run before start, submit or
 * cancelBooking, since those read the project, unit, address, facility and booking it stores.
 * start loads the signed-in user's profile in the background, and submit copies its first and last
 * name into the request only if it has arrived by then. Every subscription goes into the shared
 * composite disposable, which destroy clears.
 */
package com.brabetix.homeservice.ui.facilitybooking.detail

import com.google.gson.Gson
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.model.Booking
import com.brabetix.homeservice.model.api.facilitybooking.AppyError
import com.brabetix.homeservice.model.api.facilitybooking.FacilityBooking
import com.brabetix.homeservice.model.api.facilitybooking.FacilityBookingRequest
import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.reportAppyFormat
import com.brabetix.homeservice.util.showHttpError
import com.brabetix.homeservice.util.toDate
import retrofit2.HttpException

class FacilityBookingDetailPresenter: BasePresenterImpl<FacilityBookingDetailContract.View>(), FacilityBookingDetailContract.Presenter {

    private var mProjectId: String = ""
    private var mUnitId: String = ""
    private var mAddress: String = ""
    private var mFacility: FacilityBooking? = null
    private var mBooking: Booking? = null
    private var mProfile: Profile? = null

    /**
     * booking may be null; then submit builds no request and cancelBooking does nothing, because
     * they need its start time or its presence.
     */
    override fun init(projectId: String, unitId: String, address: String, facility: FacilityBooking, booking: Booking?) {
        this.mProjectId = projectId
        this.mUnitId = unitId
        this.mAddress = address
        this.mFacility = facility
        this.mBooking = booking
    }

    /**
     * If the repository callback yields null or the profile call fails, mProfile stays null and
     * submit sends null first and last names.
     */
    override fun start() {
        ApiRepositoryProvider.provideApiAuthRepository {
            it?.let {
                mCompositeDisposable.add(
                        it.getMe().observe().subscribe(
                                {
                                    mProfile = it
                                },
                                {
                                    // profile load errors are ignored
                                }
                        )
                )
            }
        }
    }

    /**
     * Clearing disposes every pending subscription, so success and error callbacks of unfinished
     * requests no longer run.
     */
    override fun destroy() {
        mCompositeDisposable.clear()
    }

    /**
     * Missing facility content or terms become an empty string, so the view is always asked to
     * show something.
     */
    override fun requestTermsAndConditions() {
        val term = mFacility?.content?.terms ?: ""
        mView?.showTermsAndConditions(term)
    }

    override fun submit(note: String, endTime: String) {
        mView?.showLoading()

        // The start comes from the stored booking, while the end is parsed from the caller's
        // string, which must match the pattern with a zone offset; both are then reformatted with
        // reportAppyFormat.
        val start = mBooking?.startTime?.time?.reportAppyFormat()
        val end = endTime.toDate("yyyy-MM-dd HH:mm:ss Z").reportAppyFormat()

        // Without a facility or a booking start time no request is made.
        if(mFacility != null && start != null) {

            // The facility id is forced non-null, so a facility without an id throws here.
            val request = FacilityBookingRequest(mFacility!!.id!!, start, end, note, mProfile?.firstname, mProfile?.lastname, mAddress)

            // If no authenticated repository is provided, the loading indicator is just hidden and
            // nothing is sent.
            ApiRepositoryProvider.provideApiAuthRepository {
                it?.let { repo ->
                    mCompositeDisposable.add(
                            repo.submitFacilityBooking(mProjectId, mUnitId, request).observe().subscribe(
                                    {
                                        mView?.hideLoading()
                                        mView?.success()
                                    },
                                    { e ->
                                        mView?.hideLoading()

                                        // HTTP errors carry a JSON body whose first error code
                                        // picks a specific message; unknown codes, an empty errors
                                        // list or a body that fails to parse all fall back to the
                                        // generic HTTP error text.
                                        if(e is HttpException) {
                                            e.response()?.errorBody()?.string()?.let { body ->

                                                try {
                                                    val error = Gson().fromJson(body, AppyError::class.java)
                                                    // getOrNull gives null for an empty or missing list,
                                                    // which lands in the else branch.
                                                    val code = error?.errors?.getOrNull(0)

                                                    when(code) {
                                                        "date_has_passed" -> mView?.showError(R.string.date_has_passed)
                                                        "reservation_book_limit_reach" -> mView?.showError(R.string.reservation_book_limit_reach)
                                                        "slot_has_been_booked", "reservation_has_been_booked" -> mView?.showError(R.string.reservation_has_been_booked)
                                                        "slot_not_found", "reservation_not_found" -> mView?.showError(R.string.reservation_not_found)
                                                        "slot_invalid" -> mView?.showError(R.string.slot_invalid)
                                                        else -> mView?.showError(e.showHttpError())
                                                    }
                                                }
                                                catch (ex: Exception) {
                                                    mView?.showError(e.showHttpError())
                                                }
                                            }
                                        }
                                        else {
                                            // Other failures show their localized message, or
                                            // "Error" when it is null.
                                            mView?.showError(e.localizedMessage ?: "Error")
                                        }
                                    }
                            )
                    )
                } ?: mView?.hideLoading()
            }
        }
    }

    /**
     * Cancels by unit and booking id, sending an empty string if the id is null; loading is shown
     * only once a repository is available, and both outcomes hide it.
     */
    override fun cancelBooking() {
        if(mBooking != null) {
            ApiRepositoryProvider.provideApiAuthRepository {
                it?.let {
                    mView?.showLoading()

                    mCompositeDisposable.add(
                            it.cancelFacilityBooking(mUnitId, mBooking?.idBooking ?: "").observe().subscribe({
                                mView?.hideLoading()
                                mView?.success()
                            }, {
                                mView?.hideLoading()
                                mView?.showError(it.showHttpError())
                            })
                    )
                }
            }
        }
    }
}
