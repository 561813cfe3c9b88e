/*
 * Finds which home in the presenter's list lies nearest a target location and posts its index to
 * the UI thread.
 */
package com.brabetix.homeservice.ui.home

import android.location.Location
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class FindNearestHomeAction(val presenter: HomePresenter, private val targetLocation: Location): Function1<AnkoAsyncContext<HomePresenter>, Unit> {
    override fun invoke(context: AnkoAsyncContext<HomePresenter>) {
        // Stays 0 when the list is null or empty.
        var minDistanceHomeIndex = 0
        var minDistance = Integer.MAX_VALUE

        presenter.homeList?.forEachIndexed { index, home ->

            val homeLocation = Location(targetLocation.provider)
            homeLocation.latitude = home.lat
            homeLocation.longitude = home.lng

            val distance = homeLocation.distanceTo(targetLocation)
            // Only a strictly smaller distance replaces the minimum, so the earliest of several
            // equally near homes wins.
            if (distance < minDistance) {
                minDistance = distance.toInt()
                minDistanceHomeIndex = index
            }
        }

        context.uiThread(FindNearestHomeUiAction(this, minDistanceHomeIndex))
    }
}
