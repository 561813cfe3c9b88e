/*
 * Runs the SDK from start to finish against a local HttpServer that records each request and
 * answers with a status and body set by each test. Tests can therefore check the exact method,
 * path, key header, body and Authorization header the SDK sends. setUp points the control API host
 * at the server and resets the SDK singleton, then calls init, initialize with the API key and
 * setPin, in that order. tearDown restores the host and the singleton and stops Koin.
 */
package com.cyvelin.android.sdk

import android.os.Looper
import com.cyvelin.android.code.data.rest.error.APGatewayRejectedException
import com.cyvelin.android.sdk.control.CommandApiResult
import com.cyvelin.android.sdk.control.dimmer.APDimmer
import com.cyvelin.android.sdk.control.dimmer.DimmerCommand
import com.cyvelin.android.sdk.control.light.APLight
import com.cyvelin.android.sdk.control.light.LightCommand
import com.cyvelin.android.sdk.home.APHome
import com.cyvelin.android.sdk.room.RoomsApiResult
import com.raldevik.bemynt.helpers.ConstantHelper
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import okhttp3.Credentials

/** The SDK built by its Dagger graph, talking to a control API stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class AppySDKTest {

    private lateinit var server: HttpServer
    private val requests = mutableListOf<String>()
    /**
     * Holds the Authorization header of each request, null when absent, kept apart so it can be
     * compared call by call.
     */
    private val authorizations = mutableListOf<String?>()
    private var status = 200
    private var reply = "{}"
    /**
     * The callbacks set this to the result or the error. awaitOutcome polls for a non-null value,
     * so a test sets it back to null before a second call.
     */
    private var outcome: Any? = null

    private val home = APHome().apply { id = "H1" }

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which is read back through server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Each line holds the method, the URI with its query, the appy_api_key header and the
        // body. A GET has an empty body, hence the trailing space in the expected lines.
        server.createContext("/") { exchange ->
            requests += "${exchange.requestMethod} ${exchange.requestURI} " +
                    "${exchange.requestHeaders.getFirst("appy_api_key")} ${exchange.requestBody.reader().readText()}"
            authorizations += exchange.requestHeaders.getFirst("Authorization")
            val bytes = reply.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        ConstantHelper.controlApiHost = "http://127.0.0.1:${server.address.port}/v3/"
        AppySDK.appySDK = null
        AppySDK.init(RuntimeEnvironment.getApplication())
        AppySDK.initialize("api-key")
        AppySDK.Automation.setPin("1234")
    }

    @After
    fun tearDown() {
        server.stop(0)
        ConstantHelper.controlApiHost = null
        AppySDK.appySDK = null
        stopKoin()
    }

    /**
     * Callbacks are posted to the main looper, which Robolectric runs only when it is idled. This
     * idles it every 10 ms until an outcome arrives or 5 s pass, and returns null on timeout.
     */
    private fun awaitOutcome(): Any? {
        val end = System.currentTimeMillis() + 5000
        while (outcome == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return outcome
    }

    @Test
    fun lightCommandIsPostedToItsRunEndpoint() {
        val light = APLight().apply { id = "L1" }
        AppySDK.Automation.sendCommand(home, light, LightCommand.ON, object : AppySDK.CommandCallback {
            override fun onSuccess(result: CommandApiResult) { outcome = result }
            override fun onFailed(e: Throwable) { outcome = e }
        })

        assertTrue(awaitOutcome() is CommandApiResult)
        assertEquals(listOf("POST /v3/homes/H1/lights/L1/run api-key {\"command\":\"CONTROL_ON\"}"), requests)
    }

    @Test
    fun fibaroCredentialsStayOffLaterControlApiCalls() {
        val dimmer = APDimmer().apply {
            // The Fibaro local host and port point at this same server, so both the Fibaro call
            // and the later rooms call are recorded.
            klass = "Fibaro::Dimmer"; localhost = "127.0.0.1"; localport = "${server.address.port}"
            username = "admin"; password = "secret"; localIds["id"] = "9"
        }
        AppySDK.Automation.sendCommand(home, dimmer, DimmerCommand.ON, object : AppySDK.CommandCallback {
            override fun onSuccess(result: CommandApiResult) { outcome = result }
            override fun onFailed(e: Throwable) { outcome = e }
        })
        assertTrue(awaitOutcome() is CommandApiResult)
        outcome = null
        AppySDK.Automation.getRooms(home, object : AppySDK.RoomsCallback {
            override fun onSuccess(result: RoomsApiResult) { outcome = result }
            override fun onFailed(e: Throwable) { outcome = e }
        })
        awaitOutcome()

        // Basic credentials go only on the Fibaro call, and the rooms call that follows carries no
        // Authorization header.
        assertEquals(listOf(Credentials.basic("admin", "secret"), null), authorizations)
    }

    @Test
    fun gatewayRejectionReachesTheCallerAsItsErrorType() {
        status = 400
        reply = """{"status":{"code":400,"description":"Gateway rejected"},"data":{"error":"gateway_rejected"}}"""
        AppySDK.Automation.getRooms(home, object : AppySDK.RoomsCallback {
            override fun onSuccess(result: RoomsApiResult) { outcome = result }
            override fun onFailed(e: Throwable) { outcome = e }
        })

        // A 400 answer with error gateway_rejected reaches onFailed as APGatewayRejectedException,
        // carrying the status code and description. The cast fails if any other outcome arrives.
        val error = awaitOutcome() as APGatewayRejectedException
        assertEquals(400, error.code)
        assertEquals("Gateway rejected", error.description)
        // The pin set in setUp is sent as the pin_code query parameter.
        assertEquals("GET /v3/homes/H1/rooms?pin_code=1234 api-key ", requests.single())
    }
}
