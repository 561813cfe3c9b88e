/*
 * Lists the ballot sections as RecyclerView rows inflated from view_text_vote_section. Each row is
 * bound with its section, the language mode and the list of validated sections. A tap on a row
 * calls itemClick with that section.
 */
package com.brabetix.homeservice.ui.vote.ballot

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.vote.VoteBallot
import com.brabetix.homeservice.util.inflate

class VoteBallotSectionAdapter(private val itemClick: (VoteBallot.SectionsList) -> Unit) : RecyclerView.Adapter<VoteBallotSectionViewHolder>() {
   private var mData = arrayListOf<VoteBallot.SectionsList>()
   /**
    * The adapter keeps its own list and copies the caller's elements into it in setData. Later
    * changes to the caller's list are not seen until setData is called again.
    */
   private val sectionValidateList = arrayListOf<String>()
   private var languageMode = ""

   override fun onCreateViewHolder( parent: ViewGroup, viewType: Int): VoteBallotSectionViewHolder {
      val view = parent.inflate(R.layout.view_text_vote_section)
      return VoteBallotSectionViewHolder(view, itemClick)
   }

   override fun getItemCount(): Int = mData.size

   override fun onBindViewHolder(holder: VoteBallotSectionViewHolder, position: Int) {
      // Every row gets the same sectionValidateList, so the view holder can check its own section
      // against it.
      holder.bindData(mData[position], languageMode, sectionValidateList)
   }

   /**
    * Replaces all the data and then redraws every row with notifyDataSetChanged. An empty list
    * shows no rows.
    */
   fun setData(data: ArrayList<VoteBallot.SectionsList>,  languageMode: String, sectionValidateList: ArrayList<String>){
      this.languageMode = languageMode
      this.sectionValidateList.clear()
      this.sectionValidateList.addAll(sectionValidateList)
      mData.clear()
      mData.addAll(data)
      notifyDataSetChanged()
   }

}
