/*
 * Holds the voice command screen's home, profile and facility state, and uploads images through
 * the authenticated API repository. Each upload subscription is added to the base class's
 * composite disposable. Date strings in "yyyy-MM-dd HH:mm:ss" form can also be parsed here.
 */
package com.brabetix.homeservice.ui.voicecommand

import android.graphics.Bitmap
import android.os.SystemClock

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.model.Home
import com.brabetix.homeservice.model.api.facilitybooking.FacilityBooking
import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.compress
import com.brabetix.homeservice.util.observe

import java.text.SimpleDateFormat
import java.util.Date

class VoiceCommandPresenter: BasePresenterImpl<VoiceCommandContract.View>(), VoiceCommandContract.Presenter {

    override fun start() {

    }

    private var mHome: Home? = null

    private var mProfile: Profile? = null
    private var mFacility: List<FacilityBooking>? = null

    private var cacheDate: Date = Date()

    var blindCount: Int = 0

    override fun destroy() {

    }

    override fun init(home: Home, isMock: Boolean) {

    }

    override fun fetchData(userId: String) {

    }

    override fun uploadImage(image: Bitmap, onSuccess: (String) -> Unit, onError: (Throwable) -> Unit) {
        // The repository is handed over in a callback, and when it is null nothing is uploaded and
        // neither callback fires.
        ApiRepositoryProvider.provideApiAuthRepository {
            it?.let { repo ->
                val bytes: ByteArray = image.compress()

                // The file name is the device uptime in milliseconds plus ".jpg", so uptime 123456
                // gives "123456.jpg". Only the first entry of the response list reaches onSuccess.
                mCompositeDisposable.add(repo.uploadFile(SystemClock.uptimeMillis().toString() + ".jpg", bytes)
                        .observe()
                        .subscribe({ data ->
                            onSuccess(data[0])
                        }, {
                            // Failures reach onError unchanged.
                            onError(it)
                        }))
            }
        }
    }

    private fun findVacancyFacility(facility: FacilityBooking, startTime: Date) {
    }

    private fun parseAppyDate(date: String): Date? {
        val formatter: SimpleDateFormat
        try {
            // The pattern uses a 24-hour clock with the default locale and time zone. Null comes
            // back only when building the formatter fails, while parse errors propagate to the
            // caller.
            formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        } catch(e: Exception) {
            return null
        }
        return formatter.parse(date)
    }

    override fun requestToOpenFacility(id: String) {


    }
}
