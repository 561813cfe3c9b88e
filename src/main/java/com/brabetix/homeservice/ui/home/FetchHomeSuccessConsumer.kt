package com.brabetix.homeservice.ui.home

import com.brabetix.homeservice.model.Home
import io.reactivex.functions.Consumer

/**
 * Stores the home list, binds it or shows the missing state, then may publish it to selected-home
 * listeners.
 */
class FetchHomeSuccessConsumer(private val fetchHome: FetchHomeAction): Consumer<List<Home>> {
    override fun accept(t: List<Home>) {
        fetchHome.presenter.homeList = t
        if (t.isEmpty()) {
            fetchHome.presenter.mView?.showHomeMissing()
        } else {
            fetchHome.presenter.mView?.bindHome(t)
            // getHome emits the same homes again as their menu and projects arrive: the selected
            // one is selected again so that its menu is bound once it is there.
            fetchHome.presenter.selectHome(fetchHome.presenter.currentPosition)
        }

        fetchHome.presenter.mView?.hideLoading()

        // don't emit if the first home's title is empty
        t.getOrNull(0)?.title.apply {
            if (!isNullOrEmpty()) {
                fetchHome.presenter.selectedHomeObservable.onNext(t)
                fetchHome.presenter.selectedHomeObservable.onComplete()
            }
        }
    }
}
