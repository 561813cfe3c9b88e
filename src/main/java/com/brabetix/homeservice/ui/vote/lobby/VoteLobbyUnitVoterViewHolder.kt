/*
 * Binds one selectable voter row. It sets the address, starts the row unchecked with the plain
 * background, and swaps the background when the checkbox changes. Every check or uncheck reports
 * the voter through itemClick. Tapping anywhere on the row toggles the checkbox, so row taps and
 * checkbox taps take the same path.
 */
package com.brabetix.homeservice.ui.vote.lobby

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.vote.VoteLobby

class VoteLobbyUnitVoterViewHolder (val view: View, val itemClick: (VoteLobby.Voter) -> Unit) : RecyclerView.ViewHolder(view) {
    fun bindData(data: VoteLobby.Voter) = with(view){
        findViewById<TextView>(R.id.tvUnitAddress).text = data.address
        // The old listener is removed before resetting isChecked, so that the reset on a recycled
        // view does not report the voter from an earlier bind.
        findViewById<AppCompatCheckBox>(R.id.checkbox).setOnCheckedChangeListener(null)
        findViewById<AppCompatCheckBox>(R.id.checkbox).isChecked = false
        findViewById<ConstraintLayout>(R.id.unitAddressView).setBackgroundResource(R.drawable.bg_rect_stroke_small)

        findViewById<AppCompatCheckBox>(R.id.checkbox).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if(isChecked){
                view.findViewById<ConstraintLayout>(R.id.unitAddressView).setBackgroundResource(R.drawable.rounded_small_shape_ballot_choice)
            }else{
                view.findViewById<ConstraintLayout>(R.id.unitAddressView).setBackgroundResource(R.drawable.bg_rect_stroke_small)
            }
            // This fires on both check and uncheck, and the fragment toggles the id on each call.
            itemClick(data)
            }
        })

        // toggle() fires the listener above, so a row tap also updates the background and reports
        // the voter.
        view.findViewById<ConstraintLayout>(R.id.unitAddressView).setOnClickListener{
            view.findViewById<AppCompatCheckBox>(R.id.checkbox).toggle()
        }

    }
}
