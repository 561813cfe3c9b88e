/*
 * Builds one ballot section at runtime from fragment arguments: a section of questions, a prior
 * VoteSubmit, a mode tag and a language code. Each question becomes a bordered card holding its
 * HTML text and then radio buttons, checkbox rows or text fields, chosen by answerTypeCode. The
 * mode tag (READ_BALLOT, VOTING_BALLOT, VOTED_BALLOT) sets whether controls are enabled and how
 * earlier selections are drawn. User input is recorded by changing isSelected on the answer models
 * and calling collectBallotResult on the host VoteBallotActivity, so only that activity can host
 * this fragment. Checkbox limits are kept by walking the card's view tree, and answerResultList,
 * counterSelect, sizeChoiceList and bindResultForReload are shared by all questions, so questions
 * are built one at a time in order.
 */
package com.brabetix.homeservice.ui.vote.ballot

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.vote.TypeBallotChoice
import com.brabetix.homeservice.model.api.vote.VoteBallot
import com.brabetix.homeservice.model.api.vote.VoteSubmit
import com.brabetix.homeservice.util.TextWatcherExtend
import com.brabetix.homeservice.util.getPx

import java.util.ArrayList

/**
 * Holds no adapter or view model; every control is created in code and added to fragmentContainer,
 * so the screen is rebuilt from the arguments each time the view is created.
 */
class VoteBallotFragment : Fragment() {

    /**
     * Number of checkbox rows of the current question handled during restore; set back to 0 once
     * it reaches questions.answers.size, so the next question starts from 0.
     */
    private var sizeChoiceList : Int = 0
    private var linearLayoutContainer: LinearLayout? = null
    /**
     * Number of restored answers found checked in the current question; compared against maxAnswer
     * after the last row and reset with sizeChoiceList.
     */
    private var counterSelect : Int = 0
    /**
     * objectId of the last radio answer clicked. A single field serves every CHOICE question in
     * the section; on a click only answers of the clicked question whose objectId matches it are
     * cleared.
     */
    private var previousRadioResult : String? = null

    private var mSectionBallot: VoteBallot.SectionsList = VoteBallot.SectionsList()
    private var TAG_BALLOT : String = ""
    /**
     * True only while saved checkbox answers are re-applied, so the checkbox listener does not
     * flip isSelected or report to the activity for those programmatic toggles.
     */
    private var bindResultForReload : Boolean = false
    /**
     * "th" selects the Thai text fields and hint; any other value, including the default "en",
     * selects English.
     */
    private var languageMode : String = ""
    /**
     * Earlier answers used only to pre-fill controls; they are matched to questions by questionId
     * and to answers by answerId.
     */
    private var mBallotResult : VoteSubmit = VoteSubmit()
    /**
     * Selected answers of the question currently being built; refilled by createQuestion and
     * handed to the create methods for that question.
     */
    private val answerResultList = ArrayList<VoteSubmit.AnswersList.Answer>()

    companion object {
        // Stores all four values under the keys that onViewCreated reads back; building the
        // fragment any other way leaves SECTION and BALLOT_RESULT missing and makes onViewCreated
        // throw.
        fun start(section : VoteBallot.SectionsList, tagBallot : String, languageMode : String, ballotResult : VoteSubmit): VoteBallotFragment {
            val f = VoteBallotFragment()
            val args = Bundle()
            args.putParcelable("SECTION", section)
            args.putParcelable("BALLOT_RESULT", ballotResult)
            args.putString("TAG_BALLOT", tagBallot)
            args.putString("LANGUAGE", languageMode)

            f.arguments = args
            return f
        }
    }
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_vote_ballot, container, false)
        // Kept as a field because createQuestion appends each question card to this container.
        linearLayoutContainer = view.findViewById(R.id.fragmentContainer)

        return view
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        TAG_BALLOT  = arguments?.getString("TAG_BALLOT") ?: ""
        // The !! makes a missing SECTION or BALLOT_RESULT argument fail at once with a
        // NullPointerException rather than producing an empty ballot.
        mSectionBallot = arguments?.getParcelable("SECTION")!!
        mBallotResult = arguments?.getParcelable("BALLOT_RESULT")!!
        languageMode = arguments?.getString("LANGUAGE") ?: "en"

        // Only the section title is set here; the language is applied to each question and answer
        // as it is built.
        when(languageMode){
            "th" ->{
                val textTitle = view.findViewById<TextView>(R.id.testView)
                textTitle.setText(mSectionBallot.sectionTh)
            }
            else ->{
                val textTitle = view.findViewById<TextView>(R.id.testView)
                textTitle.setText(mSectionBallot.sectionEn)
            }
        }

        // Cards are appended in list order, so display order follows the order of
        // mSectionBallot.questions.
        for(list in  mSectionBallot.questions){
            createQuestion(list)
        }
    }

    /**
     * Builds the card for one question and appends it to the container; the control type comes
     * from answerTypeCode. The question text is rendered from HTML with its order number in front,
     * for example orderNo 3 gives "3. " followed by the question HTML.
     */
    private fun createQuestion(questions: VoteBallot.SectionsList.QuestionsList){
        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        val layoutParamsQuestions = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)

        val linearOutlineLayout = LinearLayout(requireContext())
        val linearLayoutQuestion = LinearLayout(requireContext())
        linearLayoutQuestion.layoutParams = layoutParamsQuestions
        linearLayoutQuestion.orientation = LinearLayout.HORIZONTAL

        // Top margin separates each card from the one above it; the padding below keeps content
        // away from the stroked background.
        layoutParams.setMargins(0.getPx(), 16.getPx(), 0.getPx(), 0.getPx())
        linearOutlineLayout.layoutParams = layoutParams
        linearOutlineLayout.orientation = LinearLayout.VERTICAL
        linearOutlineLayout.setPadding(16.getPx(), 16.getPx(), 16.getPx(), 16.getPx())
        linearOutlineLayout.setBackgroundResource(com.brabetix.homeservice.R.drawable.bg_rect_stroke_small)
        // create textView and add to linearLayout child
        val textView = TextView(requireContext())
        val htmlWebView = context?.let { WebView(it) }
        htmlWebView?.layoutParams = layoutParamsQuestions

        textView.textSize = 16F
        textView.setTextAppearance(R.style.TextAppearance_AppTheme_Body2)
        textView.setTextColor(ColorStateList.valueOf(resources.getColor(R.color.textPrimaryDark)))
        when(languageMode) {
            "th" -> {
                textView.text = Html.fromHtml(questions.orderNo.toString() + ". " + questions.questionNameHtmlTh)
            }
            else -> {
                textView.text = Html.fromHtml(questions.orderNo.toString() + ". " + questions.questionNameHtmlEn)
            }
        }

        linearLayoutQuestion.addView(textView)
        linearOutlineLayout.addView(linearLayoutQuestion)

        // Clearing first matters because the list is a shared field; without it the answers of the
        // previous question would be matched against this one's answers.
        answerResultList.clear()
        // indexOfFirst returns -1 when no saved entry has this questionId, and the list then stays
        // empty so no control is pre-checked from saved data.
        val answerResultIndex = mBallotResult.answers.indexOfFirst { it.questionId == questions.objectId }
        if(answerResultIndex != -1) answerResultList.addAll(mBallotResult.answers[answerResultIndex].selectedAnswers)

        // create sub section of question type code
        when(questions.answerTypeCode){
            "CHOICE" ->{
                // All radio buttons of a question share one RadioGroup, which lets the group keep
                // a single checked button.
                val radioGroup= RadioGroup(requireContext())

                for(list in questions.answers){
                    createRadioButton(list, radioGroup,questions,answerResultList)
                }
                linearOutlineLayout.addView(radioGroup)
            } // Radio group
            "MULTIPLE" -> {
                for(list in questions.answers){
                    createCheckBox(list,linearOutlineLayout,questions,answerResultList)
                }
            } // can create check box
            "TEXT" -> {
                for(list in questions.answers){
                    createEditText(list,linearOutlineLayout, questions,answerResultList)
                }
            } // Edit text
        }
        linearLayoutContainer?.addView(linearOutlineLayout)
    }

    /**
     * Adds one radio button for an answer, applies the mode, attaches listeners and then re-checks
     * it if the saved answers hold its objectId. The button is added to the group before the mode
     * switch because the VOTED_BALLOT branch reads the group's checked id.
     */
    private fun createRadioButton(answers: VoteBallot.SectionsList.QuestionsList.AnswersList, radioGroup: RadioGroup, questions: VoteBallot.SectionsList.QuestionsList, answerResultList: ArrayList<VoteSubmit.AnswersList.Answer>){
        val layoutParamsRadioButton = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)

        layoutParamsRadioButton.setMargins(4.getPx(),8.getPx(), 0.getPx(), 0.getPx())

        val buttonChoice = RadioButton(requireContext())
        buttonChoice.buttonTintList = ColorStateList.valueOf(resources.getColor(R.color.colorAccent))

        when(languageMode) {
            "th" -> {
                buttonChoice.text = answers.answerTh.toString()
            }
            else -> {
                buttonChoice.text = answers.answerEn.toString()

            }
        }
        buttonChoice.textSize = 16F
        buttonChoice.setTextAppearance(R.style.TextAppearance_AppTheme_Body2)
        buttonChoice.setTextColor(ColorStateList.valueOf(resources.getColor(R.color.textPrimaryDark)))
        buttonChoice.setPadding(8.getPx(),10.getPx(),8.getPx(),10.getPx())

        buttonChoice.layoutParams = layoutParamsRadioButton
        buttonChoice.setBackgroundResource(R.drawable.rounded_small_shape)
        buttonChoice.setLineSpacing(12F, 1.2F);

        // RadioGroup gives an added child an id if it has none and tracks which child is checked,
        // which checkedRadioButtonId and findViewById below depend on.
        radioGroup.addView(buttonChoice)

        // In this part checking ballot right now because we have 3 scenario for this fragment
        when(TAG_BALLOT) {
            "READ_BALLOT" -> {
                buttonChoice.isEnabled = false;
                buttonChoice.buttonTintList = ColorStateList.valueOf(resources.getColor(R.color.voteColorGray))
            }
            "VOTING_BALLOT" ->{
                buttonChoice.isEnabled = true;
            }
            "VOTED_BALLOT" -> {
                buttonChoice.isEnabled = false;
                if(answers.isSelected == true){
                    buttonChoice.isChecked = true
                    // The checked-change listener is attached further down, so in VOTED_BALLOT the
                    // chosen button is highlighted here directly.
                    val checkChoice = radioGroup.checkedRadioButtonId
                    if (checkChoice != -1) {
                        val selectedRadioButton = radioGroup.findViewById<RadioButton>(checkChoice)
                        selectedRadioButton.setBackgroundResource(R.drawable.rounded_small_shape_ballot_choice)
                    }
                }else{
                    buttonChoice.buttonTintList = ColorStateList.valueOf(resources.getColor(R.color.voteColorGray))
                }
            }
        }
        // Each call replaces the group's listener with an identical one, so one listener serves
        // the whole group: it highlights the newly checked button and resets every unchecked
        // sibling to the plain background.
        radioGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(p0: RadioGroup?, checkChoice: Int) {
                val selectedRadioButton = radioGroup.findViewById<RadioButton>(checkChoice)
                selectedRadioButton.setBackgroundResource(R.drawable.rounded_small_shape_ballot_choice)

                for (i in 0 until radioGroup.childCount) {
                    val view = radioGroup.getChildAt(i)
                    if (view is RadioButton) {
                        if (!view.isChecked) {
                            view.setBackgroundResource(R.drawable.rounded_small_shape)
                        }
                    }
                }
            }
        })

        buttonChoice.setOnClickListener( object : View.OnClickListener{
            override fun onClick(p0: View?) {

                // Clears isSelected on the previously clicked answer of this question before
                // marking the new one, so the models end up with one selected answer per click.
                if(previousRadioResult != null){
                    for (list in questions.answers) {
                        if (list.objectId == previousRadioResult) {
                            list.isSelected = false
                        }
                    }
                }
                previousRadioResult = answers.objectId
                answers.isSelected = true

                // Then collect ballot result
                (activity as  VoteBallotActivity).collectBallotResult(questions,answers.objectId ?: "",null)
            }
        })

        // Runs after the listeners are set, so a restored check gets its highlight from the group
        // listener; it does not fire the click listener, so nothing is reported to the activity
        // and previousRadioResult is not set.
        if(answerResultList.size != 0){
            for(answerSelect in answerResultList){
                if(answerSelect.answerId == answers.objectId){
                    buttonChoice.isChecked = true
                }
            }
        }
    }
    /**
     * Adds one checkbox row for an answer: a horizontal layout with the CheckBox first and the
     * label second. The tree walkers below depend on that order, since they stop at the first
     * CheckBox of each row. The tag holds answerCode, and a tag equal to
     * TypeBallotChoice.MULTIPLE.code marks the special choice that clears the others.
     */
    private fun createCheckBox(answers: VoteBallot.SectionsList.QuestionsList.AnswersList, linearOutlineLayout: LinearLayout, questions: VoteBallot.SectionsList.QuestionsList, answerResultList: ArrayList<VoteSubmit.AnswersList.Answer>){

        val linearOutlineCheckBox = LinearLayout(requireContext())

        val layoutParamsChoiceLayout = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParamsChoiceLayout.setMargins(0.getPx(), 8.getPx(), 0.getPx(), 0.getPx())

        linearOutlineCheckBox.orientation = LinearLayout.HORIZONTAL
        linearOutlineCheckBox.layoutParams = layoutParamsChoiceLayout
        linearOutlineCheckBox.setPadding(4.getPx(), 8.getPx(), 8.getPx(), 8.getPx())
        linearOutlineCheckBox.setBackgroundResource(R.drawable.rounded_small_shape)
        linearOutlineCheckBox.gravity = Gravity.CENTER_VERTICAL

        val checkBox = CheckBox(requireContext())
        // A null answerCode becomes "", which isCheckAbstainMultipleChoice tests for explicitly.
        checkBox.tag = answers.answerCode ?: ""
        checkBox.buttonTintList = ColorStateList.valueOf(checkBox.resources.getColor(com.brabetix.homeservice.R.color.colorAccent))
        linearOutlineCheckBox.addView(checkBox)

        val layoutParamsTextViewCheckBox = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParamsTextViewCheckBox.setMargins(8.getPx(), 0.getPx(), 0.getPx(), 0.getPx())

        val textView = TextView(requireContext())
        textView.layoutParams = layoutParamsTextViewCheckBox
        when(languageMode) {
            "th" -> {
                textView.text = answers.answerTh.toString()
            }
            else -> {
                textView.text = answers.answerEn.toString()
            }
        }
        textView.textSize = 16F
        textView.setTextAppearance(R.style.TextAppearance_AppTheme_Body2)
        textView.setTextColor(ColorStateList.valueOf(resources.getColor(R.color.textPrimaryDark)))
        textView.setLineSpacing(12F, 1.2F);
        linearOutlineCheckBox.addView(textView)

        // Also create checkBox listener for this part
        checkBox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            // Runs for user taps and for programmatic changes alike, including the clears done by
            // checkAbstainMultipleChoice. Checking the special box sets abstainIsClick and
            // unchecks the other rows. Checking or unchecking an ordinary box may clear the
            // special box and then re-applies the maxAnswer limit, except in VOTED_BALLOT.
            override fun onCheckedChanged(p0: CompoundButton?, checkBoxChoice: Boolean) {

                if(checkBox.tag == TypeBallotChoice.MULTIPLE.code && checkBoxChoice == false) {
                    questions.abstainIsClick = false
                }

                if (checkBoxChoice == true){
                    linearOutlineCheckBox.setBackgroundResource(R.drawable.rounded_small_shape_ballot_choice)
                }
                else{
                    linearOutlineCheckBox.setBackgroundResource(R.drawable.rounded_small_shape)
                }
                // Then find abstain choice is click or not
                if(checkBox.tag == TypeBallotChoice.MULTIPLE.code && checkBoxChoice == true) {

                    questions.abstainIsClick = true
                    // Then Check another result of Abstain choice is clear or not
                    checkAbstainMultipleChoice(linearOutlineLayout)

                }   // Find result choice
                else{
                    if(isCheckAbstainMultipleChoice(linearOutlineLayout, checkBox)){
                        unCheckAbstainMultipleChoice(linearOutlineLayout)
                    }
                    if(checkBox.tag != TypeBallotChoice.MULTIPLE.code){
                        if(TAG_BALLOT != "VOTED_BALLOT"){
                            // A null maxAnswer becomes -1; a count is never -1 or -2, so
                            // handleMaxSelections then neither disables nor re-enables rows and
                            // the question has no limit.
                            handleMaxSelections(
                                    questions.maxAnswer ?: -1,
                                    countChoiceIsSelect(linearOutlineLayout) ,
                                    questions.abstainIsClick ?: false,
                                    linearOutlineLayout)
                        }
                    }
                }
                // Toggle the answer and collect it while the user is voting
                if(TAG_BALLOT == "VOTING_BALLOT" && bindResultForReload == false){
                    // Flips the model flag in step with the box and reports it; skipped while
                    // bindResultForReload is true and in any mode other than VOTING_BALLOT.
                    answers.isSelected = answers.isSelected == false
                    (activity as  VoteBallotActivity).collectBallotResult(questions,answers.objectId ?: "",null )
                }
            }
        })
        // Lets a tap anywhere on the row toggle the box; a disabled row does not deliver clicks,
        // so disabling it in READ_BALLOT, VOTED_BALLOT or at the limit also blocks this path.
        linearOutlineCheckBox.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                checkBox.toggle()
            }
        })
        linearOutlineLayout.addView(linearOutlineCheckBox)


        // In VOTED_BALLOT a selected answer is shown by toggling the box, which runs the listener
        // above; because the mode is not VOTING_BALLOT, nothing is reported and no limit is
        // applied.
        when(TAG_BALLOT) {
            "READ_BALLOT" -> {
                linearOutlineCheckBox.isEnabled = false;
                checkBox.isEnabled = false;
                checkBox.buttonTintList =  ColorStateList.valueOf(resources.getColor(R.color.voteColorGray))
            }
            "VOTING_BALLOT" ->{
                linearOutlineCheckBox.isEnabled = true;
                checkBox.isEnabled = true;
            }
            "VOTED_BALLOT" -> {
                linearOutlineCheckBox.isEnabled = false;
                checkBox.isEnabled = false;
                if(answers.isSelected == true){
                    checkBox.toggle()
                }else{
                    checkBox.buttonTintList = ColorStateList.valueOf(resources.getColor(R.color.voteColorGray))
                }
            }
        }

        // Find answer result
        if(answerResultList.size != 0){
            bindResultForReload = true
            for(answerSelect in answerResultList){
                if(answerSelect.answerId == answers.objectId){
                    checkBox.toggle()
                    counterSelect++
                }
            }
            bindResultForReload = false
            sizeChoiceList++

            val maxAnswers = questions.maxAnswer
            if(maxAnswers != null){
                if(counterSelect == maxAnswers && sizeChoiceList == questions.answers.size) {
                    if(checkBox.isChecked == false) {
                        handleMaxSelections(maxAnswers, counterSelect, questions.abstainIsClick ?: false, linearOutlineLayout)
                    }
                }
            }
            if(sizeChoiceList == questions.answers.size){
                sizeChoiceList = 0
                counterSelect = 0
            }
        }
    }

    //Max answer when user can choice answer
    private fun handleMaxSelections(maximumNumber: Int, selectedAmount: Int ,abstainClick : Boolean ,parentView: View) {
        fun getChildren(view: View) {
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    if(child is CheckBox){

                        if(!child.isChecked){
                            if (child.tag != TypeBallotChoice.MULTIPLE.code) {
                                // Here view is the row holding the checkbox, so the row's
                                // click-to-toggle is turned off along with the box.
                                view.isEnabled = false
                                child.isEnabled = false;
                                child.buttonTintList = ColorStateList.valueOf(resources.getColor(R.color.voteColorGray))
                            }
                        }
                        // Stops at the first CheckBox so the row's label is skipped; the walk then
                        // continues with the next row.
                        break
                    }
                    getChildren(child)
                }
            }
        }
        fun getUnCheckChildren(view: View) {
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    if(child is CheckBox){
                        if(!child.isChecked){
                            if (child.tag != TypeBallotChoice.MULTIPLE.code) {
                                view.isEnabled = true
                                child.isEnabled = true;
                                child.buttonTintList = ColorStateList.valueOf(resources.getColor(R.color.colorAccent))
                            }
                        }
                        break
                    }
                    getUnCheckChildren(child)
                }
            }
        }

        if(selectedAmount == maximumNumber && !abstainClick ){
            getChildren(parentView)
        }
        // Sometime we need to choice again (When user uncheckBox)
        else if(selectedAmount == (maximumNumber -1)){
            getUnCheckChildren(parentView)
        }
    }

    // This for check abstain choice is click or not to control choice select left and menu choice
    private fun isCheckAbstainMultipleChoice(parentView: View, checkBox: CheckBox): Boolean {

        // Returns true on the first CheckBox found where the special box is unchecked, or where
        // the box that changed has an empty tag and is checked while the special box is also
        // checked; otherwise it searches every nested group and returns false.
        fun checkInnerMostChild(view: View): Boolean {
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    if(child is CheckBox){
                        if(!child.isChecked && child.tag == TypeBallotChoice.MULTIPLE.code){
                            return true
                        }else if(checkBox.tag == "" && checkBox.isChecked && child.tag == TypeBallotChoice.MULTIPLE.code && child.isChecked){
                            return true
                        }
                    }
                    if(checkInnerMostChild(child)){
                        return true
                    }
                }
            }
            return false
        }

        return checkInnerMostChild(parentView)
    }

    // When user multipleChoice is checking
    private fun checkAbstainMultipleChoice(parentView: View) {

        // Unchecks every checked ordinary box in the card and enables and tints every box and row,
        // so limits set earlier by handleMaxSelections are lifted while the special choice is on.
        // Each uncheck fires that box's listener.
        fun getChildren(view: View) {
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    if(child is CheckBox){
                        if(child.isChecked){
                            if(child.tag != TypeBallotChoice.MULTIPLE.code){
                                child.isChecked = false
                            }
                        }
                        // These part when user choice multipleChoice it's mean all menu in this group can click
                        view.isEnabled = true
                        child.isEnabled = true;
                        child.buttonTintList = ColorStateList.valueOf(resources.getColor(R.color.colorAccent))
                        break
                    }
                    getChildren(child) //Recursive
                }
            }
        }
        getChildren(parentView)
    }

    // When user multipleChoice is not checking
    private fun unCheckAbstainMultipleChoice(parentView: View) {
        // Unchecks the special box wherever it is checked, and its listener then sets
        // abstainIsClick to false. A row that still has a checked box stops being scanned at that
        // box.
        fun getUnCheckChildren(view: View) {
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    if(child is CheckBox){

                        if(child.tag == TypeBallotChoice.MULTIPLE.code){
                            if(child.isChecked) {
                                child.isChecked = false
                            }
                        }
                        if(child.isChecked){
                            break
                        }
                    }
                    getUnCheckChildren(child)
                }
            }
        }
        getUnCheckChildren(parentView)
    }

    /**
     * Counts checked boxes in a card, one per row, including the special box if it is checked.
     * Example: rows A checked, B unchecked and C checked give 2, the count handleMaxSelections
     * compares with maxAnswer.
     */
    private fun countChoiceIsSelect(parentView: View): Int {
        var countItem = 0

        fun countInnerMostChild(view: View) {
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    if (child is CheckBox) {
                        if (child.isChecked) {
                            countItem += 1
                        }
                        break // Stop at the first CheckBox of this row
                    }
                    countInnerMostChild(child)
                }
            }
        }
        countInnerMostChild(parentView)
        return countItem
    }

    /**
     * Adds a text field for an answer inside its own vertical row. The field is limited to 1000
     * characters, and each edit reports the trimmed text to the activity under this answer's
     * objectId.
     */
    private fun createEditText(answers: VoteBallot.SectionsList.QuestionsList.AnswersList, linearOutlineLayout: LinearLayout, questions: VoteBallot.SectionsList.QuestionsList, answerResultList: ArrayList<VoteSubmit.AnswersList.Answer>){
        val linearOutlineCheckBox = LinearLayout(requireContext())

        val layoutParamsChoiceLayout = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParamsChoiceLayout.setMargins(0.getPx(), 8.getPx(), 0.getPx(), 0.getPx())

        linearOutlineCheckBox.orientation = LinearLayout.VERTICAL
        linearOutlineCheckBox.layoutParams = layoutParamsChoiceLayout

        val editText = EditText(requireContext())

        when(languageMode) {
            "th" -> {
                editText.hint = "กรุณาระบุ"
            }
            else -> {
                editText.hint = "Please specific"
            }
        }
        editText.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE
        editText.textSize = 16F
        editText.setPadding(8.getPx(), 14.getPx(), 8.getPx(), 14.getPx())
        editText.maxLines = Integer.MAX_VALUE
        editText.setLineSpacing(12F, 1.2F)
        editText.setSingleLine(false)
        editText.filters = arrayOf(InputFilter.LengthFilter(1000))
        editText.setTextAppearance(R.style.TextAppearance_AppTheme_Body2)
        editText.setBackgroundResource(R.drawable.bg_rect_stroke_small_gray_background)

        var answerTextValue: String? = null
        linearOutlineCheckBox.addView(editText)
        linearOutlineLayout.addView(linearOutlineCheckBox)

        // in this area for check answer selected and for set enable editText
        when(TAG_BALLOT) {
            "READ_BALLOT" -> {
                editText.isEnabled = false
                editText.setHintTextColor(ColorStateList.valueOf(resources.getColor(R.color.voteColorGray)))
            }
            "VOTING_BALLOT" ->{
                editText.isEnabled = true
            }
            "VOTED_BALLOT" -> {
                editText.isEnabled = false
                editText.setHintTextColor(ColorStateList.valueOf(resources.getColor(R.color.voteColorGray)))
                // The voter's earlier text is set before the watcher is attached, so showing it in
                // VOTED_BALLOT does not report anything.
                if(!answers.voterAnswer.isNullOrEmpty()){
                    editText.setText(answers.voterAnswer)
                }
            }
        }

        // Whitespace-only input is cleared from the field and reported as "", so "   " is sent as
        // an empty answer; other text is sent trimmed, so " yes " is sent as "yes".
        editText.addTextChangedListener(TextWatcherExtend(textChanged = {editTextValue ->

            if(editTextValue.trim().isEmpty()){
                editText.text.clear()
                answerTextValue =  ""
            }
            else {
                answerTextValue =  editTextValue.trim().toString()
            }
            (activity as VoteBallotActivity).collectBallotResult(questions,answers.objectId ?: "",answerTextValue)

        }))

        // This runs after the watcher is attached, so restoring a saved answerText passes through
        // the watcher like typed input.
        if(answerResultList.size != 0){
            for(answerSelect in answerResultList){
                if(answerSelect.answerId == answers.objectId){
                    editText.setText(answerSelect.answerText)
                }
            }
        }
    }
}
