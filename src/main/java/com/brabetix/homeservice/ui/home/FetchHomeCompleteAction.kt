/*
 * When the home stream completes, the view attaches its observer.
 */
package com.brabetix.homeservice.ui.home

import io.reactivex.functions.Action

class FetchHomeCompleteAction(private val fetchHome: FetchHomeAction) : Action {
    override fun run() {
        fetchHome.presenter.mView?.attachObserver()
    }
}
