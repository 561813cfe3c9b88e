/*
 * Scrolls the view to the nearest home only when it differs from the presenter's current position.
 */
package com.brabetix.homeservice.ui.home

class FindNearestHomeUiAction(private val findNearestHome: FindNearestHomeAction, private val minDistanceHomeIndex: Int) : Function1<HomePresenter, Unit> {
    override fun invoke(receiver: HomePresenter) {
        if (minDistanceHomeIndex != findNearestHome.presenter.currentPosition) {
            findNearestHome.presenter.mView?.scrollToHome(minDistanceHomeIndex)
        }
    }
}
