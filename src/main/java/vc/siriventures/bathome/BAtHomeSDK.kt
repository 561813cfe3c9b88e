/*
 * Wraps a smart-home REST API in callback-style methods for an Android caller. init authenticates
 * through BAtHomeAuth, which returns a host that becomes the Retrofit base URL. apiService is set
 * only at that point, so every request method depends on init having succeeded; before then the
 * safe calls on the null service skip the request and no callback ever runs. Each request runs on
 * the io scheduler, delivers its callbacks on the main thread, and adds its subscription to one
 * CompositeDisposable that destroy clears.
 */
package vc.siriventures.bathome

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import vc.siriventures.bathome.model.BAtHomeComponent
import vc.siriventures.bathome.service.ApiService
import vc.siriventures.bathome.service.BAtHomeAuth
import vc.siriventures.bathome.service.UnsafeOkHttpClient
import java.net.UnknownHostException

class BAtHomeSDK(val context: Context) {
    /**
     * Collects every request subscription so that destroy can cancel in-flight calls before their
     * callbacks fire.
     */
    val compositeDisposable = CompositeDisposable()
    var apiService: ApiService? = null
    /**
     * The constructor adds body-level logging to this builder, but the Retrofit instance built in
     * init uses the client from UnsafeOkHttpClient instead.
     */
    val httpClient = OkHttpClient.Builder()
    /**
     * Stored by init and read by login, which does nothing until both are non-null.
     */
    var username: String? = null
    var password: String? = null

    init {
        val logging = HttpLoggingInterceptor()
        logging.setLevel(HttpLoggingInterceptor.Level.BODY)
        httpClient.addInterceptor(logging)
    }

    fun init(
        activity: Activity,
        projectCode: String,
        username: String,
        password: String,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // Created before auth so the project code and credentials are captured for the
        // OkHttpClient built inside the success callback.
        val client = UnsafeOkHttpClient(projectCode, username, password)
        this.username = username
        this.password = password

        val bAtHomeAuth = BAtHomeAuth(activity)

        // Retrofit's baseUrl throws if the returned host does not end in "/". Auth failures go
        // straight to the caller's onError.
        bAtHomeAuth.auth(username, password, projectCode, { host ->
            apiService = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.getUnsafeOkHttpClient(context))
                .baseUrl(host)
                .build()
                .create(ApiService::class.java)

            // Runs only after apiService is assigned, so the caller may start requests from inside
            // this callback.
            onSuccess.invoke()
        }, onError)
    }

    fun login(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        // If init never stored credentials, neither callback is invoked.
        if (username != null && password != null) {
            // Both values are sent as text/plain bodies through toRequestBody.
            compositeDisposable += apiService?.login(
                username!!.toRequestBody(),
                password!!.toRequestBody()
            )
                ?.observe()
                ?.subscribe(
                    {
                        onSuccess()
                    }, {
                        // HTTP errors with a code below 400 still count as a successful login
                        if (it is HttpException && it.code() in 0..399) {
                            onSuccess()
                        } else {
                            onError(it)
                        }
                    }
                )
        }
    }

    /**
     * onSuccess receives the parsed list on the main thread, once for each emitted response.
     */
    fun getAllComponents(onSuccess: (List<BAtHomeComponent>) -> Unit, onError: (Throwable) -> Unit) {
        compositeDisposable += apiService?.getAllComponents()
            ?.observe()
            ?.subscribe(
                {
                    onSuccess(it)
                }, {
                    onError(it)
                }
            )
    }

    fun getLights(onSuccess: (List<BAtHomeComponent>) -> Unit, onError: (Throwable) -> Unit) {
        compositeDisposable += apiService?.getLights()
            ?.observe()
            ?.subscribe(
                {
                    onSuccess(it)
                }, {
                    onError(it)
                }
            )
    }

    fun getACs(onSuccess: (List<BAtHomeComponent>) -> Unit, onError: (Throwable) -> Unit) {
        compositeDisposable += apiService?.getACs()
            ?.observe()
            ?.subscribe(
                {
                    onSuccess(it)
                }, {
                    onError(it)
                }
            )
    }

    fun getScenes(onSuccess: (List<BAtHomeComponent>) -> Unit, onError: (Throwable) -> Unit) {
        compositeDisposable += apiService?.getScenes()
            ?.observe()
            ?.subscribe(
                {
                    onSuccess(it)
                }, {
                    onError(it)
                }
            )
    }

    /**
     * The response value is ignored; only emission versus error matters, and the same holds for
     * the other switch methods below.
     */
    fun turnOnLight(lightId: String, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        compositeDisposable += apiService?.turnOnLight(lightId)
            ?.observe()
            ?.subscribe(
                {
                    onSuccess()
                }, {
                    onError(it)
                }
            )
    }

    fun turnOffLight(lightId: String, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        compositeDisposable += apiService?.turnOffLight(lightId)
            ?.observe()
            ?.subscribe(
                {
                    onSuccess()
                }, {
                    onError(it)
                }
            )
    }

    fun turnOnGroup(groupId: String, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        compositeDisposable += apiService?.turnOnGroup(groupId)
            ?.observe()
            ?.subscribe(
                {
                    onSuccess()
                }, {
                    onError(it)
                }
            )
    }

    fun turnOffGroup(groupId: String, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        compositeDisposable += apiService?.turnOffGroup(groupId)
            ?.observe()
            ?.subscribe(
                {
                    onSuccess()
                }, {
                    onError(it)
                }
            )
    }

    fun turnOnScene(sceneId: String, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        compositeDisposable += apiService?.turnOnScene(sceneId)
            ?.observe()
            ?.subscribe(
                {
                    onSuccess()
                }, {
                    onError(it)
                }
            )
    }

    /**
     * clear disposes the current subscriptions but keeps the container usable, so requests made
     * afterwards are still tracked.
     */
    fun destroy() {
        compositeDisposable.clear()
    }

    /**
     * Builds the plain-text multipart values used by login.
     */
    fun String.toRequestBody(): RequestBody =
        RequestBody.create("text/plain".toMediaTypeOrNull(), this)

    // Prefers the private host when it answers a ping, otherwise falls back to the public one
    private fun selectHost(privateUrl: String?, publicUrl: String?) : Observable<String> {
        // The body runs on the subscribing thread, and waitFor blocks until ping exits, so this
        // must be subscribed off the main thread.
        return Observable.create<String> { emitter ->
            privateUrl?.let {
                val privateUri = Uri.parse(it)
                val host = privateUri?.host

                if (host != null) {
                    // Sends a single echo request. An exit code of 0 means a reply arrived; any
                    // other code falls through to the public URL.
                    val p = Runtime.getRuntime().exec("/system/bin/ping -c 1 ${privateUri.host}")
                    val returnVal = p.waitFor()
                    Log.d("oakraw ping", "$host $returnVal")
                    if (returnVal == 0) {
                        emitter.onNext(it)
                        emitter.onComplete()
                        return@create
                    }
                }
            }

            // Reached when privateUrl is null, has no parsable host, or fails the ping. For
            // example, ping exits with 1 and publicUrl is set, so publicUrl is emitted.
            publicUrl?.let {
                emitter.onNext(it)
                emitter.onComplete()
                return@create
            }

            // Only when both URLs are unusable or null.
            emitter.onError(UnknownHostException("Host is unavailable"))
        }.map {
            it
        }
    }

    /**
     * Lets += take the nullable results of the safe-call chains; a null disposable is skipped.
     */
    operator fun CompositeDisposable.plusAssign(disposable: Disposable?) {
        disposable?.let { this.add(it) }
    }

    /**
     * Shared threading for every request: network work on io, callbacks on the Android main
     * thread.
     */
    fun <T> Observable<T>.observe(): Observable<T> =
        subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
