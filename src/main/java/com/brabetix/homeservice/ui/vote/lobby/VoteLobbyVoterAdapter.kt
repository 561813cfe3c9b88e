/*
 * Feeds voter ballot rows to a RecyclerView. It keeps its own copy of the voter list and passes
 * the language mode and a first-bind flag to each holder.
 */
package com.brabetix.homeservice.ui.vote.lobby

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.vote.VoteLobby
import com.brabetix.homeservice.util.inflate

class VoteLobbyVoterAdapter(private val itemClick: (VoteLobby.Voter) -> Unit) : RecyclerView.Adapter<VoteLobbyVoterViewHolder>() {

    private var mData: ArrayList<VoteLobby.Voter> = ArrayList()
    /**
     * This is false only for the first onBindViewHolder call in the adapter's lifetime, normally
     * position 0. The holder hides the divider for that row, and setData does not reset the flag.
     */
    private var checkFirstTime = false
    private var languageMode: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoteLobbyVoterViewHolder
            = VoteLobbyVoterViewHolder(parent.inflate(R.layout.view_vote_voter_ballot), itemClick)

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: VoteLobbyVoterViewHolder, position: Int) {
        val item = mData[position]
        holder.bindData(item, checkFirstTime, languageMode)
        if(!checkFirstTime){
            checkFirstTime = true
        }
    }

    /**
     * Copies the items into mData, so later changes to the caller's list are not seen until
     * setData is called again. The whole list is then redrawn.
     */
    fun setData(voterList: ArrayList<VoteLobby.Voter>, languageMode: String) {
        this.languageMode = languageMode
        mData.clear()
        mData.addAll(voterList)
        notifyDataSetChanged()
    }

}
