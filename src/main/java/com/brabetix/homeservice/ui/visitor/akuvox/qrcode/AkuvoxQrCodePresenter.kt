/*
 * Builds a visitor QR code request for one unit and passes the result to the view, and it also
 * logs the user out. selectDate and selectTime write into one shared Calendar. getQrCode reads
 * that Calendar as the pass start and derives the end as the last millisecond of that day in
 * Bangkok time. init should run before getQrCode or logout, because an unset unit id is sent as an
 * empty string. Each request shows loading, subscribes into mCompositeDisposable, and hides
 * loading on both success and failure.
 */
package com.brabetix.homeservice.ui.visitor.akuvox.qrcode

import com.dranoria.android.tokeninterceptor.NotFoundTokenException
import com.dranoria.android.tokeninterceptor.RefreshTokenException
import com.dranoria.android.tokeninterceptor.RefreshTokenExpired
import com.brabetix.homeservice.data.repository.visitor.akuvox.AkuvoxRepository
import com.brabetix.homeservice.model.api.visitor.akuvox.AkuvoxQrCodeRequest
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.reportTime
import com.brabetix.homeservice.util.showHttpError
import com.brabetix.homeservice.util.toISO8601
import io.reactivex.rxkotlin.plusAssign
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.Calendar

class AkuvoxQrCodePresenter(private val repository: AkuvoxRepository) :
    BasePresenterImpl<AkuvoxQrCodeContract.View>(), AkuvoxQrCodeContract.Presenter {

    /**
     * Set to true by selectDate and selectTime, and never cleared in this class.
     */
    override var isSelectDate = false
    override var isSelectTime = false
    private var mUnitId: String? = null
    /**
     * Starts at the creation instant, so a request sent without picking a date or time begins now.
     */
    private val mSelectedCalendar = Calendar.getInstance()

    override fun init(unitId: String) {
        mUnitId = unitId
    }

    override fun getQrCode(
        firstName: String,
        lastName: String,
        contactNumber: String,
        idNumber: String
    ) {
        mView?.showLoading()
        // The start keeps any seconds and milliseconds left over from creation time, since
        // selectTime sets only hour and minute.
        mCompositeDisposable += repository.getQrCode(
            mUnitId.orEmpty(),
            AkuvoxQrCodeRequest(
                startedAt = mSelectedCalendar.time.toISO8601(),
                endedAt = getEndDayTime(),
                firstName = firstName,
                lastName = lastName,
                contactNumber = contactNumber,
                idNumber = idNumber
            )
        )
            .observe()
            .subscribe({
                mView?.hideLoading()
                mView?.shareQrCode(it)
            }, {
                mView?.hideLoading()
                // Each of the three token errors shows a message and routes to login, while any
                // other error is shown through showHttpError.
                if (it is NotFoundTokenException) {
                    mView?.showError("Please log in before using this feature.")
                    mView?.launchLogin()
                } else if (it is RefreshTokenException) {
                    mView?.showError("Failed to refreshing token. Please log in again.")
                    mView?.launchLogin()
                } else if (it is RefreshTokenExpired) {
                    mView?.showError("Please log in again.")
                    mView?.launchLogin()
                } else {
                    mView?.showError(it.showHttpError())
                }
            })
    }

    override fun selectDate(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        isSelectDate = true
        // The month is zero-based as in Calendar, and hour and minute are left as they were, so
        // the date and the time can be picked in either order.
        mSelectedCalendar.set(year, monthOfYear, dayOfMonth)
        mView?.showSelectedDate(mSelectedCalendar.time.report())
    }

    override fun selectTime(hourOfDay: Int, minute: Int) {
        isSelectTime = true
        mSelectedCalendar[Calendar.HOUR_OF_DAY] = hourOfDay
        mSelectedCalendar[Calendar.MINUTE] = minute
        mView?.showSelectedTime(mSelectedCalendar.time.reportTime())
    }

    // Last millisecond of the selected day in Bangkok time
    private fun getEndDayTime(): String {
        // End of the selected day taken as the next day's start in Asia/Bangkok minus one
        // millisecond, so the pass expires at 23:59:59.999 Bangkok time whatever the device zone.
        return DateTime(mSelectedCalendar.time, DateTimeZone.forID("Asia/Bangkok")).withTimeAtStartOfDay().plusDays(1)
            .minusMillis(1).toDate().toISO8601()
    }

    override fun logout() {
        mView?.showLoading()
        // Login is launched only after push unregistration succeeds, and on failure only an error
        // is shown.
        mCompositeDisposable += repository.unregisterPushOffline(mUnitId.orEmpty()).observe()
            .subscribe({
                mView?.hideLoading()
                mView?.launchLogin()
            }, {
                mView?.hideLoading()
                mView?.showError(it.showHttpError())
            })
    }

    override fun start() {}

    override fun destroy() {}
}
