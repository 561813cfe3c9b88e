/*
 * Renders one washing machine card and keeps its busy label live. bind fills the icon, price, name
 * and click action. It then shows the available label for status 0, or a busy label with the
 * remaining time plus a per-second countdown. The countdown writes the shrinking time, and status
 * 0 at the end, back into the machine object, so a later rebind resumes from the current state.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash.home

import android.os.CountDownTimer
import android.util.TypedValue
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashMachine
import com.brabetix.homeservice.ui.washingmachine.trendywash.displayTime
import com.brabetix.homeservice.util.hide

import kotlinx.android.synthetic.main.view_summary_card.view.*

import org.jetbrains.anko.textColor

import java.util.concurrent.TimeUnit

class WashingMachineViewHolder(val view: View, val itemClick: (machine: TrendyWashMachine) -> Unit) : RecyclerView.ViewHolder(view) {
    var countDownTimer: CountDownTimer? = null


    /**
     * Every view lookup is null-safe, so a layout missing one of these views skips that step
     * instead of failing.
     */
    fun bind(data: TrendyWashMachine) = view.run {
        imageIcon?.setImageResource(data.localIcon)
        textDate?.hide()
        textSubtitle?.text = context.getString(R.string.price_x_baht).format(data.price)
        textTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_display1))
        textSubtitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_body2))
        textType?.text = data.machineName

        root?.setOnClickListener {
            itemClick(data)
        }

        // status 0 means the machine is available
        when (data.status) {
            0 -> renderAvailableStatus()
            else -> {
                renderBusyStatusWithTime(data.remainTime)
                startCountDown(data)
            }
        }
    }


    private fun startCountDown(machine: TrendyWashMachine) {
        countDownTimer?.cancel()
        // The timer length comes from remainTime in seconds, so 90 becomes 90000 ms, ticking every
        // 1000 ms. Cancelling first ensures only one timer drives this holder.
        countDownTimer = object : CountDownTimer(TimeUnit.SECONDS.toMillis(machine.remainTime.toLong()), 1000) {

            override fun onFinish() {
                machine.status = 0
                renderAvailableStatus()
            }


            // Milliseconds are truncated to whole seconds, so 89500 ms left shows and stores 89.
            override fun onTick(millisUntilFinished: Long) {
                val secs = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt()
                machine.remainTime = secs
                renderBusyStatusWithTime(secs)
            }
        }

        countDownTimer?.start()
    }


    fun renderBusyStatusWithTime(second: Int) {
        view.textTitle?.text = (view.resources.getString(R.string.busy) + " (" + second.displayTime() + ")")
        view.textTitle?.textColor = view.resources.getColor(R.color.textSubTitle2)
    }


    fun renderAvailableStatus() {
        view.textTitle?.text = view.resources.getString(R.string.available)
        view.textTitle?.textColor = view.resources.getColor(R.color.textAccent)
    }
}
