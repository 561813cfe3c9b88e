/*
 * Lists the questions of one section. Each row receives its question, the list size, its position
 * and the language, and row clicks go to the callback given at construction.
 */
package com.brabetix.homeservice.ui.vote.result

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.vote.VoteResult
import com.brabetix.homeservice.util.inflate

class VoteResultListQuestionAdapter(private val itemClick: (VoteResult.SectionsList.QuestionsList) -> Unit) : RecyclerView.Adapter<VoteResultListQuestionViewHolder>() {
    private val mData = ArrayList<VoteResult.SectionsList.QuestionsList>()
    private var languageDisplay:String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoteResultListQuestionViewHolder {
        val view = parent.inflate(R.layout.view_vote_result_question)
        return VoteResultListQuestionViewHolder(view, itemClick)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Passing the size and position lets the holder recognise the last row.
     */
    override fun onBindViewHolder(holder: VoteResultListQuestionViewHolder, position: Int) = holder.bindData(mData[position],mData.size,position,languageDisplay)

    /**
     * The items are copied into mData, so later changes to questionList do not reach the adapter.
     * One language applies to every row.
     */
    fun setData(questionList: ArrayList<VoteResult.SectionsList.QuestionsList>, languageDisplay: String) {
        this.languageDisplay = languageDisplay
        mData.clear()
        mData.addAll(questionList)
    }
}
