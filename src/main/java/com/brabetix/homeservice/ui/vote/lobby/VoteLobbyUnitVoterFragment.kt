/*
 * Shows a dialog listing the voters passed in as a parcelable list, lets the user tick any number
 * of them, and hands the chosen voter ids to the hosting VoteLobbyActivity on confirm. newInstance
 * stores the list under "VOTER", and onViewCreated reads it back, sizes the dialog window,
 * attaches the adapter and wires the buttons. Each tick or untick reaches the adapter callback
 * below, which keeps voterIdSelect and the confirm button's state in step.
 */
package com.brabetix.homeservice.ui.vote.lobby

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.vote.VoteLobby

class VoteLobbyUnitVoterFragment :DialogFragment() {

    private var languageMode: String = ""
    /**
     * Replaced by the "VOTER" argument in onViewCreated, and the adapter callback looks up tapped
     * voters here by voterId.
     */
    private var mVoterList: ArrayList<VoteLobby.Voter> = ArrayList()
    // Toggles the tapped voter in the selection and enables confirm only while something is selected
    private val mVoteLobbyUnitVoterAdapter: VoteLobbyUnitVoterAdapter = VoteLobbyUnitVoterAdapter { voterFormSelect ->
        val index = mVoterList.indexOfFirst { voterList -> voterList.voterId == voterFormSelect.voterId }
        val i = voterIdSelect.indexOfFirst { id -> id == mVoterList[index].voterId }

        // A found id is removed and a missing one is added, so ids never repeat: from [] a tap on
        // A gives [A], and a second tap on A gives [] again.
        if(i != -1){
            voterIdSelect.removeAt(i)
        }else{
            voterIdSelect.add(mVoterList[index].voterId!!)
        }

        // An empty selection dims the confirm button to 30% alpha and disables it, so the host
        // activity never receives an empty list from this dialog.
        if(voterIdSelect.size == 0){
            requireView().findViewById<AppCompatButton>(R.id.buttonConfirm).isEnabled = false
            requireView().findViewById<AppCompatButton>(R.id.buttonConfirm).alpha = 0.3F
        }else {
            requireView().findViewById<AppCompatButton>(R.id.buttonConfirm).isEnabled = true
            requireView().findViewById<AppCompatButton>(R.id.buttonConfirm).alpha = 1F
        }
    }

    /**
     * Holds the selected voter ids in tap order, and this same list is passed to the activity on
     * confirm.
     */
    private var voterIdSelect: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Taps outside the dialog do not close it, so it is meant to be closed with Cancel or
        // Confirm.
        dialog?.setCanceledOnTouchOutside(false)
        return inflater.inflate(R.layout.fragment_vote_lobby_unit_voter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The argument must have been set through newInstance, or the non-null assertion throws
        // here.
        mVoterList = arguments?.getParcelableArrayList<VoteLobby.Voter>("VOTER")!!

        // With more than six voters the window takes 63% of the screen height, for example 1260 px
        // on a 2000 px screen, and the list scrolls. Otherwise both the list and the window wrap
        // their content.
        if(mVoterList.size > 6){
            setScalePercent(100, 63)
        }else{
            val unitVoterList = requireView().findViewById<RecyclerView>(R.id.UnitVoterList)
            val params = unitVoterList.layoutParams
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            requireView().findViewById<RecyclerView>(R.id.UnitVoterList).layoutParams = params
            setScalePercent(100, 0)
        }

        requireView().findViewById<RecyclerView>(R.id.UnitVoterList).apply {
            adapter = mVoteLobbyUnitVoterAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        mVoteLobbyUnitVoterAdapter.setData(mVoterList)

        // The dialog opens with no selection, so confirm starts in the same disabled state the
        // callback uses for an empty list.
        requireView().findViewById<AppCompatButton>(R.id.buttonConfirm).isEnabled = false
        requireView().findViewById<AppCompatButton>(R.id.buttonConfirm).alpha = 0.3F

        requireView().findViewById<AppCompatButton>(R.id.buttonCancel).setOnClickListener{
            dialog?.dismiss()
        }

        // Casts the host to VoteLobbyActivity, so this dialog can only be shown from that
        // activity.
        requireView().findViewById<AppCompatButton>(R.id.buttonConfirm).setOnClickListener{
            (activity as VoteLobbyActivity).getVoterIdListIsVote(voterIdSelect)
            dialog?.dismiss()
        }
    }

    companion object {
        const val TAG = "VoteLobbyUnitVoterFragment"
        fun newInstance(voter: ArrayList<VoteLobby.Voter>) = VoteLobbyUnitVoterFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList("VOTER", voter)
            }
        }
    }

    /**
     * Sizes come from the system display metrics of the whole screen. A height of 0% means wrap
     * content, so a width of 100% on a 1080 px wide screen gives 1080 by wrap_content.
     */
    private fun setScalePercent(percentageWidth: Int, percentageHeight: Int) {
        val dm = Resources.getSystem().displayMetrics
        val rect = Rect(0, 0, dm.widthPixels, dm.heightPixels)
        val percentWidth = rect.width() * (percentageWidth / 100f)
        val percentHeight = rect.height() * (percentageHeight / 100f)

        if (percentHeight == 0f) {
            dialog?.window?.setLayout(percentWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            dialog?.window?.setLayout(percentWidth.toInt(), percentHeight.toInt())
        }
    }

}
