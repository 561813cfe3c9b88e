/*
 * Declares a single Sharge login call that emits its login response.
 */
package com.brabetix.homeservice.data.repository.smart_move

import com.brabetix.homeservice.model.api.smart_move.ShargeLoginResponse

import io.reactivex.Observable

interface SmartMoveRepository {

    fun loginSharge(): Observable<ShargeLoginResponse>
}
