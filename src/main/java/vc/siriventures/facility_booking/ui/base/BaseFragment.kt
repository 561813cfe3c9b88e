/*
 * Gives fragments two helpers that post analytics objects on the default EventBus, leaving
 * delivery to whichever subscribers are registered there.
 */
package vc.siriventures.facility_booking.ui.base

import androidx.fragment.app.Fragment

import org.greenrobot.eventbus.EventBus

import vc.siriventures.facility_booking.model.event.AnalyticsEvent
import vc.siriventures.facility_booking.model.event.AnalyticsScreen

open class BaseFragment : Fragment() {
    fun sendScreenView(screenName: String) {
        EventBus.getDefault()
            .post(AnalyticsScreen(screen = screenName))
    }

    /**
     * Optional properties are copied into a list in call order. The screen name is a constant
     * here, not the name passed to sendScreenView.
     */
    fun sendEvent(
        category: String,
        action: String,
        label: String?,
        vararg optionalProp: Pair<String, String>
    ) {
        EventBus.getDefault()
            .post(
                AnalyticsEvent(
                    category = category,
                    action = action,
                    label = label,
                    screenName = "2",
                    properties = optionalProp.toList()
                )
            )
    }
}
