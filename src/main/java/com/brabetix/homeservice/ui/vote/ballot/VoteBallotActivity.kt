/*
 * Shows a ballot as a series of sections, one section per page of a ViewPager2 with swiping turned
 * off, and collects the voter's answers into the presenter's result before they are sent. The
 * launch data comes from the intent extras that start sets and is passed to the presenter's init.
 * fetch then calls back into bindData, which seeds entries for required answers and binds both
 * adapters. The page adapter and the section dropdown share the presenter's mBallotMaster,
 * mBallotResult and sectionValidateList, and collectBallotResult edits that result as answers
 * change. Submit runs validation, which either sends the user to the first section with an
 * unanswered required question or asks for confirmation and then sends the vote.
 */
package com.brabetix.homeservice.ui.vote.ballot

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.DialogConfirm
import com.brabetix.homeservice.component.DialogValidate
import com.brabetix.homeservice.model.api.ErrorMessage
import com.brabetix.homeservice.model.api.vote.VoteBallot
import com.brabetix.homeservice.model.api.vote.VoteSubmit
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.util.animateDropdownSection
import com.brabetix.homeservice.util.getPx
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbarWithBackground
import com.brabetix.homeservice.util.setLocale
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError
import kotlinx.android.synthetic.main.activity_vote_ballot.*
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import org.koin.androidx.scope.currentScope

/**
 * Serves as the presenter's view. It reads the presenter's ballot, result and validation list
 * directly, except in bindPageAdapter, which hands the page adapter a copy of the ballot.
 */
class VoteBallotActivity: BaseV2Activity<VoteBallotContract.View, VoteBallotContract.Presenter>(), VoteBallotContract.View, DialogConfirm.Listener {

    companion object {
        /**
         * Opens this screen for a result with request code VOTE_BALLOT. The caller later receives
         * result code 301 with a language extra after back navigation, or 302 after a send or an
         * error dialog.
         */
        fun start(activity: Activity, meetingId: String, projectId: String, voterId: String, voterIdList: ArrayList<String>, tagBallot: String, languageDisplay: String) {
            val intent = Intent(activity, VoteBallotActivity::class.java)
            intent.putExtra(MEETING_ID, meetingId)
            intent.putExtra(PROJECT_ID, projectId)
            intent.putExtra(VOTER_ID, voterId)
            intent.putStringArrayListExtra(VOTER_ID_LIST, voterIdList)
            intent.putExtra(TAG_BALLOT, tagBallot)
            intent.putExtra(LANGUAGE_DISPLAY, languageDisplay)
            activity.startActivityForResult(intent, VOTE_BALLOT)
        }

        /**
         * Extra keys that start writes and onCreate reads back. A missing string becomes "" and a
         * missing list becomes an empty list.
         */
        const val MEETING_ID = "MEETING_ID"
        const val PROJECT_ID = "PROJECT_ID"
        const val VOTER_ID = "VOTER_ID"
        const val VOTER_ID_LIST = "VOTER_ID_LIST"
        const val TAG_BALLOT = "TAG_BALLOT"
        const val LANGUAGE_DISPLAY = "LANGUAGE_DISPLAY"

        /**
         * Request code passed to startActivityForResult in start.
         */
        val VOTE_BALLOT = 300

    }

    /**
     * Injected from the Koin scope tied to this activity. It owns the ballot, the answers and the
     * list of invalid sections.
     */
    override val mPresenter: VoteBallotContract.Presenter by currentScope.inject()

    /**
     * One adapter instance is reused. It is given new data on every bindData and on every language
     * change.
     */
    private val mVoteBallotPageAdapter = VoteBallotPageAdapter(this)
    /**
     * Index of the section on screen. onPageSelected and validation set it, and bindPageAdapter
     * restores the pager to it after setting the adapter, so the page survives a reload or a
     * language switch.
     */
    var currentPage: Int = 0

    /**
     * Stays null until onCreateOptionsMenu runs, so the safe calls in bindMenuTh and bindMenuEn do
     * nothing before the menu exists.
     */
    private var menuReloadIcon: MenuItem? = null
    private var menuLanguage: MenuItem? = null

    /**
     * false before the first bindData. After that, a later fetch such as a reload only adds the
     * required entries that are missing, so entries already in the result are not added a second
     * time.
     */
    private var firstTimeToCreateActivity = false

    /**
     * Comes from the intent. Section titles use Thai only for "th" and English for any other
     * value, while bindData labels the menu EN only for "en" and TH otherwise.
     */
    private var languageDisplay: String = ""
    /**
     * true while the section dropdown is open. The handlers that animate the dropdown update it.
     */
    private var toggleSection: Boolean = false

    /**
     * Tapping a section looks up its index by objectId and moves the pager there. That fires
     * onPageSelected, which updates the buttons, the page number and the header, and the dropdown
     * is collapsed.
     */
    private val mVoteBallotSectionAdapter = VoteBallotSectionAdapter { section ->
        val sectionIndex = mPresenter.mBallotMaster.sections.indexOfFirst { it.objectId == section.objectId }
        viewPager.currentItem = sectionIndex
        animateDropdownSection(dropdownList, 0f, 0f, INVISIBLE)
        toggleSection = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vote_ballot)
        setBackToolbarWithBackground(this@VoteBallotActivity, getString(R.string.vote_ballot), false, "#FFFFFF")
        textToolbar.setTextColor(getColor(R.color.colorPrimaryDark))
        //navigate bar
        dropdownSections.setOnClickListener {
            if (toggleSection) {
                animateDropdownSection(dropdownList, 0f, 0f, INVISIBLE)
                blindView.hide()
            } else {
                animateDropdownSection(dropdownList, dropdownList.measuredHeight.toFloat(), 1f, VISIBLE)
                blindView.show()
            }
            toggleSection = !toggleSection
        }
        // back and next move one page and stop at the first and last section; there is no
        // wraparound.
        back.setOnClickListener {
            if (viewPager.currentItem != 0) {
                viewPager.currentItem = viewPager.currentItem - 1
            }
        }
        next.setOnClickListener {
            if (viewPager.currentItem != mPresenter.mBallotMaster.sections.size - 1) {
                viewPager.currentItem = viewPager.currentItem + 1
            }
        }
        //end navigate bar
        submit.setOnClickListener { validation() }
        blindView.setOnClickListener {
            animateDropdownSection(dropdownList, 0f, 0f, INVISIBLE)
            toggleSection = false
            blindView.hide()
        }
        // Runs on every page change, including the moves made by the buttons, the dropdown and
        // validation.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The first case is a ballot with exactly one section: a size of 1 gives 1 - 1 ==
                // 0, so back and next are hidden and submit shows unless the tag is READ_BALLOT or
                // VOTED_BALLOT. With 3 sections, page 0 shows only next, page 2 shows back and
                // submit, and page 1 shows back and next.
                when {
                    mPresenter.mBallotMaster.sections.size-1 == 0 -> {
                        back.visibility = INVISIBLE
                        next.visibility = INVISIBLE
                        if ((mPresenter.TAG_BALLOT == "READ_BALLOT") || (mPresenter.TAG_BALLOT == "VOTED_BALLOT")) submit.visibility = INVISIBLE
                        else submit.visibility = VISIBLE
                    }
                    position == 0 -> {
                        submit.visibility = INVISIBLE
                        back.visibility = INVISIBLE
                        next.visibility = VISIBLE
                    }
                    position == (mPresenter.mBallotMaster.sections.size-1) -> {
                        back.visibility = VISIBLE
                        next.visibility = INVISIBLE
                        if ((mPresenter.TAG_BALLOT == "READ_BALLOT") || (mPresenter.TAG_BALLOT == "VOTED_BALLOT")) submit.visibility = INVISIBLE
                        else submit.visibility = VISIBLE
                    }
                    else -> {
                        submit.visibility = INVISIBLE
                        next.visibility = VISIBLE
                        back.visibility = VISIBLE
                    }
                }
                currentPage = position
                // If the dropdown is still open when the page changes, it is collapsed together
                // with the blind view.
                if(dropdownList.isVisible) {
                    animateDropdownSection(dropdownList, 0f, 0f, INVISIBLE)
                    blindView.hide()
                    toggleSection = !toggleSection
                }
                else {
                    toggleSection = false
                }
                // The page label is 1-based, so position 0 shows "1" next to tvPageMax.
                tvPageSelect.text = (position+1).toString()
                chanceSectionLanguage(position)
            }
        })
        // The navigation bar is hidden while the soft keyboard is open and shown again when it
        // closes.
        KeyboardVisibilityEvent.setEventListener(this@VoteBallotActivity, this@VoteBallotActivity, object : KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isOpen: Boolean) {
                if (isOpen) {
                    navigateView.hide()
                } else {
                    navigateView.show()
                }
            }
        })

        // Every argument to init is non-null because of the defaults. init runs before fetch, so
        // the presenter holds the ids before it loads.
        languageDisplay = intent.getStringExtra(LANGUAGE_DISPLAY) ?: ""
        mPresenter.init(
            intent.getStringExtra(PROJECT_ID) ?: "",
            intent.getStringExtra(MEETING_ID) ?: "",
            intent.getStringExtra(VOTER_ID) ?: "",
            intent.getStringArrayListExtra(VOTER_ID_LIST) ?: ArrayList(),
            intent.getStringExtra(TAG_BALLOT) ?: ""
        )

        mPresenter.fetch()
    }

    /**
     * Called after a fetch, and again after each reload. It prepares the required entries and then
     * binds the pages, the dropdown and the language label of the menu.
     */
    override fun bindData() {

        // On the first bind it creates one entry per required question. Later binds only add the
        // entries that are missing, so answers given so far are kept.
        if (!firstTimeToCreateActivity) {
            createBallotRequireResult()
            firstTimeToCreateActivity = true
        }
        else {
            updateBallotRequireResult()
        }

        // The page total is the number of sections, shown beside tvPageSelect.
        tvPageMax.text = mPresenter.mBallotMaster.sections.size.toString()

        bindPageAdapter()
        bindSectionAdapter() //load data for dropdown section

        if (languageDisplay == "en") {
            bindMenuEn()
        }
        else {
            bindMenuTh()
        }

    }

    /**
     * Handles the toolbar's up button and the reload action. In both cases the call falls through
     * to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Only a ballot in VOTING_BALLOT state asks for confirmation before leaving.
                // Confirm goes through onBackPressed, so the result is still 301 with the
                // language; cancel only closes the dialog.
                if (mPresenter.TAG_BALLOT == "VOTING_BALLOT") {
                    val dialogConfirm = DialogConfirm(this, getString(R.string.vote_exit_ballot), getString(R.string.vote_exit_ballot_information), true, getString(R.string.cancel), getString(R.string.exit))
                    dialogConfirm.setLanguage(languageDisplay)
                    dialogConfirm.textTitle.setTextAppearance(R.style.TextAppearance_AppTheme_Subhead_Bold)
                    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    params.setMargins(getPx(0), getPx(16), getPx(0), getPx(0))
                    dialogConfirm.textMessage.layoutParams = params
                    dialogConfirm.start()
                    dialogConfirm.buttonConfirm.setOnClickListener {
                        onBackPressed()
                        dialogConfirm.dismissDialog()
                    }
                    dialogConfirm.buttonCancel.setOnClickListener { dialogConfirm.dismissDialog() }
                }
                else {
                    this.onBackPressed()
                }

            }
            // Reload fetches again. bindData then keeps the existing answers through
            // updateBallotRequireResult.
            R.id.action_reload -> {
                mPresenter.fetch()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Captures the reload and language items so the language label can be set later.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_vote_ballot, menu)
        menuReloadIcon = menu?.findItem(R.id.action_reload)
        menuLanguage = menu?.findItem(R.id.action_language)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Switches between "th" and "en", and any other value becomes "en". Pages, dropdown and header
     * are always rebound, but the locale, the menu label and the fixed texts change only when the
     * tapped view is menuLanguage.
     */
    fun onChanceLanguage(view: View) {
        languageDisplay = when(languageDisplay) {
            "th" -> "en"
            "en" -> "th"
            else -> "en"
        }
        bindPageAdapter()
        bindSectionAdapter()
        chanceSectionLanguage(currentPage)
        if(view.id == R.id.menuLanguage) {
            when(languageDisplay) {
                "th" -> {
                    setLocale(this, languageDisplay)
                    bindMenuTh()
                }
                "en" -> {
                    setLocale(this, languageDisplay)
                    bindMenuEn()
                }
                else -> {
                    setLocale(this, "en")
                    bindMenuEn()
                }
            }

            // These strings are read again after setLocale so they appear in the new language.
            toolbar.findViewById<TextView>(R.id.textToolbar).text = getString(R.string.vote_ballot)
            tvNext.text = getString(R.string.vote_next_section)
            tvBack.text = getString(R.string.vote_back_section)
            tvFromPage.text = getString(R.string.from)
            tvSubmit.text = getString(R.string.service_submit_score)
        }
    }

    /**
     * Gives the page adapter a copy of mBallotMaster made by serialising it to JSON and reading it
     * back with Gson, so the adapter holds separate section objects, while mBallotResult is passed
     * as is. Swiping is off, so pages change only through back, next, the dropdown and validation.
     */
    private fun bindPageAdapter() {
        val gson = Gson()
        val vote = gson.fromJson<VoteBallot>(gson.toJson(mPresenter.mBallotMaster), VoteBallot::class.java)
        mVoteBallotPageAdapter.setData(vote.sections, mPresenter.TAG_BALLOT, languageDisplay, mPresenter.mBallotResult)
        viewPager.isUserInputEnabled = false
        viewPager.adapter = mVoteBallotPageAdapter
        // Restores the section shown before the adapter was replaced.
        viewPager.currentItem = currentPage
    }

    /**
     * Passes sectionValidateList so the dropdown can mark the sections that validation flagged.
     */
    private fun bindSectionAdapter() {
        mVoteBallotSectionAdapter.setData(mPresenter.mBallotMaster.sections, languageDisplay, mPresenter.sectionValidateList)
        dropdownList.adapter = mVoteBallotSectionAdapter
        dropdownList.layoutManager = LinearLayoutManager(dropdownList.context, LinearLayoutManager.VERTICAL, false)
    }

    private fun bindMenuTh() {
        menuLanguage?.actionView?.findViewById<TextView>(R.id.tvNameOfLanguage)?.text = "TH"
    }

    private fun bindMenuEn() {
        menuLanguage?.actionView?.findViewById<TextView>(R.id.tvNameOfLanguage)?.text = "EN"
    }

    /**
     * Sets the header to the section title in the current language, a space, and orderNoDisplay: a
     * title "Budget" with orderNoDisplay 2 gives "Budget 2". It also colours the header by
     * validation state. position must be a valid index into sections.
     */
    fun chanceSectionLanguage(position: Int) {
        when(languageDisplay) {
            "th" -> {
                chanceValidateColorSection(position)
                tvSection.text = mPresenter.mBallotMaster.sections[position].sectionTitleTh + " " + mPresenter.mBallotMaster.sections[position].orderNoDisplay
            }
            "en" -> {
                chanceValidateColorSection(position)
                tvSection.text = mPresenter.mBallotMaster.sections[position].sectionTitleEn + " " + mPresenter.mBallotMaster.sections[position].orderNoDisplay
            }
            else -> {
                chanceValidateColorSection(position)
                tvSection.text = mPresenter.mBallotMaster.sections[position].sectionTitleEn + " " + mPresenter.mBallotMaster.sections[position].orderNoDisplay
            }
        }
    }

    /**
     * Applies one answer change to mPresenter.mBallotResult.answers, where entries are keyed by
     * question objectId. TEXT adds an answer, updates its text, or removes it when the text is
     * empty; MULTIPLE toggles the given answer; CHOICE replaces all selections with the one given.
     * An optional question that ends with no selections loses its entry.
     */
    fun collectBallotResult(questions: VoteBallot.SectionsList.QuestionsList, objectIdAnswers: String, answersText: String?) {
        val answersList = VoteSubmit.AnswersList()
        val selectedAnswer = VoteSubmit.AnswersList.Answer()
        val answers = mPresenter.mBallotResult.answers
        // -1 means this question has no entry yet, so an empty one is added before the loop below.
        var position = answers.indexOfFirst { it.questionId == questions.objectId }
        if (position == -1) {
            answersList.questionId = questions.objectId
            // A null sectionId keeps entries created here out of validation, which only checks
            // entries that have a sectionId. Required questions already have entries with a
            // section, set by createBallotRequireResult.
            answersList.sectionId = null
            answers.add(answersList)
        }
        var countQuestionIsRequired = 0
        // Every entry is visited, but only the one whose questionId matches is changed.
        for (q in mPresenter.mBallotResult.answers) {
            when (questions.answerTypeCode) {
                "TEXT" -> {
                    if (q.questionId == questions.objectId) {
                        // The first text for an answerId adds a selection holding that text. Later
                        // calls overwrite the text, so typing "a" and then "ab" leaves one
                        // selection with "ab".
                        position = q.selectedAnswers.indexOfFirst { it.answerId == objectIdAnswers }
                        if (position == -1) {
                            selectedAnswer.answerId = objectIdAnswers
                            selectedAnswer.answerText = answersText
                            q.selectedAnswers.add(selectedAnswer)
                        }
                        else {
                            // Empty text removes the selection, and the loop that follows then
                            // finds no match. Null text is not treated as empty: it is stored on
                            // the existing selection.
                            if (answersText?.isEmpty() == true) {
                                q.selectedAnswers.removeAt(position)
                            }
                            for (answer in q.selectedAnswers) {
                                if (answer.answerId == objectIdAnswers) {
                                    answer.answerText = answersText
                                }
                            }
                        }
                    }
                }
                "MULTIPLE" -> {
                    if (q.questionId == questions.objectId) {
                        // Sending the same answerId twice adds the selection and then removes it.
                        position = q.selectedAnswers.indexOfFirst { it.answerId == objectIdAnswers }
                        if (position == -1) {
                            selectedAnswer.answerId = objectIdAnswers
                            selectedAnswer.answerText = answersText
                            q.selectedAnswers.add(selectedAnswer)
                        }
                        else {
                            q.selectedAnswers.removeAt(position)
                        }
                    }
                }
                "CHOICE" -> {
                    // Clearing first keeps at most one selection. answerText is not stored for
                    // this type.
                    if (q.questionId == questions.objectId) {
                        selectedAnswer.answerId = objectIdAnswers
                        q.selectedAnswers.clear()
                        q.selectedAnswers.add(selectedAnswer)
                    }
                }
            }
            // Only this question's entry sets the count, so after the loop it holds the selection
            // count of this question.
            if (q.questionId == questions.objectId) countQuestionIsRequired = q.selectedAnswers.size
        }
        // Only entries whose isRequired is explicitly false are dropped when empty. Required
        // entries stay even with no selections, so validation can flag their section.
        position = mPresenter.mBallotResult.answers.indexOfFirst { it.questionId == questions.objectId }
        if (position != -1 && countQuestionIsRequired == 0 && (questions.isRequired == false)) {
            mPresenter.mBallotResult.answers.removeAt(position)
        }
    }

    /**
     * Adds one empty entry, with its sectionId, for each required question across all sections.
     * Running it a second time would add duplicates, which is why bindData calls it only once.
     */
    private fun createBallotRequireResult() {
        for(section in mPresenter.mBallotMaster.sections) {
            val sectionId = section.objectId
            for (question in section.questions) {
                if (question.isRequired == true) {
                    val answersList = VoteSubmit.AnswersList()
                    answersList.questionId = question.objectId
                    answersList.sectionId = sectionId
                    mPresenter.mBallotResult.answers.add(answersList)
                }
            }
        }
    }

    /**
     * Same walk as createBallotRequireResult, but it adds an entry only when none exists for the
     * question. Existing selections are left untouched.
     */
    private fun updateBallotRequireResult() {
        for(section in mPresenter.mBallotMaster.sections) {
            val sectionId = section.objectId
            for (question in section.questions) {
                if (question.isRequired == true) {
                    val position = mPresenter.mBallotResult.answers.indexOfFirst { it.questionId == question.objectId }
                    if (position == -1) {
                        val answersList = VoteSubmit.AnswersList()
                        answersList.questionId = question.objectId
                        answersList.sectionId = sectionId
                        mPresenter.mBallotResult.answers.add(answersList)
                    }
                }
            }
        }
    }

    /**
     * Rebuilds sectionValidateList from the current answers. It is cleared first, so sections that
     * are now complete lose their mark.
     */
    private fun validation() {
        mPresenter.sectionValidateList.clear()
        //clear section double value
        for (answer in mPresenter.mBallotResult.answers) {
            val sectionId = answer.sectionId
            // Only required entries carry a sectionId, so an empty optional entry never flags a
            // section. Each section is listed once, in the order its entries appear in answers.
            if ((answer.selectedAnswers.size == 0) && (answer.sectionId != null)) {
                val sectionPosition = mPresenter.sectionValidateList.indexOfFirst { it == sectionId}
                if (sectionPosition == -1) {
                    mPresenter.sectionValidateList.add(sectionId!!)
                }
            }
        }
        // The first flagged section decides both currentPage and the section named in the dialog.
        if (mPresenter.sectionValidateList.size != 0) {
            val section = mPresenter.mBallotMaster.sections.filter { it.objectId == mPresenter.sectionValidateList[0] }
            // currentPage changes here, but the pager moves only when the dialog button is tapped.
            currentPage = mPresenter.mBallotMaster.sections.indexOfFirst { it.objectId == section[0].objectId }
            val common = when(languageDisplay) {
                "th" -> {
                    section[0].sectionTitleTh
                }
                "en" -> {
                    section[0].sectionTitleEn
                }
                else -> {
                    section[0].sectionTitleEn
                }
            }.toString() + " " + section[0].orderNoDisplay
            val dialogValidate = DialogValidate(this@VoteBallotActivity, common)
            dialogValidate.start()
            dialogValidate.setLanguage(languageDisplay)
            dialogValidate.buttonNavigate.text = getString(R.string.vote_to_section)
            dialogValidate.buttonNavigate.setOnClickListener {
                dialogValidate.hide()
                // If the pager already shows that page, setting currentItem would not fire
                // onPageSelected, so the header is recoloured directly. Otherwise the page change
                // fires onPageSelected, which recolours it.
                if(viewPager.currentItem == currentPage) {
                    chanceSectionLanguage(currentPage)
                }
                else {
                    viewPager.currentItem = currentPage
                }
            }
            // Rebinds the dropdown so it shows the new marks.
            bindSectionAdapter()
        }
        else {
            // Nothing is missing, so the user is asked to confirm. Sending is left to the
            // presenter, which reports back through sendVoteComplete or showErrorDialog.
            val dialogConfirm = DialogConfirm(this@VoteBallotActivity, getString(R.string.vote_send_ballot), getString(R.string.vote_submit_information), true, getString(R.string.vote_back_to_edit), getString(R.string.send))
            dialogConfirm.setLanguage(languageDisplay)
            dialogConfirm.textTitle.setTextAppearance(R.style.TextAppearance_AppTheme_Subhead_Bold)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.setMargins(getPx(0), getPx(16), getPx(0), getPx(0))
            dialogConfirm.textMessage.layoutParams = params
            dialogConfirm.start()
            dialogConfirm.buttonConfirm.setOnClickListener {
                mPresenter.sendVote()
                dialogConfirm.dismissDialog()
            }
            dialogConfirm.buttonCancel.setOnClickListener { dialogConfirm.dismissDialog() }
        }
    }

    /**
     * Sections in sectionValidateList get badge colours on the arrow, the header background and
     * the text; all other sections get the accent colours.
     */
    private fun chanceValidateColorSection(position: Int) {
        if(mPresenter.sectionValidateList.contains(mPresenter.mBallotMaster.sections[position].objectId)) {
            dropdownArrow.setColorFilter(resources.getColor(R.color.color_badge))
            dropdownSections.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.voteValidateSection))
            tvSection.setTextColor(resources.getColor(R.color.color_badge))
        }
        else {
            dropdownArrow.setColorFilter(resources.getColor(R.color.textAccent))
            dropdownSections.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.voteBackgroundLightAccent))
            tvSection.setTextColor(resources.getColor(R.color.textAccent))
        }
    }

    /**
     * Returns result code 301 with the language last shown, on every back path including the exit
     * confirmation.
     */
    override fun onBackPressed() {
        setResult(301, Intent().putExtra("language", languageDisplay))
        super.onBackPressed()
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showError(message: String) {
        snackError(this, message)
    }

    override fun showNavigateBar() {
        navigateView.show()
    }

    override fun hideNavigateBar() {
        navigateView.hide()
    }

    /**
     * A completed send returns 302 to the caller. submitComplete finishes with no result set.
     */
    override fun sendVoteComplete() {
        setResult(302)
        finish()
    }

    override fun submitComplete() {
        finish()
    }

    /**
     * Two known conflict codes map to local strings. Any other code shows the message from the
     * error, or "" when it is null. Only the OK button has a listener, and it ends the screen with
     * result 302.
     */
    override fun showErrorDialog(error: ErrorMessage) {
        val message = when(error.code) {
            "409_ALREADY_VOTED" -> {
                getString(R.string.vote_error_resend)
            }
            "409_CLOSED_VOTE" -> {
                getString(R.string.vote_error_vote_close)
            }
            else -> {
                error.message
            }
        }
        val dialogConfirm = DialogConfirm(this, getString(R.string.error_response), message ?: "", false, getString(R.string.cancel), getString(R.string.ok))
        dialogConfirm.setLanguage(languageDisplay)
        dialogConfirm.textTitle.setTextAppearance(R.style.TextAppearance_AppTheme_Subhead_Bold)
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(getPx(0), getPx(16), getPx(0), getPx(0))
        dialogConfirm.textMessage.layoutParams = params
        dialogConfirm.start()
        dialogConfirm.buttonConfirm.setOnClickListener {
            setResult(302)
            finish()
            dialogConfirm.dismissDialog()
        }
    }

    /**
     * Used when the ballot could not be loaded or has no content. OK ends the screen with result
     * 302.
     */
    override fun handleBallotEmptyOrFail() {
        val dialogConfirm = DialogConfirm(this, getString(R.string.error_response), getString(R.string.vote_ballot_fail_or_empty), false, getString(R.string.cancel), getString(R.string.ok))
        dialogConfirm.setLanguage(languageDisplay)
        dialogConfirm.textTitle.setTextAppearance(R.style.TextAppearance_AppTheme_Subhead_Bold)
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(getPx(0), getPx(16), getPx(0), getPx(0))
        dialogConfirm.textMessage.layoutParams = params
        dialogConfirm.start()
        dialogConfirm.buttonConfirm.setOnClickListener {
            setResult(302)
            finish()
            dialogConfirm.dismissDialog()
        }
    }

    /**
     * Hides the navigation and section header when there is no ballot to show;
     * showViewBallotNotEmpty restores them.
     */
    override fun hideViewBallotEmpty() {
        navigateView.visibility = GONE
        sectionView.visibility = GONE
    }

    override fun showViewBallotNotEmpty() {
        navigateView.visibility = VISIBLE
        sectionView.visibility = VISIBLE
    }

    override fun dialogConfirm() {
    }

}
