/*
 * Loads calendar settings from the cleaning repository when inint is called and keeps the returned
 * slots in calendar_Slot. A failed request is turned into a message and sent to the attached view
 * as an error.
 */
package com.brabetix.homeservice.ui.commercial.summary

import com.brabetix.homeservice.data.repository.cleaning.CleaningRepository
import com.brabetix.homeservice.model.CalendarSlot
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class CommercialSummaryPresenter(val repository : CleaningRepository) :
    BasePresenterImpl<CommercialSummaryContract.View>(), CommercialSummaryContract.Presenter {

    /**
     * Stays empty until a load succeeds, and each successful load replaces the list rather than
     * adding to it.
     */
    override var calendar_Slot : ArrayList<CalendarSlot> = ArrayList()

    override fun inint() {
        getCalendarSetting()
    }

    override fun start() {
        TODO("Not yet implemented")
    }

    override fun destroy() {
        TODO("Not yet implemented")
    }

    private fun getCalendarSetting(){
        repository.getCalendarSetting()
            .observe()
            .subscribe({
                // Only a response whose code is "OK" updates the slots; any other code keeps the
                // previous list and tells the view nothing.
                if (it.code == "OK") {
                    calendar_Slot = it.data as ArrayList<CalendarSlot>
                }
            },{
              mView?.showError(it.showHttpError())
            })
    }
}
