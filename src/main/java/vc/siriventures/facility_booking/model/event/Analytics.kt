/*
 * Two kinds of analytics record share screenName. AnalyticsScreen returns its screen there, and
 * AnalyticsEvent keeps its log version there.
 */
package vc.siriventures.facility_booking.model.event

/**
 * What the SDK's screens report for analytics, posted on the default EventBus for the host app.
 */
sealed class Analytics {
    abstract val screenName: String
}

/**
 * A user action. The SDK passes its log version in screenName ("2"), which logVersion gives back.
 */
data class AnalyticsEvent(
    val category: String,
    val action: String,
    val label: String?,
    override val screenName: String,
    val properties: List<Pair<String, String>> = emptyList()
) : Analytics() {
    /**
     * logVersion and optionalProp are only aliases; they return screenName and properties
     * unchanged.
     */
    val logVersion: String
        get() = screenName

    val optionalProp: List<Pair<String, String>>
        get() = properties
}

/** A screen shown. */
data class AnalyticsScreen(val screen: String) : Analytics() {
    override val screenName: String
        get() = screen
}
