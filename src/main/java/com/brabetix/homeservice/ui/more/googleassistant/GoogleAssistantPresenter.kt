/*
 * Presenter for linking a home unit to Google Assistant. fetch loads a tutorial from remote
 * config, then the user's homes, then any existing Google Assistant binding, and preselects either
 * the bound unit or the first home. The fields hold state shared across calls: the selected unit,
 * a fresh sign-in token, the existing binding and the loaded homes. validateAndSubmit uses that
 * state to choose between binding and updating, and logout deletes the binding and resets it.
 * Subscriptions go into mCompositeDisposable, which destroy clears.
 */
package com.brabetix.homeservice.ui.more.googleassistant

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.data.network.firebase.FirebaseRemoteConfigManager
import com.brabetix.homeservice.model.Home
import com.brabetix.homeservice.model.api.GoogleAssistant
import com.brabetix.homeservice.model.api.GoogleJwt
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import io.reactivex.Observable
import okhttp3.ResponseBody

class GoogleAssistantPresenter : BasePresenterImpl<GoogleAssistantContract.View>(), GoogleAssistantContract.Presenter {

    /**
     * Selected unit, set by selectUnit or taken from the existing binding; submit does nothing
     * while it is null.
     */
    private var mUnitId: String? = null
    /**
     * ID token from a fresh Google sign-in; when set, submit binds rather than updates. logout
     * clears it.
     */
    private var mGoogleToken: String? = null
    /**
     * First binding returned by the server; needed for both update and logout.
     */
    private var mGoogleAssistant: GoogleAssistant? = null

    /**
     * Stays null until the first homes request succeeds, so requestForSelectUnit does nothing
     * before then.
     */
    private var homes: List<Home>? = null

    override fun start() {
        fetch()
    }

    override fun fetch() {

        // Runs independently of the API calls below, so the tutorial can appear before or after
        // the data.
        FirebaseRemoteConfigManager().getGoogleAssistantTutorial {
            mView?.showTutorial(it)
        }

        // If the callback gets null, no loading indicator is shown and nothing is fetched.
        ApiRepositoryProvider.provideApiAuthRepository {
            if (it != null) {
                mView?.showLoading()
                mCompositeDisposable.add(it.getHomeless()
                    .observe()
                    .subscribe({ homes ->

                        this.homes = homes

                        // Bindings are requested only after homes arrive, so selectUnit can find
                        // the matching home in this.homes.
                        it.getGoogleAssistant()
                            .observe()
                            .subscribe({
                                mView?.hideLoading()
                                // With no binding, the view shows the unregistered state and the
                                // first home is preselected: homes [A, B] binds A. With no homes,
                                // nothing is bound.
                                if (it.isEmpty()) {
                                    mView?.showUnregister()
                                    if (homes.isNotEmpty()) {
                                        selectUnit(homes[0].unitId)
                                    }
                                } else {
                                    // Only the first binding is used.
                                    val googleAssistant = it[0]
                                    mGoogleAssistant = googleAssistant
                                    mUnitId = googleAssistant.unitId
                                    // If the bound unit is not among the loaded homes, mUnitId is
                                    // still set but no home is bound to the view.
                                    if (mUnitId != null) {
                                        selectUnit(mUnitId!!)
                                    }

                                    if (googleAssistant.email != null)
                                        mView?.showGoogleLoggedIn(googleAssistant.email)
                                }
                            }, {
                                mView?.hideLoading()
                                mView?.showError(it.showHttpError())
                            })

                    }, {
                        mView?.hideLoading()
                        mView?.showError(it.showHttpError())
                    }))
            }
        }
    }

    override fun requestForSelectUnit() {
        if (this.homes != null) {
            mView?.launchProjectSelector(this.homes!!)
        }
    }

    override fun selectUnit(unitId: String) {
        mUnitId = unitId
        // An unknown unitId still overwrites mUnitId even though the view stays unchanged.
        val home = this.homes?.firstOrNull { it.unitId == unitId }
        if (home != null)
            mView?.bindData(home)
    }

    /**
     * Only stores the token; no server call happens until validateAndSubmit.
     */
    override fun onGoogleLoggedIn(idToken: String?, email: String?) {
        mGoogleToken = idToken
        mView?.showGoogleLoggedIn(email)
    }

    override fun validateAndSubmit() {
        ApiRepositoryProvider.provideApiAuthRepository {
            if (it != null) {
                // A fresh Google sign-in binds the unit; otherwise the existing binding is updated
                var request: Observable<ResponseBody>? = null
                // The token is checked first, so after a new sign-in the unit is bound even when
                // an older binding exists.
                if (mUnitId != null && mGoogleToken != null) {
                    mView?.showSyncing()
                    request = it.bindGoogleAssistant(mUnitId!!, GoogleJwt(mGoogleToken!!))
                } else if (mUnitId != null && mGoogleAssistant != null) {
                    mView?.showSyncing()
                    request = it.updateGoogleAssistant(mUnitId!!, mGoogleAssistant?.googleId!!, mGoogleAssistant!!)
                }

                // When neither branch applies, request stays null, nothing is subscribed and the
                // view gets no syncing, success or error call.
                val disposable = request?.observe()?.subscribe({
                    mView?.hideSyncing()
                    mView?.showSuccess()
                }, {
                    mView?.hideSyncing()
                    mView?.showError(it.showHttpError())
                })

                if (disposable != null)
                    mCompositeDisposable.add(disposable)
            }
        }
    }

    override fun logout() {
        // Without a loaded binding, logout does nothing.
        if (mGoogleAssistant != null) {
            ApiRepositoryProvider.provideApiAuthRepository {
                if (it != null) {
                    mView?.showSyncing()
                    it.deleteGoogleAssistant(mGoogleAssistant?.googleId!!)
                            .observe()
                            .subscribe({
                                mView?.hideSyncing()
                                // After deletion, a later submit needs a new sign-in, because both
                                // the binding and the token are now null.
                                mGoogleAssistant = null
                                mGoogleToken = null
                                mView?.showUnregister()
                                val homes = this.homes
                                if (homes != null && homes.isNotEmpty()) {
                                    selectUnit(homes[0].unitId)
                                }
                            }, {
                                mView?.hideSyncing()
                                mView?.showError(it.showHttpError())
                            })
                }
            }
        }
    }

    override fun destroy() {
        // Disposes the pending requests held here, so their callbacks stop reaching the view.
        mCompositeDisposable.clear()
    }
}
