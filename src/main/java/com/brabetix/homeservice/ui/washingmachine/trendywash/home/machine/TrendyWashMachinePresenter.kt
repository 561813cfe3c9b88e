/*
 * Presenter for one washing machine screen: init stores the unit id, user id and machine and takes
 * the machine's default time as the chosen run time, which every later call reads, so init must
 * come first or the other calls do nothing or return null. The run time is then changed via
 * calculatePriceFromTime, sent with its charge by startMachine, and counted down on the view by
 * startCountDown. destroy requests fresh machine and credit data and stops any running timer.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash.home.machine

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.data.repository.trendywash.TrendyWashRepository
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashMachine
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashMachineStart
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import java.util.concurrent.TimeUnit

class TrendyWashMachinePresenter(val repository: TrendyWashRepository):
        BasePresenterImpl<TrendyWashMachineContract.View>(), TrendyWashMachineContract.Presenter {

    private var mUnitId: String? = null
    private var mUserId: String? = null
    private var mMachine: TrendyWashMachine? = null
    /**
     * Chosen run time in seconds; set in init and calculatePriceFromTime, read by startMachine.
     */
    private var serviceTime = 0
    private var mCountDownTimer: CountDownTimer? = null

    override fun init(unitId: String, userId: String, machine: TrendyWashMachine) {
        this.mUnitId = unitId
        this.mUserId = userId
        this.mMachine = machine
        this.serviceTime = machine.defaultTime
    }

    override fun start() {
        mMachine?.let { machine ->
            mView?.bindData(machine)
        }
    }

    override fun destroy() {
        // Repository refresh is requested before subscriptions are cleared and the timer is
        // stopped.
        updateMachines()
        mCompositeDisposable.clear()
        mCountDownTimer?.cancel()
        mCountDownTimer = null
    }

    override fun startMachine(): MutableLiveData<Resource<TrendyWashMachineStart>>? {
        try {
            val charges = mMachine?.let {
                // Charge uses whole steps only, by integer division: 1750 s with a 600 s step and
                // price 10 gives 2 steps, charge 20.
                val period = serviceTime / it.secondStep
                period * it.price
            }
            if (mUnitId != null && mUnitId != null && mMachine?.machineNo != null) {
                mMachine?.let { machine ->
                    return repository.startTrendyWashMachine(mUnitId!!, mUserId!!, machine.machineNo!!,
                            TrendyWashMachineStart(serviceTime, charges))
                }
            }

        } catch (e: Exception) {
            // Any exception while building or sending the request shows this message, and the
            // method returns null.
            mView?.showError("An error has occurred, please try again later")
        }

        // Also reached when the ids or the machine number are missing.
        return null
    }

    override fun startCountDown(seconds: Int) {
        // Ticks once per second for the given run time; a new start or destroy cancels the
        // previous timer.
        mCountDownTimer?.cancel()
        mCountDownTimer = object: CountDownTimer(TimeUnit.SECONDS.toMillis(seconds.toLong()), 1000){
            override fun onFinish() {
                mView?.showMachineAvailable()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Truncates, so 59999 ms left shows as 59.
                val second = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt()
                mView?.updateCountDownTime(second)
            }
        }.start()
        // The alarm gets the full run time and is set as soon as the timer starts.
        mView?.setNotificationAlarm(seconds, mMachine)
    }

    override fun calculatePriceFromTime(second: Int) {
        this.serviceTime = second
        mMachine?.let { machine ->
            val period = second / machine.secondStep
            // Same whole-step pricing as startMachine, so the shown price matches the charge sent
            // for this time.
            mView?.showCalculatedPrice(period * machine.price)
        }
    }

    private fun updateMachines() {
        // Does nothing before init has set both ids.
        if (mUnitId != null && mUserId != null) {
            repository.getTrendyWashMachines(mUnitId!!, mUserId!!)
            repository.getTrendyWashCredit(mUnitId!!, mUserId!!)
        }
    }
}
