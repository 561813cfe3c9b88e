/*
 * Drives each e-vote presenter (meeting list, lobby, ballot, result list) through the real
 * repository, built with Retrofit against a local backend server. Every view callback is recorded
 * as a string in the shared calls list, so one assertEquals checks both the values and their
 * order. setUp swaps the Rx io and main-thread schedulers for trampoline, so every fetch finishes
 * on the test thread before the next line runs. Four of the five tests also launch the matching
 * activity and check its rendered texts, and some rewrite a server response with put before
 * fetching again. tearDown stops the server, resets both Rx hooks and stops Koin after each test.
 */
package com.brabetix.homeservice.ui.vote

import android.widget.TextView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.nextStarted
import com.brabetix.homeservice.ui.awaitShown
import com.brabetix.homeservice.ui.screenShows
import com.brabetix.homeservice.ui.tapShown
import com.brabetix.homeservice.ui.vote.result.VoteResultListActivity
import com.brabetix.homeservice.ui.vote.lobby.VoteLobbyActivity
import com.brabetix.homeservice.ui.vote.meeting.VoteMeetingActivity
import com.brabetix.homeservice.data.network.NullOnEmptyConverterFactory
import com.brabetix.homeservice.data.network.auth.VoteService
import com.brabetix.homeservice.data.repository.vote.VoteRepositoryImpl
import com.brabetix.homeservice.model.api.ErrorMessage
import com.brabetix.homeservice.model.api.vote.VoteMeeting
import com.brabetix.homeservice.model.api.vote.VoteSubmit
import com.brabetix.homeservice.ui.base.BaseView
import com.brabetix.homeservice.ui.vote.ballot.VoteBallotContract
import com.brabetix.homeservice.ui.vote.ballot.VoteBallotPresenter
import com.brabetix.homeservice.ui.vote.lobby.VoteLobbyContract
import com.brabetix.homeservice.ui.vote.lobby.VoteLobbyPresenter
import com.brabetix.homeservice.ui.vote.meeting.VoteMeetingContract
import com.brabetix.homeservice.ui.vote.meeting.VoteMeetingPresenter
import com.brabetix.homeservice.ui.vote.result.VoteResultListContract
import com.brabetix.homeservice.ui.vote.result.VoteResultListPresenter
import com.google.android.material.card.MaterialCardView
import com.google.gson.JsonParser
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.BackendServer

/** The e-vote presenters with the real repository against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class VotePresentersTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server.
     */
    private lateinit var server: BackendServer
    private lateinit var repository: VoteRepositoryImpl
    /**
     * Every recorder callback appends here in call order, and each test compares the whole list,
     * so an extra or missing callback fails it; JUnit builds a new instance per test, so the list
     * starts empty each time.
     */
    private val calls = mutableListOf<String>()
    /**
     * These ids go into every request path, so they must match the entries the server answers.
     */
    private val project = "proj-riverside"
    private val meeting = "mtg-agm-2024"

    /**
     * Shared base for each anonymous view: analytics calls do nothing, and showError records
     * "error:" plus the message, which the meetings test checks after the server returns a code
     * other than OK; it is inner so it can reach calls.
     */
    private abstract inner class Recorder : BaseView {
        override fun sendScreenView(screenName: String) {}
        override fun sendEvent(category: String, action: String, label: String?, logVersion: String, vararg optionalProp: Pair<String, String>) {}
        override fun showError(message: String) { calls += "error:$message" }
    }

    @Before
    fun setUp() {
        // With trampoline, work scheduled on io or the main thread runs at once on the calling
        // thread, so the presenters' callbacks land before the asserts.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        server = BackendServer.start()
        // Retrofit asks converter factories in the order they were added, so
        // NullOnEmptyConverterFactory gets the first chance at each body before Gson.
        repository = VoteRepositoryImpl(Retrofit.Builder().baseUrl(server.baseUrl())
            .addConverterFactory(NullOnEmptyConverterFactory()).addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(VoteService::class.java))
    }

    @After
    fun tearDown() {
        server.stop()
        // Resetting the plugins restores the default schedulers for later test classes, and
        // stopKoin clears the global Koin context so the next test can start one.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        stopKoin()
    }

    @Test
    fun meetingsComeGroupedByStatus() {
        val presenter = VoteMeetingPresenter(repository)
        presenter.attachView(object : Recorder(), VoteMeetingContract.View {
            override fun showLoading() {}
            override fun hideLoading() {}
            override fun bindData(meetingList: VoteMeeting) {
                // Each group becomes its name joined to the list of its button actions, e.g.
                // "Open" with [REGISTER] gives "Open[REGISTER]"; += on a list adds each element
                // separately.
                calls += meetingList.meetingGroups.map { g -> g.groupName + g.meetings.map { it.button.action } }
            }
        })
        // init sets the project before fetch builds the request path from it.
        presenter.init(project)
        presenter.fetch()
        assertEquals(listOf("Open[REGISTER]", "Closed[VIEW_SUMMARY]"), calls)
        // The tile's screen lists the open meeting in its row (view_vote_meeting); its button opens the lobby.
        val screen = screenShows(VoteMeetingActivity::class.java, { putExtra(VoteMeetingActivity.PROJECT_ID, project) },
            "Annual General Meeting 2024", "Clubhouse, Building A", "Register")
        // Clicking the row's attend button is expected to start the lobby activity next.
        screen.findViewById<TextView>(R.id.attendButton).performClick()
        assertEquals(VoteLobbyActivity::class.java.name, nextStarted())
        // A code other than OK is shown, not dropped.
        server.put("vote/me/projects/$project/meetings", JsonParser.parseString("""{"code":"CLOSED","message":"Voting is closed"}"""))
        // Fetching again after put makes the presenter read the overridden response.
        presenter.fetch()
        assertEquals("error:Voting is closed", calls.last())
    }

    @Test
    fun lobbyRegistersWithThisMeetingsQrOnlyAndGivesTheProxyPasscode() {
        val presenter = VoteLobbyPresenter(repository)
        presenter.attachView(object : Recorder(), VoteLobbyContract.View {
            override fun showLoading() {}
            override fun hideLoading() {}
            override fun showActionButton() {}
            override fun hideActionButton() {}
            // mLobbyData is read after each fetch, so the recorded action shows the registration
            // state: REGISTER before registering, VOTE after.
            override fun bindData() { calls += "lobby:" + presenter.mLobbyData.button.action }
            override fun showProgress() {}
            override fun registerSuccess() { calls += "registered" }
            override fun registerFailed() { calls += "invalid QR" }
            override fun showPassCode(passCode: String) { calls += "passcode:$passCode" }
        })
        presenter.init(project, meeting)
        presenter.fetch()
        // A token from another meeting must lead to registerFailed ("invalid QR").
        presenter.mRegister.token = "OTHER-MEETING"
        presenter.mRegister.unitList.add("unit-a101")
        presenter.register()
        // The unit added above stays in mRegister, so this second call differs only by the token
        // and must lead to registerSuccess.
        presenter.mRegister.token = "AGM2024-RIVERSIDE"
        presenter.register()
        // Fetching again is what turns the recorded lobby action into VOTE.
        presenter.fetch()
        // proxyId must be set before getPasscode, which passes the returned code to showPassCode.
        presenter.proxyId = "proxy-a102"
        presenter.getPasscode()
        assertEquals(listOf("lobby:REGISTER", "invalid QR", "registered", "lobby:VOTE", "passcode:483920"), calls)
        // The seeded proxy's row button (its action as the server names it) fetches and shows the passcode.
        val screen = screenShows(VoteLobbyActivity::class.java, {
            putExtra(VoteLobbyActivity.PROJECT_ID, project); putExtra(VoteLobbyActivity.MEETING_ID, meeting)
        }, "Somsri Jaidee", "Passcode")
        // The status word is painted in the status colour on a light tint of it, not on the same colour.
        assertNotEquals(screen.findViewById<TextView>(R.id.tvVoteStatus).currentTextColor,
            screen.findViewById<MaterialCardView>(R.id.badgeVoteStatus).cardBackgroundColor.defaultColor)
        tapShown(screen.window.decorView, "Passcode")
        awaitShown({ ShadowDialog.getLatestDialog()?.window?.decorView }, "483920")
    }

    @Test
    fun ballotIsSentOnceWithItsAnswersAndASecondSendIsRefused() {
        // A local factory, so each call gives a new presenter on the same repository and server;
        // the second send then comes from a fresh presenter with no fetched ballot.
        fun presenter() = VoteBallotPresenter(repository).apply {
            attachView(object : Recorder(), VoteBallotContract.View {
                override fun bindData() { calls += "sections:" + mBallotMaster.sections.size }
                override fun showLoading() {}
                override fun hideLoading() {}
                override fun hideNavigateBar() {}
                override fun showNavigateBar() {}
                override fun showErrorDialog(error: ErrorMessage) { calls += "dialog:" + error.code }
                override fun submitComplete() {}
                override fun sendVoteComplete() { calls += "sent" }
                override fun hideViewBallotEmpty() {}
                override fun showViewBallotNotEmpty() {}
                override fun handleBallotEmptyOrFail() { calls += "empty" }
            })
            // Registers a single voter, voter-a101, whose stored ballot the test reads back at the
            // end.
            init(project, meeting, "", arrayListOf("voter-a101"), "VOTING_BALLOT")
        }
        val first = presenter()
        first.fetch()
        // Selects one answer, a-1-no, for question q-1 in section sec-1 before sending.
        first.mBallotResult.answers.add(VoteSubmit.AnswersList("q-1", "sec-1", arrayListOf(VoteSubmit.AnswersList.Answer("a-1-no"))))
        first.sendVote()
        // A second send for the same voter is expected to reach showErrorDialog with
        // 409_ALREADY_VOTED instead of sendVoteComplete.
        presenter().sendVote()
        // An OK response with an empty sections list, served for another meeting, must reach
        // handleBallotEmptyOrFail ("empty") rather than bindData.
        server.put("vote/me/projects/$project/meetings/mtg-empty/ballot", JsonParser.parseString("""{"code":"OK","data":{"sections":[]}}"""))
        presenter().apply { init(project, "mtg-empty", "", arrayListOf(), "READ_BALLOT") }.fetch()
        assertEquals(listOf("sections:2", "sent", "dialog:409_ALREADY_VOTED", "empty"), calls)
        // Reads back what the server stored for the voter; only answers carrying isSelected count,
        // so exactly a-1-no must be marked.
        val answers = server.get("vote/me/projects/$project/meetings/$meeting/voters/voter-a101/ballot").asJsonObject
            .getAsJsonObject("data").getAsJsonArray("sections")[0].asJsonObject.getAsJsonArray("questions")[0].asJsonObject.getAsJsonArray("answers")
        assertEquals(listOf("a-1-no"), answers.filter { it.asJsonObject.has("isSelected") }.map { it.asJsonObject["objectId"].asString })
    }

    @Test
    fun resultsListEachQuestionsAnswersWithTheWinningOne() {
        val presenter = VoteResultListPresenter(repository)
        presenter.attachView(object : Recorder(), VoteResultListContract.View {
            override fun showLoading() {}
            override fun hideLoading() {}
            override fun bindData() {
                // single() throws unless there is exactly one section and one question, so the
                // test also fixes the result's shape.
                val question = presenter.voteResult.sections.single().questions.single()
                // The star marks isResult == true, which also treats a null isResult as false;
                // e.g. Agree gives "Agree 72.35 *", and the three percents add up to 72.35 + 20.0
                // + 7.65 = 100.
                calls += question.answers.map { "${it.answerNameEn} ${it.percent}${if (it.isResult == true) " *" else ""}" }
            }
        })
        // This presenter takes the meeting id before the project id, the reverse of the lobby and
        // ballot presenters.
        presenter.init(meeting, project)
        presenter.fetch()
        assertEquals(listOf("Agree 72.35 *", "Disagree 20.0", "Abstain 7.65"), calls)
        // Tapping the question opens its detail, abstentions included.
        val screen = openResultDetail()
        awaitShown({ ShadowDialog.getLatestDialog()?.window?.decorView }, "13 abstained", "Agree", "Close")
        // The toolbar's EN label, in the title's colour, switches the texts to Thai and back.
        val label = screen.findViewById<TextView>(R.id.tvNameOfLanguage)
        // The language label must share the toolbar title's colour.
        assertEquals(screen.findViewById<TextView>(R.id.textToolbar).currentTextColor, label.currentTextColor)
        tapShown(screen.window.decorView, "EN")
        awaitShown({ screen.window.decorView }, "TH", "1. รับรองรายงานการประชุมครั้งก่อน")
        tapShown(screen.window.decorView, "TH")
        awaitShown({ screen.window.decorView }, "EN", "1. Adopt the minutes of the last meeting")
    }

    /** The meeting's result list in English, its question tapped to open the detail. */
    private fun openResultDetail(): VoteResultListActivity {
        val screen = screenShows(VoteResultListActivity::class.java, {
            putExtra(VoteResultListActivity.PROJECT_ID, project); putExtra(VoteResultListActivity.MEETING_ID, meeting)
            putExtra(VoteResultListActivity.LANGUAGE_DISPLAY, "en")
        }, "Result : Adopted")
        // Tapping the question text opens its detail dialog.
        tapShown(screen.window.decorView, "1. Adopt the minutes of the last meeting")
        return screen
    }

    @Test
    fun anAnswerWithoutAPercentShowsInTheResultDetail() {
        // Takes the stored summary, removes percent from the first answer of the first question,
        // and serves the edited copy for this meeting; the detail must then show 0.00% for that
        // answer.
        val summary = server.get("vote/me/projects/{projectId}/meetings/{meetingId}/summary")!!.asJsonObject
        summary.getAsJsonObject("data").getAsJsonArray("sections")[0].asJsonObject.getAsJsonArray("questions")[0].asJsonObject
            .getAsJsonArray("answers")[0].asJsonObject.remove("percent")
        server.put("vote/me/projects/$project/meetings/$meeting/summary", summary)
        val screen = openResultDetail()
        awaitShown({ ShadowDialog.getLatestDialog()?.window?.decorView }, "Agree", "0.00%", "Disagree")
    }
}
