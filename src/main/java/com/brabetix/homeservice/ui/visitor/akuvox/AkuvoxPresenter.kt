/*
 * Configures the token interceptor library for Akuvox requests on behalf of one unit. init stores
 * the unit id, and setupRefreshTokenEnvironment, called after it, names the token header and,
 * inside the app token callback, registers the refresh call and its response field names under the
 * AKUVOX key.
 */
package com.brabetix.homeservice.ui.visitor.akuvox

import android.content.Context
import com.google.gson.Gson
import com.dranoria.android.tokeninterceptor.ConfigInterceptor
import com.dranoria.android.tokeninterceptor.RefreshTokenManager
import com.dranoria.android.tokeninterceptor.TokenRequestParamType
import com.dranoria.android.tokeninterceptor.model.RequestHeader
import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.data.repository.visitor.akuvox.AkuvoxRepository
import com.brabetix.homeservice.model.api.visitor.akuvox.AkuvoxAuthRefreshTokenRequest
import com.brabetix.homeservice.ui.base.BasePresenterImpl

class AkuvoxPresenter(
        private val context: Context,
        private val repository: AkuvoxRepository,
        private val endpoint: String
) : BasePresenterImpl<AkuvoxContract.View>(), AkuvoxContract.Presenter {

    /**
     * Null until init and read inside the getToken callback, so the refresh URL holds whatever
     * value is set when the callback runs.
     */
    private var mUnitId: String? = null

    override fun init(unitId: String) {
        mUnitId = unitId
    }

    override fun setupRefreshTokenEnvironment() {
        ConfigInterceptor.initTokenParamTypeToRequest(TokenRequestParamType.Header, "akuvox-token")

        ApiRepositoryProvider.getToken {token ->
            val headerList = listOf(RequestHeader("Authorization", token.toString()))
            RefreshTokenManager.init(context,
                    AkuvoxActivity.AKUVOX,
                    `endpoint` + "/me/units/${mUnitId}/partners/akuvox/auth/token/refresh",
                    "POST", Gson().toJson(AkuvoxAuthRefreshTokenRequest("{{refreshToken}}")), headerList)

            RefreshTokenManager.updateResponseKey(context, AkuvoxActivity.AKUVOX,
                    "accessToken", "refreshToken", "expiresIn",
                    "refreshExpiresIn")
        }
    }

    override fun start() {

    }

    override fun destroy() {

    }
}
