// Stand-in for SingleRowCalendar's CalendarSelectionManager (com.michalsvec.singlerowcalendar, not
// served): decides whether a date may be selected.
package com.michalsvec.singlerowcalendar.selection

import java.util.Date

interface CalendarSelectionManager {
    fun canBeItemSelected(position: Int, date: Date): Boolean
}
