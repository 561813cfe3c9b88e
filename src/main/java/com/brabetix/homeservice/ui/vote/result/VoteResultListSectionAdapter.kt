/*
 * Shows vote result sections as rows. Each bind fills the header through
 * VoteResultListSectionViewHolder and builds a nested vertical list of that section's questions.
 * Question clicks are relayed to the constructor callback. setData replaces the sections and the
 * language code together, then redraws every row.
 */
package com.brabetix.homeservice.ui.vote.result

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.vote.VoteResult
import com.brabetix.homeservice.util.inflate

class VoteResultListSectionAdapter(private var result: (item: VoteResult.SectionsList.QuestionsList) -> Unit) :
    RecyclerView.Adapter<VoteResultListSectionViewHolder>() {

    private val mData = ArrayList<VoteResult.SectionsList>()
    private var languageDisplay = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoteResultListSectionViewHolder {
        val view = parent.inflate(R.layout.view_vote_result_section)
        return VoteResultListSectionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: VoteResultListSectionViewHolder, position: Int) {
        holder.bindData(mData[position], languageDisplay)

        // A new layout manager and question adapter are set on every bind because holders are
        // recycled, so the nested list always shows the questions of the section now at this
        // position.
        val list: RecyclerView = holder.view.findViewById(R.id.list)
        list.layoutManager = LinearLayoutManager(list.context, RecyclerView.VERTICAL, false)
        // Passes each tapped question straight to the callback given to this adapter, so the owner
        // of the section list also handles question clicks.
        val questionAdapter = VoteResultListQuestionAdapter { item ->
            result(item)
        }
        questionAdapter.setData(mData[position].questions, languageDisplay)
        list.adapter = questionAdapter
    }

    fun setData(sections: ArrayList<VoteResult.SectionsList>, languageDisplay: String) {
        // The language is stored before the redraw so that every rebind uses the new code.
        this.languageDisplay = languageDisplay
        // The incoming elements are copied into mData, so later changes to the caller's list show
        // up only after another setData call.
        mData.clear()
        mData.addAll(sections)
        notifyDataSetChanged()
    }
}
