/*
 * Drives the iBox registration screen for one home. `init` must run first to store the home and an
 * optional phone number. `start` prefills the view with that number or, when none was given, with
 * the signed-in profile's number. `submit` registers the number for the home's unit and shows
 * loading while the request runs. On success it updates the cached menu before opening the iBox
 * list; on failure it shows the HTTP error message.
 */
package com.brabetix.homeservice.ui.ibox.register

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.data.network.RuntimeCache
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.IBoxInformation
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class IBoxRegisterPresenter: BasePresenterImpl<IBoxRegisterContract.View>(), IBoxRegisterContract.Presenter {

    private var mPhoneNumber: String? = null
    internal var mHome: Hut? = null

    override fun init(home: Hut, phoneNumber: String?) {
        mHome = home
        mPhoneNumber = phoneNumber
    }

    override fun start() {
        fetch()
    }

    override fun destroy() {
        mCompositeDisposable.clear()
    }

    override fun fetch() {
        // Any non-null number, even an empty one, skips the profile request. A profile with no
        // phone number binds an empty string.
        mPhoneNumber?.let { fetchProfileSuccess(it) } ?: kotlin.run {
            ApiRepositoryProvider.provideApiAuthRepository {
                it?.getMe()?.observe()?.subscribe({ profile ->
                    fetchProfileSuccess(profile.phoneNumber ?: "")
                }, {
                    // profile errors are ignored
                })
            }
        }
    }

    override fun fetchProfileSuccess(phoneNumber: String) {
        mView?.bindData(phoneNumber)
    }

    override fun submit(phoneNumber: String) {
        ApiRepositoryProvider.provideApiAuthRepository { authRepository ->
            mView?.showLoading()
            // Without a home from `init`, the unit id sent is an empty string. The subscription is
            // added to `mCompositeDisposable`, so `destroy` stops its callbacks.
            authRepository?.registerIBox(mHome?.unitId ?: "", IBoxInformation(phoneNumber))?.observe()?.subscribe({
                // The cache is updated before the list opens, so screens reading `RuntimeCache`
                // see the registered number.
                markButtonAsRegistered(phoneNumber)
                mView?.launchIBoxList()
                mView?.hideLoading()
            }, { error ->
                mView?.hideLoading()
                mView?.showError(error.showHttpError())
            })?.let { mCompositeDisposable.add(it) }
        }
    }

    // Stores the registered number on the cached iBox menu item of the current unit
    internal fun markButtonAsRegistered(phoneNumber: String) {
        RuntimeCache.dynamicButton?.get(mHome?.unitId)?.let { sections ->
            for (section in sections) {
                // Every section is scanned, and each one holding an IBOX item gets that item
                // updated; `find` only takes the first match within a section.
                val iBox = section.items?.find { item -> item.id == Feature.IBOX }
                if (iBox != null) {
                    if (iBox.data != null) {
                        iBox.data?.iboxMobileNo = phoneNumber
                    } else {
                        // An item with no data gets a new `Data` that carries only the number.
                        iBox.data = DynamicMenu.Data(phoneNumber)
                    }
                }
            }
        }
    }
}
