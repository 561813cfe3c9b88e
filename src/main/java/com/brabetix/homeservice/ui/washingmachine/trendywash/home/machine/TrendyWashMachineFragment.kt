/*
 * Shows one Trendy Wash machine and lets the user start it, choose a run time for type 2, and
 * follow a countdown. onCreate reads the unit id, user id and machine from the arguments.
 * onViewCreated hands them to the presenter. The overridden view methods then draw the machine,
 * the price, the busy or available state and the timer. bindData replaces the minimum and maximum
 * bounds that the secondSelection setter clamps to. The bounds must be set before that setter
 * first runs, or the clamp uses the default range of 600 to 7200 seconds.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash.home.machine

import android.os.Bundle
import com.brabetix.homeservice.data.network.Resource
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashMachine
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.service.NotificationHelper
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.washingmachine.trendywash.displayTime
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show

import java.util.concurrent.TimeUnit

import org.koin.androidx.scope.currentScope

class TrendyWashMachineFragment : BaseV2Fragment<TrendyWashMachineContract.View, TrendyWashMachineContract.Presenter>(), TrendyWashMachineContract.View {

    companion object {
        const val UNIT_ID = "UNIT_ID"
        const val USER_ID = "USER_ID"
        const val MACHINE = "MACHINE"

        /**
         * With no arguments, all three fields stay null, so onViewCreated never calls init or
         * start and the screen keeps its inflated layout.
         */
        fun newInstance(): TrendyWashMachineFragment {
            return TrendyWashMachineFragment()
        }

        /**
         * Packs the three values under the companion keys that onCreate reads back, so both sides
         * must use the same key constants.
         */
        fun newInstance(unitId: String, userId: String, machine: TrendyWashMachine): TrendyWashMachineFragment {
            val fragment = TrendyWashMachineFragment()
            val bundle = Bundle()
            bundle.putString(UNIT_ID, unitId)
            bundle.putString(USER_ID, userId)
            bundle.putParcelable(MACHINE, machine)
            fragment.arguments = bundle
            return fragment
        }
    }

    override val mPresenter: TrendyWashMachineContract.Presenter by currentScope.inject()

    private var mUnitId: String? = null
    private var mUserId: String? = null
    private var mMachine: TrendyWashMachine? = null
    /**
     * These are default bounds of 600 and 7200 seconds. bindData overwrites them with bounds taken
     * from the machine.
     */
    private var MIN_SELECTION_SECOND = TimeUnit.MINUTES.toSeconds(10).toInt()
    private var MAX_SELECTION_SECOND = TimeUnit.MINUTES.toSeconds(120).toInt()

    /**
     * Every write goes through this setter, including the += and -= in the button handlers. The
     * setter clamps the value, asks the presenter for a price and updates the label. Example:
     * defaultTime 1800 and secondStep 600 give a maximum of 7800. Pressing increase at 7800 tries
     * 8400, which is clamped back to 7800.
     */
    private var secondSelection: Int = 0
        set(value) {
            field = when {
                value > MAX_SELECTION_SECOND -> MAX_SELECTION_SECOND
                value < MIN_SELECTION_SECOND -> MIN_SELECTION_SECOND
                else -> value
            }

            // This runs even when clamping leaves the value unchanged, so each tap at a limit
            // still requests a new price.
            mPresenter.calculatePriceFromTime(field)
            showSelectionTime(field)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mUnitId = this.arguments?.getString(UNIT_ID)
        mUserId = this.arguments?.getString(USER_ID)
        mMachine = this.arguments?.getParcelable(MACHINE)

    }

    override fun onResume() {
        super.onResume()
        // Only type ids 1 and 2 send a screen view. Any other id, or a null machine, sends
        // nothing.
        when (mMachine?.typeId) {
            1 -> sendScreenView("TRENDY_WASH_WASHING_MACHINE")
            2 -> sendScreenView("TRENDY_WASH_DRYER")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_trendy_wash_machine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.textToolbar)?.text = "Trendy Wash"
        requireView().findViewById<ImageView>(R.id.buttonBack)?.setOnClickListener { activity?.onBackPressed() }

        requireView().findViewById<AppCompatButton>(R.id.buttonConfirm)?.setOnClickListener {
            // If startMachine returns null, the tap does nothing. Each tap that returns data adds
            // another observer, which lives as long as viewLifecycleOwner.
            mPresenter.startMachine()?.observe(viewLifecycleOwner, Observer {
                // Only success, loading and error change the screen. Any other status, or a null result, leaves
                // the view unchanged. For success a missing actionTime starts the countdown from 0.
                when (it?.status) {
                    Resource.State.LOADING -> showMachineStarting()
                    Resource.State.ERROR -> {
                        showMachineAvailable()
                        showError(it.message ?: "Error")
                    }
                    Resource.State.SUCCESS -> {
                        showMachineBusy()
                        mPresenter.startCountDown(it.data?.actionTime ?: 0)
                    }
                    else -> {}
                }
            })
        }

        val unitId = mUnitId
        val userId = mUserId
        val machine = mMachine
        // All three arguments are needed. If any is missing, the presenter is never initialised or
        // started.
        if (unitId != null && userId != null && machine != null) {
            mPresenter.init(unitId, userId, machine)
            mPresenter.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released in onDestroy, not in onDestroyView, so it outlives the
        // fragment's view while the fragment is on the back stack.
        mPresenter.destroy()
    }

    override fun bindData(machine: TrendyWashMachine) {
        requireView().findViewById<ImageView>(R.id.imageIcon).setImageResource(machine.localIcon)
        requireView().findViewById<TextView>(R.id.textName)?.text = machine.machineName
        requireView().findViewById<TextView>(R.id.textPrice)?.text = String.format(getString(R.string.price_x_baht), machine.price)
        // toMinutes truncates, so a defaultTime of 630 seconds shows as 10 minutes.
        requireView().findViewById<TextView>(R.id.textTime)?.text = "${getString(R.string.wash_duration)} ${TimeUnit.SECONDS.toMinutes(machine.defaultTime.toLong()).toInt()} ${getString(R.string.min)}"

        //config, fixed, dynamic
        MIN_SELECTION_SECOND = machine.defaultTime
        // The range runs from defaultTime up to ten steps above it. This must come before the
        // assignment further down, so that the setter clamps against these machine bounds.
        MAX_SELECTION_SECOND = machine.defaultTime + 10 * machine.secondStep

        // Type 2 gets the increase and decrease controls. Every other type shows the fixed
        // settings panel.
        when (machine.typeId) {
            2 -> {
                requireView().findViewById<FrameLayout>(R.id.layoutFixSettings).hide()
                requireView().findViewById<RelativeLayout>(R.id.layoutDynamicSettings).show()

                // This first assignment runs the setter, which triggers the first price
                // calculation and the first time label.
                secondSelection = machine.defaultTime
                requireView().findViewById<ImageView>(R.id.buttonIncrease).setOnClickListener {
                    // The step is added raw, and the setter clamps the result to the maximum.
                    secondSelection += machine.secondStep
                }

                requireView().findViewById<ImageView>(R.id.buttonDecrease).setOnClickListener {
                    secondSelection -= machine.secondStep
                }
            }
            else -> {
                requireView().findViewById<FrameLayout>(R.id.layoutFixSettings).show()
                requireView().findViewById<RelativeLayout>(R.id.layoutDynamicSettings).hide()
            }
        }

        // Only status 0 counts as available. Any other status starts the countdown from remainTime
        // and hides the dynamic controls, even for type 2.
        if (machine.status == 0) {
            showMachineAvailable()
        } else {
            mPresenter.startCountDown(machine.remainTime)
            requireView().findViewById<RelativeLayout>(R.id.layoutDynamicSettings).hide()
            showMachineBusy()
        }
    }

    private fun showSelectionTime(second: Int) {
        // Whole minutes only: toMinutes drops leftover seconds, as in the duration text.
        requireView().findViewById<AppCompatTextView>(R.id.textTimeSelection).text = "${TimeUnit.SECONDS.toMinutes(second.toLong()).toInt()} ${getString(R.string.min)}"
    }

    /**
     * Hiding the confirm button while starting stops a second tap during loading. The error and
     * success branches then replace this state.
     */
    override fun showMachineStarting() {
        requireView().findViewById<View>(R.id.progressBarStarting)?.show()
        requireView().findViewById<TextView>(R.id.textNotice)?.hide()
        requireView().findViewById<AppCompatButton>(R.id.buttonConfirm)?.hide()
    }

    /**
     * This also hides the dynamic settings and the progress bar, so it cleanly ends both the
     * starting state and the selection state.
     */
    override fun showMachineBusy() {
        requireView().findViewById<TextView>(R.id.textStatus)?.text = getString(R.string.busy)
        requireView().findViewById<TextView>(R.id.textStatus)?.setTextColor(resources.getColor(R.color.textHint))
        requireView().findViewById<TextView>(R.id.textTimeCountDown)?.show()
        requireView().findViewById<TextView>(R.id.textNotice)?.hide()
        requireView().findViewById<AppCompatButton>(R.id.buttonConfirm)?.hide()
        requireView().findViewById<RelativeLayout>(R.id.layoutDynamicSettings).hide()
        requireView().findViewById<View>(R.id.progressBarStarting)?.hide()
    }

    /**
     * This does not show the dynamic settings again, so a type 2 machine that goes from busy back
     * to available keeps them hidden.
     */
    override fun showMachineAvailable() {
        requireView().findViewById<TextView>(R.id.textStatus)?.text = getString(R.string.available)
        requireView().findViewById<TextView>(R.id.textStatus)?.setTextColor(resources.getColor(R.color.textAccent))
        requireView().findViewById<TextView>(R.id.textTimeCountDown)?.hide()
        requireView().findViewById<TextView>(R.id.textNotice)?.show()
        requireView().findViewById<AppCompatButton>(R.id.buttonConfirm)?.show()
        requireView().findViewById<View>(R.id.progressBarStarting)?.hide()
    }

    override fun showCalculatedPrice(price: Int) {
        requireView().findViewById<AppCompatTextView>(R.id.textCalculatedPrice).text = String.format(getString(R.string.price_x_baht), price)
    }

    override fun showError(message: String) {
        activity?.alertError(message)
    }

    /**
     * The null check only covers a layout without this id. requireView itself throws if the
     * fragment has no view when a tick arrives.
     */
    override fun updateCountDownTime(totalSecs: Int) {
        if (requireView().findViewById<TextView>(R.id.textTimeCountDown) != null) {
            requireView().findViewById<TextView>(R.id.textTimeCountDown).text = totalSecs.displayTime()
        }
    }

    override fun setNotificationAlarm(seconds: Int, machine: TrendyWashMachine?) {
        // Schedules a notification for the given number of seconds from now, converted to
        // milliseconds. When machine is null, the machine number falls back to an empty string and
        // the name falls back to a fixed text.
        NotificationHelper(
                requireContext(),
                23
        )
                .create(
                        "Trendy Wash",
                        String.format(getString(R.string.trendy_wash_x_has_finished), machine?.machineNo
                                ?: "", machine?.machineName
                                ?: "เครื่องที่คุณเลือกไว้"),
                        requireContext().resources.getColor(R.color.colorAccent),
                        Feature.PARTNER_TRENDY_WASH
                )
                .schedule(TimeUnit.SECONDS.toMillis(seconds.toLong()))
    }
}
