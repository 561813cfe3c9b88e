// Stand-in for SingleRowCalendar's CalendarChangesObserver (com.michalsvec.singlerowcalendar, not
// served): told when a date gets selected or loses the selection.
package com.michalsvec.singlerowcalendar.calendar

import java.util.Date

/**
 * Lacks the library's whenWeekMonthYearChanged, whenCalendarScrolled and whenSelectionRefreshed
 * callbacks.
 */
interface CalendarChangesObserver {
    fun whenSelectionChanged(isSelected: Boolean, position: Int, date: Date) {}
}
