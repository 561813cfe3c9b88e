/*
 * Feeds a ViewPager2 with one VoteBallotFragment per ballot section. setData replaces the sections
 * and stores the mode tag, the language mode and the VoteSubmit that is handed to each fragment
 * through VoteBallotFragment.start.
 */
package com.brabetix.homeservice.ui.vote.ballot

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.brabetix.homeservice.model.api.vote.VoteBallot
import com.brabetix.homeservice.model.api.vote.VoteSubmit

class VoteBallotPageAdapter(fragment: FragmentActivity) : FragmentStateAdapter(fragment) {

   private val fragments: MutableList<Fragment> = mutableListOf()
   private val mData = java.util.ArrayList<VoteBallot.SectionsList>()
   private var tagBallot = ""
   private var languageMode :String = ""
   /**
    * Passed into every page fragment created by createFragment.
    */
   private var mBallotResult: VoteSubmit = VoteSubmit()

   /**
    * The page count follows mData, so an empty section list gives no pages.
    */
   override fun getItemCount(): Int = mData.size

   /**
    * The fragment is built on demand from the stored section, using the tag, language and result
    * last set by setData.
    */
   override fun createFragment(position: Int): Fragment {
      return VoteBallotFragment.start(mData[position], tagBallot, languageMode, mBallotResult)
   }

   fun setData(data: ArrayList<VoteBallot.SectionsList>, tagBallot: String, languageMode: String, ballotResult: VoteSubmit) {
      this.languageMode = languageMode
      mBallotResult = ballotResult
      this.tagBallot = tagBallot
      // The old sections are cleared before the new ones are added, so setData replaces them and
      // does not append.
      mData.clear()
      mData.addAll(data)
      this.fragments.clear()
      this.fragments.addAll(data.map { VoteBallotFragment.start(it, tagBallot, languageMode, mBallotResult)})
   }

}
