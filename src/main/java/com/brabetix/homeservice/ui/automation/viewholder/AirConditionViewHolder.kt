/*
 * Binds an air-conditioner list card to Daikin commands, passing each chosen command together with
 * the bound item to the constructor's itemClick callback. Temperature steps through a fixed list
 * with a ListIterator stored in a field. The decrease and increase handlers both rely on the
 * iterator's cursor sitting just past the value shown on screen. The on/off, fan, swing and mode
 * controls map their checked state or selected position straight to a command. Every call to bind
 * builds a new iterator, so the temperature starts again at the default.
 */
package com.brabetix.homeservice.ui.automation.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.cyvelin.android.sdk.control.daikin.APDaikin
import com.cyvelin.android.sdk.control.daikin.DaikinFanDirectionCommand
import com.cyvelin.android.sdk.control.daikin.DaikinFanSpeedCommand
import com.cyvelin.android.sdk.control.daikin.DaikinOnOffCommand
import com.cyvelin.android.sdk.control.daikin.DaikinOperationModeCommand
import com.cyvelin.android.sdk.control.daikin.DaikinTemperatureCommand
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.ToggleGroupLayout
import com.brabetix.homeservice.component.ToggleLayout
import com.brabetix.homeservice.model.automation.AppyHomeAutomation
import com.brabetix.homeservice.model.automation.HomeAutomation
import com.brabetix.homeservice.ui.adapter.LifecycleViewHolder

class AirConditionViewHolder(val view: View, val overlayColor: Int, val itemClick: (HomeAutomation, Any) -> Unit) : LifecycleViewHolder(view) {

    /**
     * Order matters because list index is the step position: index 5 holds 23 and index 12, the
     * last, holds 30.
     */
    private val availableDaikinTemp = arrayListOf(18 to DaikinTemperatureCommand.TEMP_18, 19 to DaikinTemperatureCommand.TEMP_19
            , 20 to DaikinTemperatureCommand.TEMP_20, 21 to DaikinTemperatureCommand.TEMP_21, 22 to DaikinTemperatureCommand.TEMP_22
            , 23 to DaikinTemperatureCommand.TEMP_23, 24 to DaikinTemperatureCommand.TEMP_24, 25 to DaikinTemperatureCommand.TEMP_25
            , 26 to DaikinTemperatureCommand.TEMP_26, 27 to DaikinTemperatureCommand.TEMP_27, 28 to DaikinTemperatureCommand.TEMP_28
            , 29 to DaikinTemperatureCommand.TEMP_29, 30 to DaikinTemperatureCommand.TEMP_30)

    /**
     * Stays null until bind sees a Daikin item. The click handlers share this iterator and expect
     * its cursor to sit one position past the shown element.
     */
    private var selectedTempIterator: ListIterator<Pair<Int, Any>>? = null

    fun bind(data: HomeAutomation) {

        with(view) {


            // Only AppyHomeAutomation items that wrap an APDaikin get a label or listeners here.
            // For any other data, bind leaves the views as they are.
            if (data is AppyHomeAutomation && data.apControl is APDaikin) {

                selectedTempIterator = availableDaikinTemp.listIterator(5) // To 23 degree

                // next() returns index 5 (23) and moves the cursor to 6. Only the label is set
                // here, and no temperature command is sent during bind.
                findViewById<AppCompatTextView>(R.id.textDegree).text = "${selectedTempIterator?.next()?.first}°"

                // The label text is set before ON or Off is sent, so the text matches the last
                // command sent.
                findViewById<ToggleLayout>(R.id.buttonOnOff).setOnCheckedChangeListener(object: ToggleLayout.OnCheckedChangeListener {
                    override fun onCheckedChanged(isChecked: Boolean) {
                        if (isChecked) {
                            findViewById<TextView>(R.id.textButtonOnOff).text = context.getString(R.string.on)
                            itemClick(data, DaikinOnOffCommand.ON)
                        } else {
                            findViewById<TextView>(R.id.textButtonOnOff).text = context.getString(R.string.off)
                            itemClick(data, DaikinOnOffCommand.Off)
                        }
                    }
                })

                findViewById<ToggleLayout>(R.id.buttonOnOff).addRelatedChild(findViewById<ImageView>(R.id.imageButtonOnOff), findViewById<TextView>(R.id.textButtonOnOff))

                findViewById<ImageView>(R.id.buttonDecrease).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        selectedTempIterator?.let {
                            // Step back over the shown element first; with 23 shown, the cursor
                            // moves from 6 to 5.
                            if (it.hasPrevious()) {
                                it.previous()
                            }
                            // If an element lies below, show and send it (cursor 5 to 4, giving
                            // 22), then next() moves the cursor back to 5, one past 22.
                            if (it.hasPrevious()) {
                                it.previous().let { temp ->
                                    findViewById<AppCompatTextView>(R.id.textDegree).text = "${temp.first}°"
                                    itemClick(data, temp.second)
                                }

                                it.next()
                            } else {
                                it.next().let { temp ->
                                    findViewById<AppCompatTextView>(R.id.textDegree).text = "${temp.first}°"
                                    itemClick(data, temp.second)
                                }
                            }
                        }

                    }
                })

                findViewById<ImageView>(R.id.buttonIncrease).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        selectedTempIterator?.let {
                            // Because the cursor already sits past the shown element, next()
                            // yields the value one step higher. With 30 shown the cursor is 13,
                            // hasNext is false, and the click does nothing.
                            if (it.hasNext()) {
                                it.next().let { temp ->
                                    findViewById<AppCompatTextView>(R.id.textDegree).text = "${temp.first}°"
                                    itemClick(data, temp.second)
                                }

                            }
                        }
                    }
                })

                findViewById<ToggleGroupLayout>(R.id.toggleGroupFan).setOnItemSelectedListener { position ->
                    itemClick(data, when (position) {
                        0 -> DaikinFanSpeedCommand.LOW
                        1 -> DaikinFanSpeedCommand.MEDIUM
                        else -> DaikinFanSpeedCommand.HIGH
                    })
                }

                findViewById<ToggleGroupLayout>(R.id.toggleGroupSwing).setOnItemSelectedListener { position ->
                    itemClick(data,  when (position) {
                        0 -> DaikinFanDirectionCommand.DIRECTION_0
                        1 -> DaikinFanDirectionCommand.DIRECTION_1
                        2 -> DaikinFanDirectionCommand.DIRECTION_2
                        3 -> DaikinFanDirectionCommand.DIRECTION_3
                        else -> DaikinFanDirectionCommand.SWING
                    })
                }

                findViewById<ToggleGroupLayout>(R.id.toggleGroupMode).setOnItemSelectedListener { position ->
                    itemClick(data, when (position) {
                        0 -> DaikinOperationModeCommand.COOL
                        1 -> DaikinOperationModeCommand.FAN
                        else -> DaikinOperationModeCommand.DRY
                    })
                }

            }

        }

    }

}
