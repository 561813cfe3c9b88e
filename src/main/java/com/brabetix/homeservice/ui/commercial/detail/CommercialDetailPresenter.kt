/*
 * Loads one commercial booking's detail, lets the view edit its contact and send only the changed
 * fields, cancels the booking with a reason, and loads calendar slots. init must run first,
 * because it stores the service, unit and booking ids that the fetch, update and cancel requests
 * use. A successful fetch saves the booking and copies its contact into a separate snapshot. The
 * snapshot is the baseline that checkDataEdit compares against. Most requests show a loading
 * state, hide it on success and on error, and pass failures to the view through showHttpError.
 */
package com.brabetix.homeservice.ui.commercial.detail

import com.brabetix.homeservice.data.repository.cleaning.CleaningRepository
import com.brabetix.homeservice.model.CalendarSlot
import com.brabetix.homeservice.model.api.commercial.CommercialBookingDetail
import com.brabetix.homeservice.model.api.commercial.CommercialCancelBooking
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class CommercialDetailPresenter(
        val repository: CleaningRepository
) : BasePresenterImpl<CommercialDetailContract.View>(), CommercialDetailContract.Presenter {
    /**
     * Set only when a fetch succeeds. Reading bookingDetail or calling updateBooking before then
     * throws, because the property is lateinit.
     */
    private lateinit var mBookingDetail: CommercialBookingDetail.BookingDetail
    private var service: String = ""
    private var unitId: String = ""
    private var bookingId: String = ""
    /**
     * One object is reused for every cancel, and cancelBooking overwrites both of its fields
     * before each request.
     */
    private var mCancelBooking = CommercialCancelBooking("", "")
    /**
     * Holds the contact values from the last fetch and is never edited by the view.
     */
    private var mMasterBookingDetail = CommercialBookingDetail.BookingDetail.ContactOrder(null,
            null, null, null, null, null)

    /**
     * Stays empty until the calendar request returns code "OK", and is then replaced rather than
     * merged.
     */
    override var calendar_Slot: ArrayList<CalendarSlot> = ArrayList()

    /**
     * Starts the calendar request at once, without waiting for the booking detail.
     */
    override fun init(service: String, unitId: String, bookingId: String) {
        this.service = service
        this.unitId = unitId
        this.bookingId = bookingId

        getCalendarSetting()
    }

    override fun fetch() {
        mView?.showLoading()
        repository.getBookingHistoryDetail(service, unitId, bookingId).observe()
                .subscribe({
                    mView?.hideLoading()

                    // Must be assigned before bindDataToMaster, which reads this new contact into
                    // the snapshot.
                    mBookingDetail = it.data
                    bindDataToMaster()
                    mView?.bindData(mBookingDetail)
                }, {
                    mView?.hideLoading()
                    mView?.showError(it.showHttpError())
                })
    }

    override fun updateBooking(contact: CommercialBookingDetail.BookingDetail.ContactOrder) {
        mView?.showLoading()
        repository.updateBooking(service, unitId, bookingId, checkDataEdit()).observe()
                .subscribe({
                    mView?.hideLoading()
                    // The mode string tells the view which action finished; cancelBooking sends
                    // "CANCEL_MODE".
                    mView?.actionDialogComplete("EDIT_MODE")
                }, {
                    mView?.hideLoading()
                    mView?.showError(it.showHttpError())
                })
    }

    /**
     * Copies each field into a separate object, so later changes to the contact exposed through
     * bookingDetail leave this baseline as fetched.
     */
    private fun bindDataToMaster() {
        mMasterBookingDetail.address = mBookingDetail.contact.address
        mMasterBookingDetail.tel = mBookingDetail.contact.tel
        mMasterBookingDetail.email = mBookingDetail.contact.email
        mMasterBookingDetail.appointedAt = mBookingDetail.contact.appointedAt
        mMasterBookingDetail.slotId = mBookingDetail.contact.slotId
        mMasterBookingDetail.contactName = mBookingDetail.contact.contactName
    }

    // Builds an order holding only the contact fields that differ from the fetched copy
    private fun checkDataEdit(): CommercialBookingDetail.BookingDetail.ContactOrder {
        // Example: the tel was fetched as "1" and then changed to "2", with nothing else changed.
        // The result has tel "2" and the other five fields null.
        val contactOrder = CommercialBookingDetail.BookingDetail.ContactOrder(null,
                null, null, null, null, null)
        if (mBookingDetail.contact.address != mMasterBookingDetail.address) {
            contactOrder.address = mBookingDetail.contact.address
        }
        if (mBookingDetail.contact.contactName != mMasterBookingDetail.contactName) {
            contactOrder.contactName = mBookingDetail.contact.contactName
        }
        if (mBookingDetail.contact.appointedAt != mMasterBookingDetail.appointedAt) {
            contactOrder.appointedAt = mBookingDetail.contact.appointedAt
        }
        if (mBookingDetail.contact.slotId != mMasterBookingDetail.slotId) {
            contactOrder.slotId = mBookingDetail.contact.slotId
        }
        if (mBookingDetail.contact.tel != mMasterBookingDetail.tel) {
            contactOrder.tel = mBookingDetail.contact.tel
        }
        if (mBookingDetail.contact.email != mMasterBookingDetail.email) {
            contactOrder.email = mBookingDetail.contact.email
        }
        return contactOrder
    }

    override val bookingDetail: CommercialBookingDetail.BookingDetail
        get() = mBookingDetail

    override fun getCancelReason() {
        repository.getCancelReasons().observe()
                .subscribe({
                    mView?.lunchDialogCancel(it)


                }, {
                    mView?.showError(it.showHttpError())
                })
    }

    override fun cancelBooking(reasonId: String, reason: String) {
        mCancelBooking.reasonId = reasonId
        mCancelBooking.reason = reason

        mView?.showLoading()
        repository.cancelBooking(service, unitId, bookingId, mCancelBooking)
                .observe()
                .subscribe({
                    mView?.hideLoading()
                    mView?.actionDialogComplete("CANCEL_MODE")
                }, {
                    mView?.hideLoading()
                    mView?.showError(it.showHttpError())
                })
    }

    override fun start() {
        TODO("Not yet implemented")
    }

    override fun destroy() {
        TODO("Not yet implemented")
    }

    /**
     * Errors reach the view, but this request shows no loading state.
     */
    private fun getCalendarSetting() {
        repository.getCalendarSetting().observe()
                .subscribe({
                    if (it.code == "OK"){
                        calendar_Slot = it.data as ArrayList<CalendarSlot>
                    }
                }, {
                    mView?.showError(it.showHttpError())
                })
    }
}
