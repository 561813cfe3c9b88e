/*
 * Drives the e-payment presenters against the stub payment backend that PaymentsBackend supplies
 * as server, retrofit and payments. Each view is a Recorder whose view logs every call's name and
 * arguments, read back through names() and args(name). The options presenter sends each channel
 * one way: a web page, the 2C2P card form or phone verification. The phone presenter posts the
 * payment and hands its response back to the options presenter. Card tests feed the 2C2P response
 * to the card presenter and the transaction result presenter, both over one
 * Gateway2c2pRepositoryImpl.
 */
package com.brabetix.homeservice.ui.epayment

import android.webkit.WebView
import androidx.room.Room
import com.brabetix.homeservice.data.database.AppDatabase
import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.data.network.auth.Gateway2c2pService
import com.brabetix.homeservice.data.repository.gateway2c2p.Gateway2c2pRepositoryImpl
import com.brabetix.homeservice.model.api.payment.PaymentChannel
import com.brabetix.homeservice.model.api.payment.PaymentGatewayData
import com.brabetix.homeservice.model.api.payment.PaymentResponse
import com.brabetix.homeservice.model.api.payment.Transaction2C2PDetail
import com.brabetix.homeservice.ui.epayment.gateway.PaymentGatewayActivity
import com.brabetix.homeservice.ui.epayment.gateway.gateway2c2p.PaymentGateway2C2PContract
import com.brabetix.homeservice.ui.epayment.gateway.gateway2c2p.PaymentGateway2C2PPresenter
import com.brabetix.homeservice.ui.epayment.gateway.gateway2c2p.PaymentGateway2C2PWebViewFragment
import com.brabetix.homeservice.ui.epayment.gateway.gateway2c2p.result.PaymentGateway2C2PTransactionResultContract
import com.brabetix.homeservice.ui.epayment.gateway.gateway2c2p.result.PaymentGateway2C2PTransactionResultPresenter
import com.brabetix.homeservice.ui.epayment.gateway.phone.PaymentGatewayPhoneVerifyContract
import com.brabetix.homeservice.ui.epayment.gateway.phone.PaymentGatewayPhoneVerifyPresenter
import com.brabetix.homeservice.ui.epayment.options.EPaymentOptionsContract
import com.brabetix.homeservice.ui.epayment.options.EPaymentOptionsPresenter
import com.brabetix.homeservice.ui.screenShows
import com.garrovo.pgw.sdk.android.core.authenticate.PGWJavaScriptInterface
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Each channel goes its way; a phone-verified wallet; a card payment declined unless the test pays it. */
@RunWith(RobolectricTestRunner::class)
class EPaymentFlowTest : PaymentsBackend() {

    private val options = Recorder(EPaymentOptionsContract.View::class.java)
    /**
     * Lazy, so the presenter is built at its first use inside a test rather than when the test
     * class is constructed. It is initialised with an amount of 50000.0 and a null first argument.
     */
    private val optionsPresenter by lazy { EPaymentOptionsPresenter(payments).apply { attachView(options.view); init(null, PaymentGatewayData(amount = 50000.0)) } }
    /**
     * requiredData defaults to 0; the wallet case passes 1 and is routed to phone verification.
     */
    private fun channel(command: String?, requiredData: Int = 0) = PaymentChannel(command = command, requiredData = requiredData)
    /**
     * Counts the POSTs to me/payments that the server has recorded so far.
     */
    private fun paymentsSent() = server.requests("POST", "me/payments").size

    @Test
    fun eachChannelGoesItsWay() {
        optionsPresenter.takeAction(channel("DP_WEB_3"))
        assertEquals(listOf("http://127.0.0.1:18089/pay/web/DP_WEB_3"), options.args("launchWeb"))
        optionsPresenter.takeAction(channel("DP_CARD_3"))
        val card = options.args("launch2C2P")[0] as PaymentResponse
        // The card channel's response carries a payment token that starts with PT.
        assertTrue(card.externalData!!.paymentToken!!.startsWith("PT"))
        // A wallet asks for the phone number first; a channel without a command does nothing.
        optionsPresenter.takeAction(channel("DP_WALLET_3", requiredData = 1))
        optionsPresenter.takeAction(channel(null))
        assertEquals("DP_WALLET_3", (options.args("launchPhoneVerify")[1] as PaymentChannel).command)
        // Across the four actions so far, exactly two reached the payments endpoint.
        assertEquals(2, paymentsSent())
        optionsPresenter.takeAction(channel("NO_SUCH_CHANNEL"))
        assertEquals("This payment channel is not available.", options.args("showError")[0])
    }

    @Test
    fun walletNeedsThePhoneNumberThenShowsItsMessageBeforeTheBankPage() {
        val phone = Recorder(PaymentGatewayPhoneVerifyContract.View::class.java)
        val verify = PaymentGatewayPhoneVerifyPresenter(payments).apply { attachView(phone.view) }
        // Without a command, verifyPhone posts nothing, as the zero count shows.
        verify.init(PaymentGatewayData())
        verify.verifyPhone("0812345678")
        assertEquals(0, paymentsSent())
        verify.init(PaymentGatewayData(command = "DP_WALLET_3"))
        verify.verifyPhone("")
        assertEquals("Please enter the phone number of your wallet.", phone.args("showError")[0])
        verify.verifyPhone("0812345678")
        // The valid number is sent as mobileNo in the latest payment POST.
        assertEquals("0812345678", server.requests("POST", "me/payments").last().json().asJsonObject["mobileNo"].asString)
        val response = phone.args("processResponse")[0] as PaymentResponse
        // The response from processResponse is handed to the options presenter. At first it only
        // shows a popup, and the web page opens only when the popup's third argument, a callback,
        // is invoked.
        optionsPresenter.handleResponse(response)
        assertEquals(listOf("showPopup"), options.names())
        @Suppress("UNCHECKED_CAST") (options.args("showPopup")[2] as () -> Unit).invoke()
        assertEquals(listOf("http://127.0.0.1:18089/pay/wallet/DP_WALLET_3"), options.args("launchWeb"))
    }

    @Test
    fun cardPaymentIsDeclinedUnlessTheTestMakesItPaid() {
        optionsPresenter.takeAction(channel("DP_CARD_3"))
        val response = options.args("launch2C2P")[0] as PaymentResponse
        val context = RuntimeEnvironment.getApplication()
        // An in-memory Room database, allowed on the main thread, supplies the saved-card DAO, so
        // nothing persists between tests.
        val dao = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build().savingCreditCardDao()
        val repository = Gateway2c2pRepositoryImpl(context, retrofit.create(Gateway2c2pService::class.java), dao)
        val card = Recorder(PaymentGateway2C2PContract.View::class.java)
        val presenter = PaymentGateway2C2PPresenter(repository).apply { attachView(card.view); init(response); start() }
        presenter.setCardName("SOMCHAI J")
        presenter.setCardNumber("4111111111111111")
        presenter.setExpiryMonth(12)
        presenter.setExpiryYear(2030)
        presenter.setCCV("123")
        // Once all five card fields are set, the last view call is enableContinueButton.
        assertEquals("enableContinueButton", card.names().last())

        presenter.execute()
        // execute finishes asynchronously, so the test polls until showError has been recorded.
        waitFor { "showError" in card.names() }
        assertEquals("The card was declined. No payment was taken.", card.args("showError")[0])
        val transaction = response.transactionId!!
        val result = Recorder(PaymentGateway2C2PTransactionResultContract.View::class.java)
        val detail = PaymentGateway2C2PTransactionResultPresenter(repository).apply { attachView(result.view); init(transaction, null); start() }
        var seen: Resource<Transaction2C2PDetail>? = null
        // observeForever needs no lifecycle owner; seen keeps the latest Resource.
        detail.transactionDetail!!.observeForever { seen = it }
        waitFor { seen?.status == Resource.State.SUCCESS }
        assertEquals("DECLINED", seen!!.data!!.status)

        // Only the test's own gateway answer pays.
        val paid = JsonObject().apply { addProperty("responseCode", "2000"); addProperty("transactionID", transaction) }
        // The production and sandbox transaction paths both get a code-2000 answer that names this
        // transaction, so the repository receives a paid result whichever path it uses.
        server.on("POST", "pgw/payment/4.1/transaction") { _, _, _ -> paid }
        server.on("POST", "pgw/sandbox/payment/4.1/transaction") { _, _, _ -> paid }
        presenter.execute()
        waitFor { "launchTransactionResult" in card.names() }
        // A paid result launches the transaction result with the same transaction id.
        assertEquals(transaction, card.args("launchTransactionResult")[0])
    }

    /** The card's bank page that fails to give a result closes, and the card form says so. */
    @Test
    fun aFailedBankPageClosesAndIsReported() {
        optionsPresenter.takeAction(channel("DP_CARD_3"))
        // The gateway activity is given the type 2C2P and the card channel's response as extras.
        val screen = screenShows(PaymentGatewayActivity::class.java, {
            putExtra(PaymentGatewayActivity.TYPE, "2C2P").putExtra(PaymentGatewayActivity.PAYMENT_RESPONSE, options.args("launch2C2P")[0] as PaymentResponse)
        })
        screen.addFragment(PaymentGateway2C2PWebViewFragment.newInstance("http://127.0.0.1:18089/pay/web/DP_CARD_3"))
        // Waits until the web-view fragment sits on the back stack as its only entry.
        waitFor { screen.supportFragmentManager.backStackEntryCount == 1 }
        val page = screen.supportFragmentManager.fragments.filterIsInstance<PaymentGateway2C2PWebViewFragment>().single().view as WebView
        // No dialog may exist before the bad result arrives.
        assertEquals(null, ShadowDialog.getLatestDialog())
        (shadowOf(page).getJavascriptInterface("CAPTURE") as PGWJavaScriptInterface).transactionResult("not a result")
        // After the CAPTURE JavaScript interface receives an unparseable result, a dialog shows
        // and the back stack empties, which closes the bank page.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(0, screen.supportFragmentManager.backStackEntryCount)
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
    }
}
