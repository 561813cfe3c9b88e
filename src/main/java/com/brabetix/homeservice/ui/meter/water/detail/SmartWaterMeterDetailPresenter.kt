/*
 * Holds the unit, type and selected date for the water meter history screen and turns them into
 * repository requests. init must run before start, because start calls fetch, which reads the
 * stored unit and type. A later date choice replaces the selected date, shows it and fetches
 * again.
 */
package com.brabetix.homeservice.ui.meter.water.detail

import com.brabetix.homeservice.data.repository.meter.SmartMeterRepository
import com.brabetix.homeservice.model.api.meter.water.SmartWaterMeterOverAll
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.toISO8601
import java.util.Calendar

class SmartWaterMeterDetailPresenter(val repository: SmartMeterRepository) :
    BasePresenterImpl<SmartWaterMeterDetailContract.View>(), SmartWaterMeterDetailContract.Presenter {

    private var mUnitId: String? = null
    /**
     * Defaults to the current time, so a null initDate fetches history for now.
     */
    private var mSelectedDate: Calendar = Calendar.getInstance()
    private var mType: String? = null

    override fun destroy() {
    }

    override fun init(type: String?, unitId: String?, initDate: Calendar?) {
        mType = type
        mUnitId = unitId
        if (initDate != null) {
            mSelectedDate = initDate
        }
    }
    override fun start() {
        fetch()
    }
    override fun fetch() {
        // Null unit or type is sent as an empty string through orEmpty.
        mView?.attachHistoryObserver(repository.getSmartWaterMeterHistory(
            mUnitId.orEmpty(),
            "default",
            mType.orEmpty(),
            mSelectedDate.time.toISO8601()
        ))
    }

    override fun requestDatePicker() {
        // Month-type history gets a month picker; any other type, including null, gets a day
        // picker.
        if (mType == SmartWaterMeterOverAll.Summarize.DateType.MONTH) {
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
}
