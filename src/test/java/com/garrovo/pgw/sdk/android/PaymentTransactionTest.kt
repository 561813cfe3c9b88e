/*
 * Drives PaymentRepository.proceedTransaction against a local HttpServer that records the request
 * body and answers with a chosen status and body, then checks both what the callback received and
 * what was sent. pay() starts the server, initialises PGWSDK for the sandbox, builds a credit card
 * request and blocks until one callback has fired. The callbacks store into result or error, and
 * each test reads those fields only after pay() returns.
 */
package com.garrovo.pgw.sdk.android

import com.garrovo.pgw.sdk.android.builder.CreditCardPaymentBuilder
import com.garrovo.pgw.sdk.android.builder.TransactionRequestBuilder
import com.garrovo.pgw.sdk.android.callback.TransactionResultCallback
import com.garrovo.pgw.sdk.android.core.PGWSDK
import com.garrovo.pgw.sdk.android.core.api.ApiClientFactory
import com.garrovo.pgw.sdk.android.core.api.PaymentRepository
import com.garrovo.pgw.sdk.android.core.api.PgwApiClient
import com.garrovo.pgw.sdk.android.enums.APIEnvironment
import com.garrovo.pgw.sdk.android.model.api.response.TransactionResultResponse
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PaymentTransactionTest {
    /**
     * Port 0 lets the system pick a free port, which pay() reads back from server.address to build
     * the client's base URL.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * Overwritten by every request, so it holds the body of the last call the client made.
     */
    private var sentBody = ""

    @After
    fun tearDown() {
        server.stop(0)
        // stopKoin clears the global Koin context, so the next test's PGWSDK init starts from
        // none.
        stopKoin()
    }

    /**
     * Written on the client's callback thread; the latch's countDown before await returns makes
     * these writes visible to the test thread.
     */
    private var result: TransactionResultResponse? = null
    private var error: Throwable? = null

    private fun pay(status: Int, answer: String) {
        // The context "/" matches every path, so the server answers whichever endpoint the client
        // posts to.
        server.createContext("/") { exchange ->
            sentBody = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val bytes = answer.toByteArray()
            // The length is the byte count, not the character count, so it also stays correct for
            // non-ASCII answers.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        PGWSDK.builder(RuntimeEnvironment.getApplication()).setMerchantID("M1")
            .setAPIEnvironment(APIEnvironment.SANDBOX).init()
        val card = CreditCardPaymentBuilder("4111111111111111").setName("A B").setExpiryMonth(5)
            .setExpiryYear(2030).setSecurityCode("123").setEmail("a@b.c").setStoreCard(false).build()
        val request = TransactionRequestBuilder("token-1").withCreditCardPayment(card).build()
        val client = PgwApiClient("http://127.0.0.1:${server.address.port}/")
        // One count: whichever callback fires first releases the wait.
        val done = CountDownLatch(1)
        PaymentRepository(ApiClientFactory.getMerchantApiClient(null), client)
            .proceedTransaction(request, object : TransactionResultCallback {
                override fun onResponse(response: TransactionResultResponse) { result = response; done.countDown() }
                override fun onFailure(error: Throwable) { this@PaymentTransactionTest.error = error; done.countDown() }
            })
        // await returns false after ten seconds, so a callback that never comes fails the test
        // instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS))
    }

    @Test
    fun approvedTransactionIsReportedWithItsIdAndTheCardGoesEncrypted() {
        pay(200, """{"responseCode":"2000","transactionID":"T-9"}""")

        assertEquals("2000", result!!.responseCode)
        assertEquals("T-9", result!!.transactionID)
        val sent = JSONObject(sentBody)
        assertEquals("token-1", sent.getString("paymentToken"))
        val card = sent.getJSONObject("payment").getJSONObject("cardDetails")
        // Compared with the full number, the first six and the last four digits stay and the
        // middle six become X.
        assertEquals("411111XXXXXX1111", card.getString("maskedCardNo"))
        // The value must start with four lowercase hex characters and have at least one more
        // character after them.
        assertTrue(card.getString("encryptedCardInfo").matches(Regex("[0-9a-f]{4}.+")))
        // The clear number must not appear anywhere in the body, not only in cardDetails.
        assertFalse(sentBody.contains("4111111111111111"))
    }

    @Test
    fun unreadableAnswerIsAFailureNotAPayment() {
        pay(200, "<html>gateway down</html>")

        assertNull(result)
        // A 200 status whose body is not JSON still ends in onFailure with this message, and
        // result stays null.
        assertEquals("Failed to retrieve response from server", error!!.message)
    }
}
