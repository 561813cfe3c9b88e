/*
 * Keeps the chart type, unit id and selected date for the history screen and turns them into
 * repository requests; init sets that state, start runs the first fetch, and a picked date
 * replaces the stored one before fetching again.
 */
package com.brabetix.homeservice.ui.meter.electric.detail

import com.brabetix.homeservice.data.repository.meter.SmartMeterRepository
import com.brabetix.homeservice.model.api.meter.electric.SmartElectricMeterOverAll
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.toISO8601

import java.util.Calendar

class SmartElectricMeterDetailPresenter(val repository: SmartMeterRepository):
        BasePresenterImpl<SmartElectricMeterDetailContract.View>(),
        SmartElectricMeterDetailContract.Presenter {

    private var mType: String? = null
    private var mUnitId: String? = null
    private var mSelectedDate: Calendar = Calendar.getInstance()


    override fun init(type: String?, unitId: String?, initDate: Calendar?) {
        mType = type
        mUnitId = unitId
        if (initDate != null) {
            // A null initDate keeps the Calendar created with the presenter; otherwise the
            // caller's instance is stored by reference.
            mSelectedDate = initDate
        }
    }

    override fun start() {
        fetch()
    }

    override fun fetch() {
        // A null unit id or type is sent as an empty string, and the date is sent as an ISO 8601
        // string.
        mView?.attachHistoryObserver(repository.getSmartElectricMeterHistory(mUnitId ?: "", "default", mType ?: "", mSelectedDate.time.toISO8601()))
    }

    override fun requestDatePicker() {

        // Only the MONTH date type gets the month picker; any other type, null included, opens the
        // day picker.
        if (mType == SmartElectricMeterOverAll.Summarize.DateType.MONTH) {
            mView?.showMonthPicker(mSelectedDate)

        } else {
            mView?.showDatePicker(mSelectedDate)
        }
    }

    override fun fetchFromSelectedDate(calendar: Calendar) {
        mSelectedDate = calendar
        mView?.showSelectedDate(calendar)
        fetch()
    }

    override fun destroy() { }
}
