/*
 * Implements the Sharge login by returning the service's Observable unchanged. There is no caching
 * or mapping, so each call yields a fresh service stream.
 */
package com.brabetix.homeservice.data.repository.smart_move

import com.brabetix.homeservice.data.network.auth.SmartMoveService
import com.brabetix.homeservice.model.api.smart_move.ShargeLoginResponse

import io.reactivex.Observable

class SmartMoveRepositoryImpl(val service: SmartMoveService) : SmartMoveRepository {

    override fun loginSharge(): Observable<ShargeLoginResponse> {
        return service.loginSharge()
    }
}
