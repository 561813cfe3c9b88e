/*
 * Drives the BAtHome sign-in and light listing against a local HttpServer that plays both the web
 * service and the gateway, then checks AuthorizeInterceptor's address rewriting with an in-process
 * answer. The server decrypts what it receives with EncrypterUtil, answers each step and records
 * the username, password, project code and cookie it saw. Sign-in runs in order: a token request
 * sealed with the default key, then an authentication sealed with that token whose sealed reply
 * names the gateway URL. A login that sets a session cookie follows, and then the light list.
 */
package vc.siriventures.bathome

import android.app.Activity
import android.os.Looper
import com.fenlavel.bathome.BatHomeLib
import com.fenlavel.bathome.util.EncrypterUtil
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.tls.OkHostnameVerifier
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vc.siriventures.bathome.model.BAtHomeComponent
import vc.siriventures.bathome.service.AuthorizeInterceptor
import vc.siriventures.bathome.service.UnsafeOkHttpClient
import java.net.InetSocketAddress

/** Sign-in through the BAtHome web service (sealed token and login), then the gateway's light list. */
@RunWith(RobolectricTestRunner::class)
class BAtHomeSDKTest {

    private lateinit var server: HttpServer
    private val seen = mutableMapOf<String, String>()

    /**
     * Request bodies are JSON objects whose data field is an encrypted string. This decrypts that
     * string with the given key and parses the result as a JSON object.
     */
    private fun open(body: String, key: String) =
        JsonParser.parseString(EncrypterUtil().decrypt(JsonParser.parseString(body).asJsonObject["data"].asString, key)).asJsonObject

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val gateway = "http://127.0.0.1:${server.address.port}/"
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.reader().readText()
            val reply = when (exchange.requestURI.path) {
                "/svc/get-token" -> {
                    // The token request is sealed with the default key. The reply hands out tok-1,
                    // which seals the next step in both directions.
                    seen["tokenUser"] = open(body, EncrypterUtil.defaultKey)["username"].asString
                    """{"ErrorCode":"0","Token":"tok-1"}"""
                }
                "/svc/authenticate-v2" -> {
                    seen["password"] = open(body, "tok-1")["password"].asString
                    """{"data":"${EncrypterUtil().encrypt("""{"public_url":"$gateway"}""", "tok-1")}"}"""
                }
                "/login" -> {
                    // The session cookie set here must come back on the light list request.
                    exchange.responseHeaders.add("Set-Cookie", "JSESSIONID=s1; Path=/")
                    ""
                }
                else -> {
                    seen["lights"] = "${exchange.requestHeaders.getFirst("project-code")} ${exchange.requestHeaders.getFirst("Cookie")}"
                    """[{"id":"7","type":"light","description":"Hall","status":"on","dimmer":false,"ac":false}]"""
                }
            }.toByteArray()
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()
        // The web service paths sit under svc/, which matches the cases above.
        BatHomeLib.setBaseUrl(gateway + "svc/")
    }

    @After
    fun tearDown() {
        server.stop(0)
        stopKoin()
    }

    /**
     * Polls until the value is non-null, idling the main looper every 10 ms for up to 5 s. A
     * timeout ends in a NullPointerException from !!.
     */
    private fun <T> await(value: () -> T?): T {
        val end = System.currentTimeMillis() + 5000
        while (value() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return value()!!
    }

    @Test
    fun signsInThenListsLightsWithTheSessionCookie() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val sdk = BAtHomeSDK(activity)
        var ready: Any? = null
        // The error callback stores the error itself, so a failed step shows up in the assertion
        // instead of as a bare timeout.
        sdk.init(activity, "P1", "u1", "pw", { ready = true }, { ready = it })
        assertEquals(true, await { ready })

        var loggedIn: Any? = null
        sdk.login({ loggedIn = true }, { loggedIn = it })
        assertEquals(true, await { loggedIn })
        var lights: List<BAtHomeComponent>? = null
        sdk.getLights({ lights = it }, { throw it })

        assertEquals("Hall", await { lights }.single().description)
        assertEquals("u1", seen["tokenUser"])
        assertEquals("pw", seen["password"])
        assertEquals("P1 JSESSIONID=s1", seen["lights"])
    }

    @Test
    fun theGatewayClientChecksCertificatesAndHostNames() {
        val client = UnsafeOkHttpClient("P1", "u1", "pw").getUnsafeOkHttpClient(RuntimeEnvironment.getApplication())
        // The gateway client uses OkHttp's own hostname verifier and a trust manager that names at
        // least one accepted issuer.
        assertSame(OkHostnameVerifier, client.hostnameVerifier)
        assertTrue(client.x509TrustManager!!.acceptedIssuers.isNotEmpty())
    }

    /** Sends two requests through AuthorizeInterceptor, the gateway giving [answer]; returns the addresses asked. */
    private fun throughAuthorizeInterceptor(answer: String): List<String> {
        // These statics outlive instances. Clearing them makes each run start with no gateway
        // address and no sign-in time.
        AuthorizeInterceptor.actualUri = null
        AuthorizeInterceptor.authorizeTimeStamp = null
        val sent = mutableListOf<String>()
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthorizeInterceptor(Robolectric.buildActivity(Activity::class.java).setup().get(), "P1", "u1", "pw"))
            .addInterceptor { chain ->
                sent += chain.request().url.toString()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(answer.toResponseBody()).build()
            }
            .build()
        repeat(2) { client.newCall(Request.Builder().url("http://127.0.0.1:1/bathome/api/list/lights").build()).execute().close() }
        return sent
    }

    @Test
    fun theGatewaySignInGoesOverHttps() {
        val sent = throughAuthorizeInterceptor("""{"public_url":"https://home.example:8443/"}""")
        // The interceptor's first request is its sign-in to the fixed authenticate address over
        // https.
        assertEquals("https://iot.gateway.example:5679/BatHomeWebService.svc/authenticate", sent.first())
    }

    @Test
    fun anAddressWithoutPortTakesItsSchemesPort() {
        val sent = throughAuthorizeInterceptor("""{"public_url":"https://home.example/"}""")
        // After one sign-in, both requests go to the returned address with their path kept. Having
        // only two entries after the first shows the second request reused the stored address.
        assertEquals(List(2) { "https://home.example/bathome/api/list/lights" }, sent.drop(1))
    }

    @Test
    fun aGatewayErrorWithoutAddressesLeavesEachRequestOnItsOwnAddress() {
        val sent = throughAuthorizeInterceptor("""{"ErrorCode":"1","ErrorDescription":"Wrong password"}""")
        // With an error answer and no public_url, each request signs in again and then goes out
        // unchanged, which gives four entries.
        assertEquals(List(2) { listOf("https://iot.gateway.example:5679/BatHomeWebService.svc/authenticate", "http://127.0.0.1:1/bathome/api/list/lights") }.flatten(), sent)
    }
}
