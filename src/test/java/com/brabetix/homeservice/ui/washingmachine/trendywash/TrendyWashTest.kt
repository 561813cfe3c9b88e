/*
 * Checks the seconds-to-clock formatter and the laundry top-up and registration presenters against
 * a local backend. setUp builds the Retrofit service and repository by hand, pointing both at the
 * server's base URL. Each presenter test runs a presenter on that repository. Presenters publish
 * results in LiveData, and settled idles the main looper until a value leaves LOADING. The test
 * then compares that value with the server's canned reply and with the requests the server
 * recorded.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash

import android.content.Context
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.brabetix.homeservice.data.network.AppInterceptor
import com.brabetix.homeservice.data.network.OkHttpBuilder
import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.data.network.RetrofitBuilder
import com.brabetix.homeservice.data.network.auth.TrendyWashService
import com.brabetix.homeservice.data.repository.omise.OmiseRepositoryImpl
import com.brabetix.homeservice.data.repository.trendywash.TrendyWashRepositoryImpl
import com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney.payment.creditcard.CreditCardPresenter
import com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney.payment.transfer.TransferPresenter
import com.brabetix.homeservice.ui.washingmachine.trendywash.registration.TrendyWashRegisterPresenter
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.BackendServer

/** Countdown text, and the top-up channels against the backend stand-in (built the way di/ builds them). */
@RunWith(RobolectricTestRunner::class)
class TrendyWashTest {
    private lateinit var server: BackendServer
    private lateinit var repository: TrendyWashRepositoryImpl

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication() as Context
        server = BackendServer.start()
        // The service goes through the same OkHttp builder and interceptor the app uses, and its
        // calls are answered through the coroutine call adapter.
        val service = RetrofitBuilder(OkHttpBuilder(context, AppInterceptor()).build(), GsonConverterFactory.create(),
                CoroutineCallAdapterFactory()).build<TrendyWashService>(server.baseUrl())
        repository = TrendyWashRepositoryImpl(service, OmiseRepositoryImpl("pkey_test"), server.baseUrl())
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about 5 seconds in all, idling the main looper each
     * round so posted LiveData values land. The first value that is not LOADING is returned, and a
     * null LiveData fails at once.
     */
    private fun <T> settled(data: MutableLiveData<Resource<T>>?): Resource<T> {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = data!!.value
            if (value != null && value.status != Resource.State.LOADING) return value
            Thread.sleep(10)
        }
        // Reaching here means no answer arrived, or it never left LOADING.
        throw AssertionError("no answer")
    }

    @Test
    fun secondsLeftShowAsMinutesAndSecondsOrHours() {
        // Below an hour, minutes and seconds are each zero-padded to two digits.
        assertEquals("00:05", 5.displayTime())
        // 754 seconds is 12 minutes and 34 seconds.
        assertEquals("12:34", 754.displayTime())
        // 3725 is 3600 + 120 + 5, so an unpadded hour part comes ahead of the padded minutes and
        // seconds.
        assertEquals("1:02:05", 3725.displayTime())
    }

    @Test
    fun promptPayAsksForAQrCodeOfTheAmount() {
        val presenter = TransferPresenter(repository)
        // The unit id, user id and amount are stored first, and start then sends the request.
        presenter.init("unit-a101", "tw-user-1", 100)
        presenter.start()

        val qr = settled(presenter.paymentGateWayQR)
        assertEquals(Resource.State.SUCCESS, qr.status)
        // The expected code is whatever the server answers on that route, so the check still holds
        // if the canned reply changes.
        assertEquals(server.get("me/units/{unitId}/partners/trendyWash/users/{trendyWashUserId}/topup/qrpromptpay")!!
                .asJsonObject["paymentQrCode"].asString, qr.data!!.paymentQrCode)
        val sent = server.requests("POST", "me/units/{unitId}/partners/trendyWash/users/{trendyWashUserId}/topup/qrpromptpay").single()
        // The recorded path may lack its leading slash, so it is given exactly one before
        // comparing. The placeholders must be filled with the ids from init.
        assertEquals("/me/units/unit-a101/partners/trendyWash/users/tw-user-1/topup/qrpromptpay", "/" + sent.path.trimStart('/'))
        // The amount from init goes out unchanged in the JSON body.
        assertEquals(100, sent.json().asJsonObject["amount"].asInt)
    }

    @Test
    fun aCardTopUpIsDeclinedAndAShortCardNumberIsNotSent() {
        val presenter = CreditCardPresenter(repository)
        presenter.init("unit-a101", "tw-user-1", 100)
        presenter.setCardNumber("4242 4242 4242")
        // A 12-digit number makes purchase return null, so nothing is started and there is no
        // result to wait for.
        assertNull(presenter.purchase())

        presenter.setCardNumber("4242 4242 4242 4242")
        presenter.setCardName("JOHN DOW")
        presenter.setExpiryMonth(12)
        presenter.setExpiryYear(2030)
        presenter.setCCV("123")
        // A complete card still ends in ERROR.
        assertEquals(Resource.State.ERROR, settled(presenter.purchase()).status)
        // No top-up POST reached the server, so the error arises before the top-up call.
        assertEquals(0, server.requests("POST", "me/units/{unitId}/partners/trendyWash/users/{trendyWashUserId}/topup/creditcard").size)
    }

    @Test
    fun registrationWaitsForTheConfirmationToMatchThePassword() {
        val presenter = TrendyWashRegisterPresenter(repository)
        presenter.setEmail("somchai@example.com")
        presenter.setPassword("secret123")
        presenter.setPasswordConfirm("secret124")
        // Validation fails while the confirmation differs by one character, and passes once it
        // matches.
        assertFalse(presenter.validate())
        presenter.setPasswordConfirm("secret123")
        assertTrue(presenter.validate())
    }
}
