/*
 * Shows the lobby of one voting meeting and sends the user on to register, vote, read the ballot
 * or document, or view results. onCreate reads the meeting id, project id and language from the
 * intent, hands the ids to the presenter and starts a fetch. The presenter then calls back into
 * the view methods here: bindData, showProgress, showPassCode, registerSuccess and so on. All
 * bound values come from the shared mPresenter.mLobbyData. Switching between "th" and "en" calls
 * setLocale and then rebinds both the data and the static labels.
 */
package com.brabetix.homeservice.ui.vote.lobby

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.google.zxing.integration.android.IntentIntegrator
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.DialogConfirm
import com.brabetix.homeservice.component.DialogPasscode
import com.brabetix.homeservice.model.api.vote.MeetingButtonAction
import com.brabetix.homeservice.model.api.vote.VoteLobby
import com.brabetix.homeservice.model.api.vote.VoterButtonAction
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.pdf.PdfActivity
import com.brabetix.homeservice.ui.vote.ballot.VoteBallotActivity
import com.brabetix.homeservice.ui.vote.result.VoteResultListActivity
import com.brabetix.homeservice.util.getPx
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbarWithBackground
import com.brabetix.homeservice.util.setLocale
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError

import java.text.DecimalFormat

import org.koin.androidx.scope.currentScope
import kotlin.ranges.coerceIn

/**
 * Serves as the presenter's view and as a DialogConfirm listener. Every bind and click handler
 * reads mPresenter.mLobbyData at the time it runs, so the presenter must have loaded that data
 * before bindData or showProgress is called.
 */
class VoteLobbyActivity: BaseV2Activity<VoteLobbyContract.View, VoteLobbyContract.Presenter>(), VoteLobbyContract.View,
    DialogConfirm.Listener {

    override val mPresenter: VoteLobbyContract.Presenter by currentScope.inject()
    /**
     * Each row click passes its voter here. The action is compared as a string against enum names,
     * so an action equal to none of the four names does nothing, and NO_VOTE and NO_ACTION also do
     * nothing. VIEW_BALLOT opens that voter's voted ballot with an empty voter-id list.
     */
    private var mVoteLobbyVoterAdapter = VoteLobbyVoterAdapter{voter ->
        when (voter.button.action) {
            VoterButtonAction.VIEW_BALLOT.name -> {
                VoteBallotActivity.start(
                    this,
                    mPresenter.meetingId,
                    mPresenter.projectId,
                    voter.voterId ?: "",
                    arrayListOf(),
                    "VOTED_BALLOT",
                    languageDisplay
                )
            }
            VoterButtonAction.VIEW_PASSCODE.name -> {
                // proxyId is stored on the presenter before getPasscode is called; a null proxyId
                // becomes the text "null" through toString().
                mPresenter.proxyId = voter.proxyId.toString()
                mPresenter.getPasscode()
            }
            VoterButtonAction.NO_VOTE.name -> {

            }
            VoterButtonAction.NO_ACTION.name -> {

            }
        }


    }

    /**
     * Language code used to pick labels and the locale. It stays empty until onCreate reads the
     * intent extra, and bindData treats any value other than exactly "th" as English.
     */
    private var languageDisplay: String = ""

    /**
     * Always two decimals, e.g. 50.5 formats as "50.50" and 7.0 as "7.00".
     */
    private val decimalFormat = DecimalFormat("0.00")

    companion object {
        const val MEETING_ID = "MEETING_ID"
        const val PROJECT_ID = "PROJECT_ID"
        const val TAG_BALLOT = "TAG_BALLOT"
        const val LANGUAGE_DISPLAY = "LANGUAGE_DISPLAY"
        // Request code given to the scanner and matched in onActivityResult.
        const val SCAN_QR = 99

        // All four values travel as string extras that onCreate reads back, except TAG_BALLOT,
        // which is only put.
        fun start(
            activity: Activity,
            meetingId: String,
            projectId: String,
            tagBallot: String,
            languageDisplay: String
        ){
            val intent = Intent(activity, VoteLobbyActivity::class.java)
            intent.putExtra(MEETING_ID,meetingId)
            intent.putExtra(PROJECT_ID,projectId)
            intent.putExtra(TAG_BALLOT,tagBallot)
            intent.putExtra(LANGUAGE_DISPLAY,languageDisplay)
            activity.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == SCAN_QR) {

            // If data or the "SCAN_RESULT" extra is null, registration is skipped.
            val result = data?.getStringExtra("SCAN_RESULT")
            if (result != null) {
                // Keeps only the text after the first "token=". For example "join?token=abc" gives
                // "abc", while text without "token=" is kept whole, because substringAfter returns
                // the full string when the delimiter is missing.
                mPresenter.mRegister.token = result.substringAfter("token=")
                val votersList = mPresenter.mLobbyData.voters
                // Every voter flagged isVoter contributes its unitId. The unit list is cleared
                // before the add, so a second scan does not add duplicates.
                val listUnit = votersList.filter { it.isVoter == true }.map { voter -> voter.unitId }
                mPresenter.mRegister.unitList.clear()
                mPresenter.mRegister.unitList.addAll(listUnit as ArrayList<String>)
                mPresenter.register()
            }

        }
        if(requestCode == VoteBallotActivity.VOTE_BALLOT){
            when(resultCode){
                301 -> {
                    // If the "language" extra is missing, toString() yields "null".
                    // chanceLanguageDisplay then takes its else branch and sets an English locale.
                    languageDisplay = data?.getStringExtra("language").toString()
                    chanceLanguageDisplay()
                }
                302 ->{
                    // This result code only triggers a reload of the lobby data.
                    mPresenter.fetch()
                }
            }
        }
        if(requestCode == VoteResultListActivity.VOTE_RESULT){
            when(resultCode){
                401 ->{
                    languageDisplay = data?.getStringExtra("language").toString()
                    chanceLanguageDisplay()
                }
            }
        }

    }

    /**
     * Click listeners are attached before any data exists. They read mLobbyData only when clicked,
     * so they act on the latest fetch. languageDisplay is set before fetch so the first bindData
     * already uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vote_lobby)
        setBackToolbarWithBackground(this,getString(R.string.vote_vote),false,"#FFFFFF")
        findViewById<TextView>(R.id.textToolbar).setTextColor(getColor(R.color.colorPrimaryDark))

        val recyclerVoter = findViewById<RecyclerView>(R.id.listVoter)
        recyclerVoter.adapter = mVoteLobbyVoterAdapter
        recyclerVoter.layoutManager = LinearLayoutManager(
            recyclerVoter.context,
            RecyclerView.VERTICAL,
            false
        )
        recyclerVoter.isNestedScrollingEnabled = false
        findViewById<AppCompatButton>(R.id.buttonActionLobby).setOnClickListener {
            // The button's effect follows the action string from the last fetch. WAITING_SUMMARY
            // does nothing.
            when(mPresenter.mLobbyData.button.action){
                MeetingButtonAction.REGISTER.name -> {
                    scanQRCode()
                }
                MeetingButtonAction.WAITING_SUMMARY.name ->{

                }
                MeetingButtonAction.VOTE.name ->{
                    val votersList = mPresenter.mLobbyData.voters
                    val listIsVoter = arrayListOf<VoteLobby.Voter>()
                    // A voter whose isVoted is null is left out, since only an explicit false
                    // passes the check.
                    listIsVoter.addAll(votersList.filter { it.isVoter == true && it.isVoted == false })
                    VoteLobbyUnitVoterFragment.newInstance(listIsVoter)
                        .show(supportFragmentManager, "VoteLobbyUnitVoterFragment")
                }
                MeetingButtonAction.VIEW_SUMMARY.name ->{
                   VoteResultListActivity.start(
                       this,
                       mPresenter.meetingId,
                       mPresenter.projectId,
                       languageDisplay
                   )
                }
            }

        }

        findViewById<LinearLayout>(R.id.readDocument).setOnClickListener {
            // A null link is passed as an empty string. bindData disables this row when the link
            // is null or empty.
            PdfActivity.start(this,mPresenter.mLobbyData.documentLink ?: "", "")
        }
        findViewById<LinearLayout>(R.id.readBallot).setOnClickListener {

            // Opens the ballot in READ_BALLOT mode with no voter id and no voter list. bindData
            // disables the row only when hasBallot is exactly false.
            VoteBallotActivity.start(
                this,
                mPresenter.meetingId,
                mPresenter.projectId,
                "",
                arrayListOf(),
                "READ_BALLOT",
                languageDisplay
            )
        }
        languageDisplay = intent.getStringExtra(LANGUAGE_DISPLAY) ?: ""
        // init takes the project id first and the meeting id second, the reverse of the order in
        // start's arguments.
        mPresenter.init(intent.getStringExtra(PROJECT_ID) ?: "",intent.getStringExtra(MEETING_ID) ?: "")
        mPresenter.fetch()
    }

    /**
     * Rebinds every data-driven view from mLobbyData. Besides the presenter, chanceLanguageDisplay
     * also calls it after a language switch.
     */
    override fun bindData() {
        findViewById<MaterialCardView>(R.id.badgeVoteStatus).visibility = View.VISIBLE
        // statusColor must be a colour string that Color.parseColor accepts, such as "#RRGGBB"; a
        // null or malformed value throws. The card gets a light tint of it, so the word in that
        // colour reads on it.
        findViewById<MaterialCardView>(R.id.badgeVoteStatus).setCardBackgroundColor(ColorStateList.valueOf(ColorUtils.blendARGB(Color.parseColor(mPresenter.mLobbyData.statusColor), Color.WHITE, 0.85f)))
        findViewById<TextView>(R.id.tvVoteStatus).setTextColor(ColorStateList.valueOf(Color.parseColor(mPresenter.mLobbyData.statusColor)))
        // For example, a minimumPercentRegister of 25.0 shows "25.00%".
        findViewById<TextView>(R.id.tvMinimumRegisterNumber).text =
            decimalFormat.format(mPresenter.mLobbyData.minimumPercentRegister) + "%"
        // The adapter also receives the language, so its rows are rebound on every language
        // switch.
        mVoteLobbyVoterAdapter.setData(mPresenter.mLobbyData.voters,languageDisplay)
        // Only the exact code "th" selects the Thai fields; "en", an empty string or any other
        // value select the English ones.
        when(languageDisplay) {
            "th" -> {

                findViewById<AppCompatButton>(R.id.buttonActionLobby).text =
                    mPresenter.mLobbyData.button.labelTh
                findViewById<TextView>(R.id.tvVoteStatus).text =
                    mPresenter.mLobbyData.statusDisplayTh

                findViewById<TextView>(R.id.tvTitleMeeting).text =
                    mPresenter.mLobbyData.meetingNameTh
            }
            else -> {

                findViewById<AppCompatButton>(R.id.buttonActionLobby).text =
                    mPresenter.mLobbyData.button.labelEn
                findViewById<TextView>(R.id.tvVoteStatus).text =
                    mPresenter.mLobbyData.statusDisplayEn

                findViewById<TextView>(R.id.tvTitleMeeting).text =
                    mPresenter.mLobbyData.meetingNameEn
            }
        }
        // A null isVisible hides the button layout, and a null isEnable disables the button,
        // because both are compared with == true. A disabled button is also dimmed to 0.3 alpha.
        if(mPresenter.mLobbyData.button.isVisible == true){
            show(findViewById<LinearLayout>(R.id.layoutButton))
            if(mPresenter.mLobbyData.button.isEnable == true){
                findViewById<AppCompatButton>(R.id.buttonActionLobby).isEnabled = true
                findViewById<AppCompatButton>(R.id.buttonActionLobby).alpha = 1f
            }else{
                findViewById<AppCompatButton>(R.id.buttonActionLobby).isEnabled = false
                findViewById<AppCompatButton>(R.id.buttonActionLobby).alpha = 0.3f
            }
        }else{
            hide(findViewById<LinearLayout>(R.id.layoutButton))
        }
        // A null hasBallot leaves the ballot row enabled, since only an explicit false disables
        // it.
        if (mPresenter.mLobbyData.hasBallot == false) {
            (findViewById<LinearLayout>(R.id.readBallot)).isEnabled = false
            (findViewById<LinearLayout>(R.id.readBallot)).backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.greyBackground))
            (findViewById<ImageView>(R.id.iconBallot)).setColorFilter(resources.getColor(R.color.gray_disable))
            (findViewById<TextView>(R.id.tvViewBallot)).setTextColor(resources.getColor(R.color.gray_disable))
        } else {
            (findViewById<LinearLayout>(R.id.readBallot)).isEnabled = true
            (findViewById<LinearLayout>(R.id.readBallot)).backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.voteBackgroundLightAccent))
            (findViewById<ImageView>(R.id.iconBallot)).setColorFilter(resources.getColor(R.color.colorAccent))
            (findViewById<TextView>(R.id.tvViewBallot)).setTextColor(resources.getColor(R.color.colorAccent))
        }
        if (mPresenter.mLobbyData.documentLink.isNullOrEmpty()) {
            (findViewById<LinearLayout>(R.id.readDocument)).isEnabled = false
            (findViewById<LinearLayout>(R.id.readDocument)).backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.greyBackground))
            (findViewById<ImageView>(R.id.iconDocument)).setColorFilter(resources.getColor(R.color.gray_disable))
            (findViewById<TextView>(R.id.tvViewDocument)).setTextColor(resources.getColor(R.color.gray_disable))
        } else {
            (findViewById<LinearLayout>(R.id.readDocument)).isEnabled = true
            (findViewById<LinearLayout>(R.id.readDocument)).backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.voteBackgroundLightAccent))
            (findViewById<ImageView>(R.id.iconDocument)).setColorFilter(resources.getColor(R.color.colorAccent))
            (findViewById<TextView>(R.id.tvViewDocument)).setTextColor(resources.getColor(R.color.colorAccent))
        }


    }

    /**
     * The passcode dialog uses the current display language.
     */
    override fun showPassCode(passCode: String) {
        val voterPasscodeDialog = DialogPasscode(this, passCode)
        voterPasscodeDialog.setLanguage(languageDisplay)
        voterPasscodeDialog.start()
    }

    /**
     * Animates both bars from 0 to the lobby percentages over 1000 ms, while a third animator
     * counts the percentage text up in step. Like statusColor, barColor must be a string
     * Color.parseColor accepts.
     */
    override fun showProgress() {
        val progressRegister = findViewById<ProgressBar>(R.id.progressBarRegister)
        val progressVoter = findViewById<ProgressBar>(R.id.progressBarVoter)
        progressRegister.max = 100
        progressVoter.max = 100
        progressRegister.progressTintList =
            ColorStateList.valueOf(Color.parseColor(mPresenter.mLobbyData.barColor))
        progressVoter.progressTintList =
            ColorStateList.valueOf(Color.parseColor(mPresenter.mLobbyData.barColor))
        progressRegister.progressBackgroundTintList =
            ColorStateList.valueOf(resources.getColor(R.color.progressBackground))
        progressVoter.progressBackgroundTintList =
            ColorStateList.valueOf(resources.getColor(R.color.progressBackground))

        val targetRegisterProgress = mPresenter.mLobbyData.percentRegister
        val targetVoterProgress = mPresenter.mLobbyData.percentVoted
        // Clamped to the bars' 0 to 100 range: for example 120.0 becomes 100.0 and -5.0 becomes
        // 0.0. A null percentage stays null.
        val normalizedRegisterProgress = targetRegisterProgress?.coerceIn(0.0, 100.0)
        val normalizedVoterProgress = targetVoterProgress?.coerceIn(0.0, 100.0)


        // toInt truncates, so 66.7 fills the bar to 66 while the text ends at "66.70%". A null
        // percentage throws at the !!.
        val animatorRegister = ObjectAnimator.ofInt(progressRegister, "progress", 0, normalizedRegisterProgress?.toInt()!!)
        animatorRegister.duration = 1000

        val animatorVoter = ObjectAnimator.ofInt(progressVoter, "progress", 0, normalizedVoterProgress?.toInt()!!)
        animatorVoter.duration = 1000

        val animatorTextView = ValueAnimator.ofFloat(0f, 1f)
        animatorTextView.duration = 1000

        animatorTextView.addUpdateListener { animation ->
            val progress = animation.animatedFraction
            // The text shows the animated fraction times the target; for example, halfway through
            // with a target of 80.0 it reads "40.00%".
            val currentRegisterProgress = decimalFormat.format(progress * (normalizedRegisterProgress ?: 0.0))

            val currentVoterProgress = decimalFormat.format(progress * (normalizedVoterProgress ?: 0.0))


            val formattedRegisterProgress = "${currentRegisterProgress}%"
            val formattedVoterProgress = "${currentVoterProgress}%"

            findViewById<TextView>(R.id.tvProgressRegister).text = formattedRegisterProgress
            findViewById<TextView>(R.id.tvProgressVoter).text = formattedVoterProgress
        }

        // All three animators share the 1000 ms duration and start one after another here, so the
        // bars and their texts finish together.
        animatorRegister.start()
        animatorVoter.start()
        animatorTextView.start()
    }
    /**
     * Starts the scanner; its result comes back to onActivityResult under SCAN_QR.
     */
    private fun scanQRCode() {
        // on below line we are initializing
        // our integration intent.
        val integrator = IntentIntegrator(this)

        // on below line we are setting
        // a prompt, camera id,
        integrator.setPrompt("Please Scan QR to Join Meeting")
        integrator.setCameraId(0)
        integrator.setBeepEnabled(true)
        integrator.setBarcodeImageEnabled(true)

        // on below line we are setting a orientation.
        // locked, a request code.
        integrator.setOrientationLocked(true)
        // This must be the same code onActivityResult checks, or the scan result would not be
        // handled.
        integrator.setRequestCode(SCAN_QR)
        integrator.initiateScan()

    }


    /**
     * DialogConfirm.Listener callback; it does nothing here.
     */
    override fun dialogConfirm() {

    }

    /**
     * Opens the ballot in VOTING_BALLOT mode for the given voter ids, with an empty single voter
     * id.
     */
    fun getVoterIdListIsVote(voterIdList: ArrayList<String>){

        VoteBallotActivity.start(
            this,
            mPresenter.meetingId,
            mPresenter.projectId,
            "",
            voterIdList,
            "VOTING_BALLOT",
            languageDisplay
        )

    }

    /**
     * Home applies the current language's locale before going back. Both handled items still fall
     * through to the super call for the return value.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home ->{
                setLocale(this,languageDisplay)
                onBackPressed()
            }
            R.id.action_reload -> {
                mPresenter.fetch()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private var menuReloadIcon: MenuItem? = null
    private var menuLanguage: MenuItem? = null
    /**
     * The two items are kept so bindMenuTh and bindMenuEn can update the language label later. The
     * label shows "EN" only for exactly "en", so an empty languageDisplay shows "TH" in the menu
     * while bindData binds English content.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_vote_ballot,menu)
        menuReloadIcon = menu?.findItem(R.id.action_reload)
        menuLanguage = menu?.findItem(R.id.action_language)

        if(languageDisplay == "en"){
            bindMenuEn()
        }else{
            bindMenuTh()
        }
        setLocale(this,languageDisplay)
        bindViewLanguageChance()
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Toggles the code: "en" becomes "th", and anything else, including an empty string, becomes
     * "en". Only a view with id menuLanguage rebinds the screen; any other id changes
     * languageDisplay without rebinding.
     */
    fun onChanceLanguage(view: View) {
        languageDisplay = if (languageDisplay == "en") {
            "th"
        } else {
            "en"
        }
        when (view.id) {
            R.id.menuLanguage -> {
                chanceLanguageDisplay()
            }
        }
    }

    /**
     * For an unknown code, the else branch sets an English locale but leaves languageDisplay
     * unchanged, and bindData then shows the English fields. setLocale runs before the rebinds so
     * the resource lookups pick up the new language.
     */
    private fun chanceLanguageDisplay() {
        when (languageDisplay) {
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
        bindData()
        bindViewLanguageChance()
    }

    /**
     * Re-reads the string resources so the static labels follow the locale that was just set. It
     * must therefore run after setLocale.
     */
    private fun bindViewLanguageChance() {
        findViewById<View>(R.id.toolbar).findViewById<TextView>(R.id.textToolbar).text =
            getString(R.string.vote_vote)
        findViewById<TextView>(R.id.tvMeetingRegister).text =
            getString(R.string.vote_register_voter)
        findViewById<TextView>(R.id.tvMinimumRegister).text =
            getString(R.string.vote_minimum)

        findViewById<TextView>(R.id.tvVoter).text = getString(R.string.vote_voter)
        findViewById<TextView>(R.id.tvViewDocument).text =
            getString(R.string.vote_view_document)
        findViewById<TextView>(R.id.tvViewBallot).text =
            getString(R.string.vote_view_ballot)
        findViewById<TextView>(R.id.tvTitleBallot).text = getString(R.string.vote_ballot)


    }

    /**
     * The safe calls make this a no-op until the menu and its action view exist.
     */
    private fun bindMenuTh() {
        menuLanguage?.actionView?.findViewById<TextView>(R.id.tvNameOfLanguage)?.text = "TH"
    }

    private fun bindMenuEn() {
        menuLanguage?.actionView?.findViewById<TextView>(R.id.tvNameOfLanguage)?.text = "EN"
    }

    override fun showLoading() {
        show(findViewById<View>(R.id.progressBar))
    }

    override fun hideLoading() {
        hide(findViewById<View>(R.id.progressBar))
    }

    /**
     * bindData also sets the visibility of this layout, so whichever call runs last decides
     * whether it shows.
     */
    override fun showActionButton() {
       show(findViewById<LinearLayout>(R.id.layoutButton))
    }

    override fun hideActionButton() {
        hide(findViewById<LinearLayout>(R.id.layoutButton))
    }

    /**
     * A title-only dialog with the message hidden. OK reloads the lobby before dismissing, so the
     * new registration state is shown.
     */
    override fun registerSuccess() {
        val registerSuccessDialog = DialogConfirm(
            this,
            getString(R.string.vote_register_success),
            "",
            false,
            getString(R.string.cancel),
            getString(R.string.ok)
        )
        registerSuccessDialog.textTitle.setTextAppearance(R.style.TextAppearance_AppTheme_Title_Bold)
        registerSuccessDialog.textMessage.visibility = View.GONE
        registerSuccessDialog.setLanguage(languageDisplay)
        registerSuccessDialog.start()
        registerSuccessDialog.buttonConfirm.setOnClickListener {
            mPresenter.fetch()
            registerSuccessDialog.dismissDialog()
        }
    }

    /**
     * OK only dismisses the dialog. The message gets margins converted by getPx: 23 above and 15
     * below.
     */
    override fun registerFailed() {
        val registerFailedDialog = DialogConfirm(
            this,
            getString(R.string.vote_register_failed),
            getString(R.string.vote_QR_invalid),
            false,
            getString(R.string.cancel),
            getString(R.string.ok)
        )
        registerFailedDialog.textTitle.setTextAppearance(R.style.TextAppearance_AppTheme_Title_Bold)
        registerFailedDialog.textMessage.layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(0.getPx(), 23.getPx(), 0.getPx(), 15.getPx())
            }
        registerFailedDialog.setLanguage(languageDisplay)
        registerFailedDialog.start()

        registerFailedDialog.buttonConfirm.setOnClickListener {
            registerFailedDialog.dismissDialog()
        }
    }

    /**
     * Shows the message through snackError.
     */
    override fun showError(message: String) {
        this.snackError(message)

    }

}
