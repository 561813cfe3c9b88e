/*
 * Turns a deep link into a web page to open. It decodes the link's url parameter, fills {uuid}
 * from the fetched profile and {langcode} from the stored locale, then passes the result to the
 * view only when its host matches the API endpoint's host. Subscriptions added while launching are
 * cleared in destroy.
 */
package com.brabetix.homeservice.ui.deeplink

import android.net.Uri
import com.brabetix.homeservice.data.database.Store
import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.data.network.RetrofitFactory
import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import io.reactivex.Single
import java.net.URLDecoder

class DeepLinkPresenter: BasePresenterImpl<DeepLinkContract.View>(), DeepLinkContract.Presenter {

    override fun start() {
        // do nothing
    }

    override fun fetchMe(): Single<Profile> {
        // Adapts the callback-based repository to a Single. If the repository or getMe is null,
        // the emitter is never called and the Single never emits.
        return Single.create { emitter ->
            ApiRepositoryProvider.provideApiAuthRepository {
                it?.getMe()?.let { single ->
                    single.observe()?.subscribe({
                        emitter.onSuccess(it)
                    }, {
                        emitter.onError(it)
                    })
                }
            }
        }
    }

    override fun destroy() {
        mCompositeDisposable.clear()
    }

    override fun requestLaunchWeb(uri: Uri, useToken: Boolean) {
        val url = uri.getQueryParameter("url")
        var decodeUrl = URLDecoder.decode(url ?: "", "UTF-8")

        // Filling {uuid} needs a profile fetch, so the chain starts from fetchMe. For example,
        // objectId "abc" turns "…?id={uuid}" into "…?id=abc", and a null objectId leaves it empty.
        var single = if (decodeUrl.contains("{uuid}")) {
            fetchMe().map {
                decodeUrl.replace("{uuid}", it.objectId ?: "")
            }
        } else {
            Single.just(decodeUrl)
        }

         if (decodeUrl.contains("{langcode}")) {
             single = single.map { data ->
                data.replace("{langcode}", languageCode)
            }
        }
        mCompositeDisposable.add(single.observe()
                .subscribe({ resultUrl ->
                    // Only the app's own host opens in the web view, which may carry the user's token.
                    if (url != null && Uri.parse(resultUrl).host == Uri.parse(RetrofitFactory.endpoint).host) {
                        if (useToken) mView?.launchWebWithToken(resultUrl)
                        else mView?.launchWeb(resultUrl)
                    } else {
                        // A missing url parameter decodes to "", which ends up here.
                        mView?.showError("")
                    }
                }, {
                    mView?.showError("")
                })
        )
    }

    /**
     * Any locale other than Thai, including a null one, maps to "en".
     */
    private val languageCode
        get() = if (Store.locale?.language == "th") "th" else "en"
}
