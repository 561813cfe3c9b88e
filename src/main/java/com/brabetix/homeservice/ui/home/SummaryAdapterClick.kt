/*
 * Click handler for today-summary items that ignores the summary and does nothing.
 */
package com.brabetix.homeservice.ui.home

import com.brabetix.homeservice.model.api.TodaySummary

internal object SummaryAdapterClick : (TodaySummary) -> Unit {
    override fun invoke(summary: TodaySummary) {

    }
}
