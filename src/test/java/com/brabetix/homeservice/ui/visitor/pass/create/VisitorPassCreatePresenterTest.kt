/*
 * Checks that VisitorPassCreatePresenter creates a new pass and edits an existing one, using a
 * real VisitorPassRepositoryImpl that calls a local BackendServer over Retrofit. Each test
 * attaches the shared view object, drives the presenter, and then waits in submit until
 * showSuccess sets done. It then reads the stored data back through the same repository, or from
 * the server's request log. Any showError fails the test at once.
 */
package com.brabetix.homeservice.ui.visitor.pass.create

import android.content.Context
import android.os.Looper
import com.brabetix.homeservice.data.network.AppInterceptor
import com.brabetix.homeservice.data.network.OkHttpBuilder
import com.brabetix.homeservice.data.network.RetrofitBuilder
import com.brabetix.homeservice.data.network.auth.VisitorPassService
import com.brabetix.homeservice.data.repository.visitor.pass.VisitorPassRepositoryImpl
import com.brabetix.homeservice.model.api.visitor.pass.Visitor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.BackendServer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/** A pass is created with the chosen visit date and time, or edited in place, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class VisitorPassCreatePresenterTest {
    private lateinit var server: BackendServer
    private lateinit var repository: VisitorPassRepositoryImpl
    /**
     * Only showSuccess sets this flag, and submit polls it. JUnit creates a new test instance for
     * each method, so every test starts with it false.
     */
    private var done = false

    private val view = object : VisitorPassCreateContract.View {
        override fun bindData(visitor: Visitor) {}
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun showSuccess() { done = true }
        override fun showSelectedDate(date: String) {}
        override fun showSelectedTime(time: String) {}
        override fun sendScreenView(screenName: String) {}
        override fun sendEvent(category: String, action: String, label: String?, logVersion: String, vararg optionalProp: Pair<String, String>) {}
        // Throwing here makes an unexpected error path fail the test, rather than letting submit
        // wait until it times out.
        override fun showError(message: String) { throw AssertionError(message) }
    }

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication() as Context
        server = BackendServer.start()
        // The repository is built with OkHttpBuilder and AppInterceptor and pointed at this test's
        // server URL, so each test talks only to its own freshly started server.
        repository = VisitorPassRepositoryImpl(RetrofitBuilder(OkHttpBuilder(context, AppInterceptor()).build(),
                GsonConverterFactory.create(), RxJava2CallAdapterFactory.create()).build<VisitorPassService>(server.baseUrl()))
    }

    @After
    fun tearDown() {
        server.stop()
        // stopKoin clears any global Koin context, so the next test can start its own.
        stopKoin()
    }

    /**
     * Robolectric holds posted main-looper work until idle() is called, so the success callback
     * runs only inside this loop. It allows up to 500 rounds with a 10 ms sleep each, about five
     * seconds, and then fails with "no answer".
     */
    private fun submit(presenter: VisitorPassCreatePresenter) {
        presenter.submit()
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done) return
            Thread.sleep(10)
        }
        throw AssertionError("no answer")
    }

    @Test
    fun aNewPassIsListedWithTheChosenDateKeepingTheChosenTime() {
        val presenter = VisitorPassCreatePresenter(repository)
        presenter.attachView(view)
        // A null visitor starts a new pass instead of editing one.
        presenter.init("unit-a101", null)
        // The time is chosen before the date, so selecting the date must not reset the hour and
        // minute already set.
        presenter.selectTime(14, 30)
        presenter.selectDate(2030, Calendar.JANUARY, 20)
        presenter.mVisitor.name = "Niran Dee"
        submit(presenter)

        val listed = repository.getVisitors("unit-a101").blockingFirst()
        // The unit already holds visitor-1 and visitor-2, so the new pass makes 3.
        assertEquals(3, listed.size)
        // Sent in UTC; the local 20 January 2030, 14:30 chosen.
        val chosen = Calendar.getInstance().apply { set(2030, Calendar.JANUARY, 20, 14, 30) }.time
        val utcMinutes = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // take(16) keeps "yyyy-MM-ddTHH:mm" and drops the seconds and zone. For example, at UTC+7
        // the local 14:30 is expected as "2030-01-20T07:30".
        assertEquals(utcMinutes.format(chosen), listed.first { it.name == "Niran Dee" }.visitAt!!.take(16))
    }

    @Test
    fun anExistingPassIsEditedInPlace() {
        val presenter = VisitorPassCreatePresenter(repository)
        presenter.attachView(view)
        // The pass is loaded from the server, so the presenter starts from stored data and updates
        // that record.
        val visitor = repository.getVisitor("unit-a101", "visitor-1").blockingFirst()
        presenter.init("unit-a101", visitor)
        presenter.mVisitor.licensePlate = "9ZZ 9999"
        submit(presenter)

        // Exactly one PUT to the visitor's path shows that the change went out as an update and
        // not as a second create.
        assertEquals(1, server.requests("PUT", "me/units/{unitId}/visitor/{visitorId}").size)
        val listed = repository.getVisitors("unit-a101").blockingFirst()
        // The edited pass keeps its id and position, and visitor-2 keeps its null plate.
        assertEquals(listOf("visitor-1" to "9ZZ 9999", "visitor-2" to null), listed.map { it.objectId to it.licensePlate })
    }
}
