/*
 * Sends every request to a host chosen by an authentication gateway, keeping the request's path
 * and query. When the cached result is missing, older than four minutes, or was made for different
 * credentials, it posts the credentials as JSON and reads back a private and a public URL. It
 * keeps the private URL if that host answers one ping, otherwise the public one. The chosen URI
 * and a timestamp go into companion fields shared by all instances.
 */
package vc.siriventures.bathome.service

import android.app.Activity
import android.net.Uri
import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import vc.siriventures.bathome.model.GatewayInfoRequest
import vc.siriventures.bathome.model.GatewayInfoResponse

class AuthorizeInterceptor(private val activity: Activity,
                           val projectId: String,
                           val username: String,
                           val password: String) : Interceptor {

    val batHomeAuth = BAtHomeAuth(activity)

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // A cache hit needs all three credentials to match the cached values, a stored URI, and an
        // authorization under four minutes old.
        if (cacheProjectId == projectId && cacheUsername == username && cachePassword == password && actualUri != null && !isAuthorizationExpire()) {
            request = buildRequestWithActualUri(chain.request(), actualUri!!)
        } else {
            // These are cached before authorize runs because authorize builds its JSON from these
            // fields, not from the constructor values.
            cacheProjectId = projectId
            cacheUsername = username
            cachePassword = password
            try {
                authorize(chain)
                if (actualUri != null) {
                    request = buildRequestWithActualUri(request, actualUri!!)
                }
            } catch (e: JsonSyntaxException) {
                // Unreadable gateway response: fall through with the original request
            } catch (e: Exception) {
                Log.e("", "")
            }
        }

        // Both branches forward exactly one request. If no URI is set, it goes out unchanged.
        return chain.proceed(request)
    }

    private fun authorize(chain: Interceptor.Chain) {
        val json = Gson().toJson(GatewayInfoRequest(cacheProjectId, cacheUsername, cachePassword))
        // Sent through the same chain, so it passes the interceptors after this one but never
        // re-enters this one.
        val gatewayRequest = chain.proceed(Request.Builder().method("POST", RequestBody.create("application/json".toMediaTypeOrNull(), json))
                .url("https://iot.gateway.example:5679/BatHomeWebService.svc/authenticate").build())
        if (gatewayRequest.body != null) {
            val gatewayResponse = Gson().fromJson(gatewayRequest.body!!.string(), GatewayInfoResponse::class.java)
            // An empty result becomes null, so the next call authorizes again. The timestamp is
            // still set.
            actualUri = selectHost(gatewayResponse.privateUrl, gatewayResponse.publicUrl).takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }
            authorizeTimeStamp = System.currentTimeMillis()
        }
    }

    // An authorization is reused for four minutes
    private fun isAuthorizationExpire(): Boolean {
        authorizeTimeStamp ?: return true
        // With a stamp at 0 ms, a call at 239999 ms reuses it and one at 240000 ms re-authorizes.
        return (System.currentTimeMillis() - authorizeTimeStamp!!) >= TimeUnit.MINUTES.toMillis(4)
    }

    // Prefers the private URL when its host answers a ping, otherwise the public one
    private fun selectHost(privateUrl: String?, publicUrl: String?): String {
        if (privateUrl != null) {
            val private = Uri.parse(privateUrl)
            if (private != null && private.host != null) {
                // waitFor blocks the calling thread until ping exits. An exit value of 0 means a
                // reply came back.
                val exitValue = Runtime.getRuntime().exec("/system/bin/ping -c 1 ${private.host}").waitFor()
                Log.d("jdoe ping", "${private.host} $exitValue")
                if (exitValue == 0) {
                    return privateUrl
                }
            }
        }

        if (publicUrl != null) {
            return publicUrl
        }

        return ""
    }

    private fun buildRequestWithActualUri(request: Request, actualUri: Uri): Request {
        // Only scheme, host and port change. A port of -1 means the URI gave none, so the scheme's
        // default is used, for example 443 for https.
        val newUrl = request.url.newBuilder()
                .scheme(actualUri.scheme!!)
                .host(actualUri.host!!)
                .port(if (actualUri.port != -1) actualUri.port else HttpUrl.defaultPort(actualUri.scheme!!))
                .build()
        return request.newBuilder()
                .url(newUrl)
                .build()
    }

    companion object {
        var cacheProjectId: String = ""
        var cacheUsername: String = ""
        var cachePassword: String = ""
        var actualUri: Uri? = null
        var authorizeTimeStamp: Long? = null
    }
}
