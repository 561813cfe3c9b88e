/*
 * Fills one question row. It picks the Thai or English name and result, shows "-" when either is
 * empty, hides the divider on the last row and enables the card only when answers may be shown.
 * Card clicks hand the question to the callback.
 */
package com.brabetix.homeservice.ui.vote.result

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.vote.VoteResult
import com.brabetix.homeservice.util.hide

class VoteResultListQuestionViewHolder(val view: View, val itemClick: (VoteResult.SectionsList.QuestionsList) -> Unit) : RecyclerView.ViewHolder(view) {

    private var questionName = ""
    private var result = ""

    /**
     * Any language other than "th" uses the English fields. Calling toString() on a null field
     * gives the text "null", which is not empty, so the "-" fallback covers only empty strings.
     */
    fun bindData(question: VoteResult.SectionsList.QuestionsList, maxsize: Int, position: Int, languageDisplay: String) {
        if (languageDisplay == "th") {
            this.questionName = question.questionNameTh.toString()
            this.result = question.resultTh.toString()
        } else {
            this.questionName = question.questionNameEn.toString()
            this.result = question.resultEn.toString()
        }

        if (this.questionName.isNotEmpty()) {
            // For example, orderNo 3 with the name "Budget" shows "3. Budget".
            view.findViewById<TextView>(R.id.tvQuestionVoting).text = "${question.orderNo}. ${this.questionName}"
        } else {
            view.findViewById<TextView>(R.id.tvQuestionVoting).text = "${question.orderNo}. -"
        }

        if (this.result.isNotEmpty()) {
            // The label is bolded and the whole string is parsed as HTML, so markup inside the
            // result text is rendered too.
            view.findViewById<TextView>(R.id.tvResultVoting).text = Html.fromHtml("<b>" + view.context.getString(R.string.vote_result_voting) + " : </b>" + "${this.result}")
        } else {
            view.findViewById<TextView>(R.id.tvResultVoting).text = Html.fromHtml("<b>" + view.context.getString(R.string.vote_result_voting) + " : </b>" + "-")
        }


        // maxsize-1 is the last position. With 5 questions, only position 4 hides its divider.
        if (position == maxsize-1) {
            view.findViewById<View>(R.id.lineBreakSection).hide()
        }

        // Only an explicit false disables the card; null leaves it enabled. Any other value
        // turns it back on.
        if (question.isShowAnswer == false) {
            view.findViewById<ImageView>(R.id.iconNext).visibility = View.GONE
            view.findViewById<ConstraintLayout>(R.id.cardVoteResult).isEnabled = false
        } else {
            view.findViewById<ImageView>(R.id.iconNext).visibility = View.VISIBLE
            view.findViewById<ConstraintLayout>(R.id.cardVoteResult).isEnabled = true
        }

        // The listener is replaced on each bind, so it always refers to the current question.
        // While the card is disabled, the framework does not call it.
        view.findViewById<ConstraintLayout>(R.id.cardVoteResult).setOnClickListener {
            itemClick(question)
        }
    }

}
