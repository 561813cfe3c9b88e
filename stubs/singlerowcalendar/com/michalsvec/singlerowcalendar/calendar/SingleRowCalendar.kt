// Stand-in for SingleRowCalendar (com.michalsvec.singlerowcalendar, not served): a horizontal row
// of dates from today (or tomorrow) on, one of which can be selected.
package com.michalsvec.singlerowcalendar.calendar

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.michalsvec.singlerowcalendar.selection.CalendarSelectionManager
import java.util.Calendar
import java.util.Date

/**
 * Reads none of the library's XML attributes, such as multiSelection; attrs reaches only
 * RecyclerView.
 */
class SingleRowCalendar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    internal var viewManager: CalendarViewManager? = null
    private var selectionManager: CalendarSelectionManager? = null
    private var changesObserver: CalendarChangesObserver? = null
    private var futureDaysCount = 30
    private var includeCurrentDate = true
    internal var dates: List<Date> = emptyList()
    internal var selectedPosition = NO_POSITION

    fun setCalendarViewManager(manager: CalendarViewManager) {
        viewManager = manager
    }

    fun setCalendarSelectionManager(manager: CalendarSelectionManager) {
        selectionManager = manager
    }

    fun setCalendarChangesObserver(observer: CalendarChangesObserver) {
        changesObserver = observer
    }

    fun setFutureDaysCount(count: Int) {
        futureDaysCount = count
    }

    fun setIncludeCurrentDate(include: Boolean) {
        includeCurrentDate = include
    }

    /** Builds the dates (today when included, then futureDaysCount days) and shows them unselected. */
    fun init() {
        val day = Calendar.getInstance()
        val list = ArrayList<Date>()
        if (includeCurrentDate) list.add(day.time)
        repeat(futureDaysCount) {
            day.add(Calendar.DAY_OF_YEAR, 1)
            list.add(day.time)
        }
        dates = list
        selectedPosition = NO_POSITION
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = SingleRowCalendarAdapter(this)
    }

    /** Selects the date at position if the selection manager allows it, telling the observer. */
    fun select(position: Int) {
        // A second tap never deselects and only one date is selected, where the library offers
        // deselection and multiSelection.
        if (position !in dates.indices || position == selectedPosition) return
        if (selectionManager?.canBeItemSelected(position, dates[position]) == false) return
        val previous = selectedPosition
        selectedPosition = position
        if (previous != NO_POSITION) {
            adapter?.notifyItemChanged(previous)
            changesObserver?.whenSelectionChanged(false, previous, dates[previous])
        }
        adapter?.notifyItemChanged(position)
        changesObserver?.whenSelectionChanged(true, position, dates[position])
    }
}
