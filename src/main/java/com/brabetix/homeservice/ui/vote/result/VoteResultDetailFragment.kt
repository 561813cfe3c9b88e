/*
 * Shows the result detail for one voting question as a dialog that fills the screen width: the
 * numbered question text, an optional abstain line, and a scrolling list of answers filled by
 * VoteResultDetailAdapter. newInstance stores the question and a language code in the fragment
 * arguments, and onViewCreated reads them back with the same keys, so the fragment has to be built
 * through newInstance. A language code of "th" selects the Thai texts, and any other value falls
 * back to English. The list's layout is adjusted in a fixed order: abstain margins first, then the
 * empty-list margin, and last a deferred cap on the list's height.
 */
package com.brabetix.homeservice.ui.vote.result

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.vote.VoteResult

class VoteResultDetailFragment : DialogFragment() {

    private var mVoteAnswersList: VoteResult.SectionsList.QuestionsList = VoteResult.SectionsList.QuestionsList()
    private val mVoteResultDetailAdapter: VoteResultDetailAdapter = VoteResultDetailAdapter()
    private var languageDisplay: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Asks for a window without a title bar, and only if the dialog already exists at this
        // point.
        dialog?.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Taps outside the window do not close the dialog, so buttonClose is the explicit way to
        // dismiss it.
        dialog?.setCanceledOnTouchOutside(false)
        return inflater.inflate(R.layout.fragment_vote_result_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setWidthPercent(100)
        // Both arguments are read with the keys written in newInstance; the list is bound only
        // after these fields are set.
        mVoteAnswersList = arguments?.getParcelable<VoteResult.SectionsList.QuestionsList>("VOTE_RESULT_DETAIL")!!
        languageDisplay = arguments?.getString("LANGUAGE")!!
        // The abstain row is hidden unless the question has an abstain entry, and showing it also
        // gives the list 8 px margins above and below.
        if(mVoteAnswersList.abstain != null){
            showAbstainChoice()
        }
        bindingQuestionAndAnswers()
        requireView().findViewById<AppCompatButton>(R.id.buttonClose).setOnClickListener {
            dialog?.dismiss()
        }

        requireView().findViewById<RecyclerView>(R.id.resultList).apply {
            adapter = mVoteResultDetailAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        // The adapter is attached before it gets data, and the language code is passed on so each
        // row picks its own text.
        mVoteResultDetailAdapter.setData(mVoteAnswersList.answers,languageDisplay)
        // This runs after showAbstainChoice, so when there are no answers the 16 px bottom margin
        // replaces the 8 px one.
        if(mVoteAnswersList.answers.isEmpty()) {
            setMarginAnswersView()
        }
        compareHeightWithPercentage(50)
    }

    /**
     * Builds the title as orderNo, a dot and the name: orderNo 3 with name "Budget" gives "3.
     * Budget". A null abstain leaves the abstain text empty.
     */
    private fun bindingQuestionAndAnswers(){
        when (languageDisplay) {
            "en" -> {
                requireView().findViewById<TextView>(R.id.tvQuestionVoting).text = "${mVoteAnswersList.orderNo}. ${mVoteAnswersList.questionNameEn}"
                requireView().findViewById<TextView>(R.id.tvAbstainResult).text = mVoteAnswersList.abstain?.displayTextEn ?: ""
            }

            "th" -> {
                requireView().findViewById<TextView>(R.id.tvQuestionVoting).text = "${mVoteAnswersList.orderNo}. ${mVoteAnswersList.questionNameTh}"
                requireView().findViewById<TextView>(R.id.tvAbstainResult).text = mVoteAnswersList.abstain?.displayTextTh ?: ""
            }

            else -> {
                requireView().findViewById<TextView>(R.id.tvQuestionVoting).text = "${mVoteAnswersList.orderNo}. ${mVoteAnswersList.questionNameEn}"
                requireView().findViewById<TextView>(R.id.tvAbstainResult).text = mVoteAnswersList.abstain?.displayTextEn ?: ""
            }
        }
    }

    private fun setMarginAnswersView(){
        if(mVoteAnswersList.answers.isEmpty()) {
            val params  =  requireView().findViewById<RecyclerView>(R.id.resultList).layoutParams as ConstraintLayout.LayoutParams
            // Layout-param margins are in pixels, not density-independent units.
            params.bottomMargin = 16
            requireView().findViewById<RecyclerView>(R.id.resultList).layoutParams = params
        }
    }

    private fun showAbstainChoice() {
        requireView().findViewById<TextView>(R.id.tvAbstainResult).visibility = View.VISIBLE
        val params =  requireView().findViewById<RecyclerView>(R.id.resultList).layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = 8
        params.bottomMargin = 8
        requireView().findViewById<RecyclerView>(R.id.resultList).layoutParams = params
    }

    /**
     * setting the new width of the dialog's window
     * @param percentage the percentage of the width from the screen width you want to set the dialog window to
     */
    private fun setWidthPercent(percentage: Int) {
        // With percentage 100 on a screen 1080 px wide, percent is 1.0 and the window width is
        // 1080 px, while its height wraps the content.
        val percent = percentage.toFloat() / 100
        val dm = Resources.getSystem().displayMetrics
        val rect = dm.run { Rect(0, 0, widthPixels, heightPixels) }
        val percentWidth = rect.width() * percent
        dialog?.window?.setLayout(percentWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun compareHeightWithPercentage(percentage: Int) {
        // The list's height is known only after layout, so the check waits for the first pre-draw
        // pass.
        requireView().findViewById<RecyclerView>(R.id.resultList).viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The listener removes itself first, so the cap is applied once and not on every
                // frame. Returning true lets that frame draw.
                requireView().findViewById<RecyclerView>(R.id.resultList).viewTreeObserver.removeOnPreDrawListener(this)
                val heightCardVoting = requireView().findViewById<RecyclerView>(R.id.resultList).height
                val heightScreen = Resources.getSystem().displayMetrics.heightPixels
                if(compareHeightScale(heightScreen,heightCardVoting,percentage)) {
                    // On a screen 2000 px tall at 50 percent, the cap is 1000 px: a 1200 px list
                    // shrinks to 1000 px, and a 900 px list is left alone.
                    val scale = (heightScreen * percentage) / 100
                    requireView().findViewById<RecyclerView>(R.id.resultList).layoutParams.height = scale
                }
                return true
            }
        })
    }

    /**
     * Integer arithmetic truncates the limit, so 2001 * 50 / 100 gives 1000. A list exactly at the
     * limit counts as not taller.
     */
    private fun compareHeightScale(heightScreen: Int,heightCardResult: Int,percentage: Int) : Boolean{
        val scale = (heightScreen * percentage) / 100
        return heightCardResult > scale
    }

    companion object {
        const val TAG = "VoteResultDetailFragment"
        /**
         * [factory method] to create an instance of this fragment.
         */
        fun newInstance(voteResultDetail: VoteResult.SectionsList.QuestionsList, languageDisplay: String): VoteResultDetailFragment {
            val fragment = VoteResultDetailFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("VOTE_RESULT_DETAIL", voteResultDetail)
                putString("LANGUAGE",languageDisplay)
            }
            return fragment
        }
    }

}
