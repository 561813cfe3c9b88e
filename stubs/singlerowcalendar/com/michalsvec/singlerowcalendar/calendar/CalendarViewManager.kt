// Stand-in for SingleRowCalendar's CalendarViewManager (com.michalsvec.singlerowcalendar, not
// served): says which layout a date's item uses and fills it.
package com.michalsvec.singlerowcalendar.calendar

import java.util.Date

interface CalendarViewManager {
    fun setCalendarViewResourceId(position: Int, date: Date, isSelected: Boolean): Int

    fun bindDataToCalendarView(holder: SingleRowCalendarAdapter.CalendarViewHolder, date: Date, position: Int, isSelected: Boolean)
}
