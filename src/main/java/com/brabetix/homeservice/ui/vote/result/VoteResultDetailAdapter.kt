/*
 * Shows the answers to one vote question in a RecyclerView and hands each row its answer along
 * with the current language mode. setData swaps the list and the mode together, then redraws every
 * row.
 */
package com.brabetix.homeservice.ui.vote.result

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.vote.VoteResult
import com.brabetix.homeservice.util.inflate

class VoteResultDetailAdapter: RecyclerView.Adapter<VoteResultDetailViewHolder>() {

    private var mData: ArrayList<VoteResult.SectionsList.QuestionsList.AnswersList> = arrayListOf()
    private var languageDisplay: String = ""


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VoteResultDetailViewHolder {
        val view: View = parent.inflate(R.layout.view_vote_result_detail)
        return VoteResultDetailViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: VoteResultDetailViewHolder, position: Int) {
        mData[position].run {
            holder.bindData(this, languageDisplay)
        }

    }

    /**
     * The answers are copied into the adapter's own list, so later changes to the passed list are
     * not shown until setData runs again.
     */
    fun setData(answers: ArrayList<VoteResult.SectionsList.QuestionsList.AnswersList>, languageMode: String){
        languageDisplay = languageMode
        mData.clear()
        mData.addAll(answers)
        notifyDataSetChanged()
    }
}
