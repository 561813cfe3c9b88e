/*
 * Logs in through BatHomeLib's callback API and passes either a gateway URL or an error to the
 * caller's lambdas. A login response yields the private URL when its host answers a ping, and the
 * public URL otherwise. Any other result type, or a response with neither URL, becomes an error.
 */
package vc.siriventures.bathome.service

import android.app.Activity
import android.net.Uri
import android.util.Log

import com.fenlavel.bathome.BatHomeLib
import com.fenlavel.bathome.dto.FenlavelLoginResponseDTO
import com.fenlavel.bathome.util.BatHomeCallBack

class BAtHomeAuth(val activity: Activity) {

    val lib = BatHomeLib()

    fun auth(username: String, password: String, projectId: String, onSuccess: (String) -> Unit, onError: (Throwable) -> Unit) {
        lib.authenticate(username, password, projectId, object : BatHomeCallBack() {
            override fun onResult(data: Any) {
                if (data is FenlavelLoginResponseDTO) {
                    // let runs only for a non-null URL, and return@onResult keeps the code from
                    // going on to the onError call below.
                    selectHost(data.privateUrl, data.publicUrl)?.let {
                        onSuccess(it)
                        return@onResult
                    }
                }
                onError(Exception("Fail to authenticate"))
            }

            // Error strings from the library are wrapped as exceptions, so both failure paths
            // reach the caller as a Throwable.
            override fun onError(error: String) {
                onError(Exception(error))
            }
        }, activity)
    }

    // Prefers the private URL when its host answers a ping, otherwise the public one
    private fun selectHost(privateUrl: String?, publicUrl: String?): String? {
        if (privateUrl != null) {
            val private = Uri.parse(privateUrl)
            if (private != null && private.host != null) {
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

        // Returning null here makes auth report a failure.
        return null
    }
}
