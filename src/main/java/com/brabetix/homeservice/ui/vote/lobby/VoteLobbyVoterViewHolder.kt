/*
 * Fills a voter ballot row through synthetic view accessors. It sets the name and button label by
 * language, the address, and the divider, then sets the action button's visibility, enabled state
 * and colours from the voter's button data. A button click passes the voter to itemClick.
 */
package com.brabetix.homeservice.ui.vote.lobby

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.vote.VoteLobby
import com.brabetix.homeservice.model.api.vote.VoterButtonAction
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import kotlinx.android.synthetic.main.view_vote_voter_ballot.view.*

class VoteLobbyVoterViewHolder (val view: View, val itemClick: (VoteLobby.Voter) -> Unit) : RecyclerView.ViewHolder(view) {
    fun bindData(voter: VoteLobby.Voter, checkFirstTime: Boolean, languageMode: String) = with(view) {

        // "th" uses the Thai fields, and any other value, including an empty string, uses the
        // English fields.
        when (languageMode) {
            "th" -> {
                tvNameVoter.text = voter.nameTh
                tvButtonVoter.text = voter.button.labelTh
            }
            "en" -> {
                tvNameVoter.text = voter.nameEn
                tvButtonVoter.text = voter.button.labelEn
            }
            else -> {
                tvNameVoter.text = voter.nameEn
                tvButtonVoter.text = voter.button.labelEn
            }
        }

        tvAddress.text = voter.address

        // Only hides the divider and never shows it, so it depends on the adapter's first-bind
        // flag.
        if(!checkFirstTime){
            lineBreakSectionBallot.hide()
        }

        // The listener is set even when the button is hidden or disabled, and a disabled view does
        // not deliver clicks.
        buttonVoter.setOnClickListener{
            itemClick(voter)
        }

        // The values are compared with true, so a null isVisible hides the button and a null
        // isEnable disables it.
        if (voter.button.isVisible == true) {
            buttonVoter.show()
            buttonVoter.isEnabled = voter.button.isEnable == true

            // The action is matched against enum constant names as strings. VIEW_PASSCODE,
            // NO_ACTION and any unmatched value leave the tint and text colour as they were.
            when (voter.button.action) {
                VoterButtonAction.VIEW_BALLOT.name -> {
                    buttonVoter.backgroundTintList =  ColorStateList.valueOf(resources.getColor(R.color.voteBackgroundLightAccent))
                    tvButtonVoter.setTextColor(resources.getColor(R.color.colorAccent))
                }
                VoterButtonAction.NO_VOTE.name -> {
                    buttonVoter.backgroundTintList =  ColorStateList.valueOf(Color.parseColor("#F8F8F8"))
                    tvButtonVoter.setTextColor(Color.parseColor("#9B9B9B"))
                }
                VoterButtonAction.VIEW_PASSCODE.name -> { //TODO: View passcode

                }
                VoterButtonAction.NO_ACTION.name -> {

                }
            }

        } else {
            buttonVoter.hide()
        }

    }
}
