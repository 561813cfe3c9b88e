/*
 * Keeps the customer id set by the activity, binds it to the account through the authenticated
 * API, and downloads the app message text for the view to persist. start and destroy do nothing.
 */
package com.brabetix.homeservice.ui.auth

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.ui.base.BasePresenterImpl

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.URL
import java.util.Scanner

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class AuthPresenter : BasePresenterImpl<AuthContract.View>(), AuthContract.Presenter {

    var mCustomerId: String? = null

    override fun bindUser(onSuccess: () -> Unit, onFail: (Throwable) -> Unit) {
        // The repository arrives in a callback and may be null; a null repository or a missing
        // customer id both end in onFail with the same generic message.
        ApiRepositoryProvider.provideApiAuthRepository {
            it?.let {
                if (mCustomerId.isNullOrEmpty()) {
                    onFail(Throwable("Something went wrong"))
                    return@provideApiAuthRepository
                }
                // The network call runs on the io scheduler and both callbacks are delivered on
                // the main thread.
                it.bindUser(mCustomerId!!)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(Consumer {
                            onSuccess()
                        }, Consumer {
                            onFail(it)
                        })
            } ?: let {
                onFail(Throwable("Something went wrong"))
            }
        }
    }

    override fun storeCustomerId(customerId: String) {
        this.mCustomerId = customerId
    }

    override fun fetchAppMessageConfig(path: String){
        try{
            val url = URL(path)
            val request = Request.Builder()
                .url(url)
                .header("Accept","application/json")
                .header("Content-Type","application/json")
                .build()

            val client = OkHttpClient()
            // enqueue runs the request on OkHttp's background threads, so onResponse is not on the
            // main thread.
            client.newCall(request).enqueue(object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    var result = ""
                    // The text is read line by line from the URL's own stream and joined without
                    // separators, so lines "a" and "b" become "ab".
                    val scanner = Scanner(url.openStream())
                    while (scanner.hasNext())
                        result += scanner.nextLine()
                    mView?.setAppMessagePreferences(result)
                }

                override fun onFailure(call: Call, e: IOException) {

                }
            })
        }catch (e : Exception){

        }
    }

    override fun start() {}

    override fun destroy() {}
}
