/*
 * Fills one meeting card in a RecyclerView from a MeetingList item and sends its three button taps
 * to a single callback. bindData sets the texts and status badge, shows either the cancel reason
 * or the attend button, and greys out the document and ballot buttons when there is nothing behind
 * them. Each tap passes the item plus the tag DOCUMENT, BALLOT or ATTEND.
 */
package com.brabetix.homeservice.ui.vote.meeting

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.vote.MeetingStatus
import com.brabetix.homeservice.model.api.vote.VoteMeeting
import com.brabetix.homeservice.util.convertTimeUtcToLocal
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.reportDMYLong
import com.brabetix.homeservice.util.reportTime
import com.brabetix.homeservice.util.show
import kotlinx.android.synthetic.main.view_vote_meeting.view.*

class VoteMeetingViewHolder(val view: View, val itemClick: (VoteMeeting.MeetingGroups.MeetingList, String) -> Unit): RecyclerView.ViewHolder(view) {

    // Each if sets the views in both branches so a recycled card keeps nothing from the previous
    // meeting. Listeners are replaced on every bind so that a tap reports the item now shown.
    fun bindData(data: VoteMeeting.MeetingGroups.MeetingList){
        view.run {
            tvMeetingType.text = data.voteTypeDisplay
            tvVoteStatus.text = data.statusDisplay
            // Color.parseColor throws IllegalArgumentException when statusColor is not a valid
            // color string, so a bad server value fails the whole bind. The card gets a light tint
            // of the colour, so the word in that colour reads on it.
            tvVoteStatus.setTextColor(ColorStateList.valueOf(Color.parseColor(data.statusColor)))
            // A ratio of 0.85 keeps 15% of the status colour and 85% white, so pure red becomes
            // roughly (255, 216, 216).
            badgeVoteStatus.setCardBackgroundColor(ColorStateList.valueOf(ColorUtils.blendARGB(Color.parseColor(data.statusColor), Color.WHITE, 0.85f)))

            // The date and the time shown next are both formatted from this one local value.
            val startTime = data.startedAt?.convertTimeUtcToLocal("yyyy-MM-dd'T'HH:mm:ss")
            tvMeetingDateStart.text = "${startTime?.reportDMYLong()} ${startTime?.reportTime()}"
            tvTitleMeeting.text = data.meetingName
            tvMeetingLocation.text = data.location
            attendButton.text = data.button.label
            // Cancellation is found by matching statusCode to the enum constant's name exactly,
            // case included. A cancelled meeting shows its reason in place of the attend button.
            if (data.statusCode == MeetingStatus.CANCEL.name){
                tvMeetingCancelReason.text = data.cancelReason
                tvMeetingCancelReason.show()
                attendButton.hide()
            }else {
                tvMeetingCancelReason.hide()
                attendButton.show()
            }

            // Only a document list known to be empty disables the button. A null document leaves
            // it enabled, because null == true is false.
            if (data.document?.isEmpty() == true) {
                tvDocumentButton.setTextColor(view.resources.getColor(R.color.gray_disable))
                iconDocument.setColorFilter(view.resources.getColor(R.color.gray_disable))
                documentButton.background = view.resources.getDrawable(R.drawable.rounded_shape_rect_disable_color)
                documentButton.isEnabled = false
            } else {
                tvDocumentButton.setTextColor(view.resources.getColor(R.color.colorAccent))
                iconDocument.setColorFilter(view.resources.getColor(R.color.colorAccent))
                documentButton.background = view.resources.getDrawable(R.drawable.rounded_shape_rect)
                documentButton.isEnabled = true
            }

            // Only an explicit false disables the ballot button. Any other value leaves it enabled
            // in the accent colour.
            if (data.hasBallot == false) {
                tvBallotButton.setTextColor(view.resources.getColor(R.color.gray_disable))
                iconBallot.setColorFilter(view.resources.getColor(R.color.gray_disable))
                ballotButton.background = view.resources.getDrawable(R.drawable.rounded_shape_rect_disable_color)
                ballotButton.isEnabled = false

            } else {
                tvBallotButton.setTextColor(view.resources.getColor(R.color.colorAccent))
                iconBallot.setColorFilter(view.resources.getColor(R.color.colorAccent))
                ballotButton.background = view.resources.getDrawable(R.drawable.rounded_shape_rect)
                ballotButton.isEnabled = true
            }
            // A disabled button does not deliver clicks, so these listeners fire only for the
            // buttons enabled above.
            documentButton.setOnClickListener {
                itemClick.invoke(data, "DOCUMENT")
            }

            ballotButton.setOnClickListener {
                itemClick.invoke(data, "BALLOT")
            }
            attendButton.setOnClickListener {
                itemClick.invoke(data, "ATTEND")
            }
        }
    }
}
