/*
 * Shows lobby voters in a RecyclerView. Each row is inflated from view_vote_unit_voter and gets
 * the shared click callback, so a tap reports the voter in that row. setData copies the given list
 * into the adapter's own list and redraws every row.
 */
package com.brabetix.homeservice.ui.vote.lobby

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.vote.VoteLobby
import com.brabetix.homeservice.util.inflate

class VoteLobbyUnitVoterAdapter(private val itemClick: (VoteLobby.Voter) -> Unit): RecyclerView.Adapter<VoteLobbyUnitVoterViewHolder>() {

    private var mData: ArrayList<VoteLobby.Voter> = ArrayList()

    private var languageMode: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoteLobbyUnitVoterViewHolder {
        return VoteLobbyUnitVoterViewHolder(parent.inflate(R.layout.view_vote_unit_voter), itemClick)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: VoteLobbyUnitVoterViewHolder, position: Int) {
        holder.bindData(mData[position])
    }

    fun setData(voter: ArrayList<VoteLobby.Voter>) {
        // Clearing before addAll replaces the old rows instead of appending to them, and an empty
        // list leaves the view empty.
        mData.clear()
        mData.addAll(voter)
        notifyDataSetChanged()
    }
}
