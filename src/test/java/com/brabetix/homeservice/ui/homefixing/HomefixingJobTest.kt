/*
 * Drives the home-fixing presenters against the repository and server of HomefixingBackend.
 * Recorder objects take the place of each contract's View and log every call with its arguments;
 * two tests start real activities instead. Most tests chain several actions on one job. They then
 * check both what the view was told and what the server stored, read back through status, left or
 * server.get. The job-detail presenter is created lazily and reused within a test, so detail's log
 * accumulates. That is why assertions read the last call or slices of the latest arguments.
 */
package com.brabetix.homeservice.ui.homefixing

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.HistoryDetail
import com.brabetix.homeservice.model.HistoryList
import com.brabetix.homeservice.model.HomefixingRequest
import com.brabetix.homeservice.model.Questionnaire
import com.brabetix.homeservice.model.QuotationResponse
import com.brabetix.homeservice.model.api.homefixing.QuestionnaireItemRequest
import com.brabetix.homeservice.model.api.homefixing.QuestionnaireRequest
import com.brabetix.homeservice.model.api.homefixing.TimeResquest
import com.brabetix.homeservice.model.menu.MenuTask
import com.brabetix.homeservice.ui.homefixing.detail.HomefixingDetailContract
import com.brabetix.homeservice.ui.homefixing.detail.HomefixingDetailPresenter
import com.brabetix.homeservice.ui.homefixing.history.HomefixingHistoryContract
import com.brabetix.homeservice.ui.homefixing.history.HomefixingHistoryPresenter
import com.brabetix.homeservice.ui.homefixing.appointment.AppointmentFragmentDialog
import com.brabetix.homeservice.ui.homefixing.history.detail.HomefixingHistoryDetailActivity
import com.brabetix.homeservice.ui.homefixing.history.detail.HomefixingHistoryDetailActivityContract
import com.brabetix.homeservice.ui.homefixing.history.detail.HomefixingHistoryDetailActivityPresenter
import com.brabetix.homeservice.ui.homefixing.history.detail.detail.HomefixingHistoryDetailContract
import com.brabetix.homeservice.ui.homefixing.history.detail.detail.HomefixingHistoryDetailPresenter
import com.brabetix.homeservice.ui.homefixing.history.detail.quotation.QuotationContract
import com.brabetix.homeservice.ui.homefixing.history.detail.quotation.QuotationPresenter
import com.brabetix.homeservice.ui.homefixing.history.questionnaire.HomefixingQuestionnaireContract
import com.brabetix.homeservice.ui.homefixing.history.questionnaire.HomefixingQuestionnairePresenter
import com.brabetix.homeservice.ui.homefixing.type.HomeFixingTypeAdapter
import com.brabetix.homeservice.ui.homefixing.type.HomeFixingTypeContract
import com.brabetix.homeservice.ui.homefixing.type.HomeFixingTypePresenter
import com.brabetix.homeservice.model.menu.HomeFixingMenu
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.ui.homefixing.history.questionnaire.HomefixingQuestionnaireActivity
import com.brabetix.homeservice.ui.screenShows
import com.brabetix.homeservice.util.reportTime
import com.brabetix.homeservice.util.toDate
import com.brabetix.homeservice.waitUntil
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

/** Task types, my jobs, the quotation, and what a job and its worksheets may go through. */
@RunWith(RobolectricTestRunner::class)
class HomefixingJobTest : HomefixingBackend() {

    /**
     * Records every call the job-detail presenter makes on its View. Its args gives the arguments
     * of the latest call with that name, so a second postponeWorksheet overwrites what [4] reads.
     */
    private val detail = Recorder(HomefixingHistoryDetailActivityContract.View::class.java)
    /**
     * Created on first use, so tests that never call jobs do not build it; within one test it
     * stays a single presenter attached to detail.view.
     */
    private val jobs by lazy { HomefixingHistoryDetailActivityPresenter(repository).apply { attachView(detail.view) } }
    /**
     * An ISO time used wherever the exact postpone time is not asserted.
     */
    private val time = TimeResquest("2030-05-21T10:00:00.000Z")

    /**
     * Resolves resources from the same application the presenters use, so dialog texts compare
     * equal.
     */
    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /**
     * Reads postponeLimitLeft straight from the stored job or worksheet at histories/path, for
     * example hf-1005/worksheets/ws-1, bypassing the presenters.
     */
    private fun left(path: String) = server.get("me/units/$unit/homefixing/histories/$path").asJsonObject["result"].asJsonObject["postponeLimitLeft"].asInt

    @Test
    fun taskTypesComeGroupedByPropertyType() {
        val view = Recorder(HomeFixingTypeContract.View::class.java)
        HomeFixingTypePresenter(repository).apply { attachView(view.view); init(unit); start() }
        @Suppress("UNCHECKED_CAST") val types = view.args("bindTypes")[0] as List<HomeFixingMenu>
        val rows = HomeFixingTypeAdapter { _, _ -> }.apply { setData(types) }.rows
        // Rows flatten the groups: a group header has no task and renders as "UNIT:", followed by
        // its tasks. The list is therefore the UNIT header, two UNIT tasks, then the FACILITY
        // header and its one task.
        assertEquals(listOf("UNIT:", "UNIT:T-PLUMB", "UNIT:T-ELEC", "FACILITY:", "FACILITY:T-LIGHT"), rows.map { "${it.group.id}:${it.task?.id ?: ""}" })
        // The second sub-task of the first task keeps its owner through the repository mapping.
        assertEquals("HCO", types[0].tasks!![0].subTasks!![1].owner)
    }

    @Test
    fun myJobsComeOneTabAPropertyType() {
        val view = Recorder(HomefixingHistoryContract.View::class.java)
        HomefixingHistoryPresenter(repository).apply { attachView(view.view); fetchData(unit) }
        @Suppress("UNCHECKED_CAST") val tabs = view.args("bindData")[0] as List<HistoryList>
        // Each property type gets a tab even when it has no schedules: FACILITY comes back with 0
        // rather than being left out.
        assertEquals(listOf("UNIT" to 6, "FACILITY" to 0), tabs.map { it.propertyType to it.schedules.size })
        assertEquals("WAITING_PAYMENT", tabs[0].schedules.single { it.homeFixingId == "hf-1004" }.status)
    }

    @Test
    fun postponeWhilePostponesAreLeft() {
        // The calendar sends the new time as "yyyy-MM-dd HH:mm:ss"; the job's detail and my jobs read it back in ISO form.
        jobs.postpone(unit, "hf-1001", TimeResquest("2030-05-21 10:00:00", "2030-05-21 10:30:00"))
        // The first four arguments of the latest dialog are two flags, both false on success, then
        // the title and the message.
        assertEquals(listOf(false, false, string(R.string.postpone_appointment), string(R.string.request_sent)), detail.args("launchAlertDialog").take(4))
        // The server's counter for hf-1001 reads 1 after this postpone.
        assertEquals(1, left("hf-1001"))
        val job = Recorder(HomefixingHistoryDetailContract.View::class.java)
        HomefixingHistoryDetailPresenter(repository).apply { attachView(job.view); fetchData(unit, "hf-1001") }
        // The detail's appointmentDate is parsed with the ISO pattern without a zone and must
        // report the 10:00 sent in the calendar's format.
        assertEquals("10:00", (job.args("bindData")[0] as HistoryDetail).appointmentDate.toDate("yyyy-MM-dd'T'HH:mm:ss").reportTime())
        val history = Recorder(HomefixingHistoryContract.View::class.java)
        HomefixingHistoryPresenter(repository).apply { attachView(history.view); fetchData(unit) }
        @Suppress("UNCHECKED_CAST") val tabs = history.args("bindData")[0] as List<HistoryList>
        // My jobs parses the same appointment into _dateTimeStart, which must equal 10:00 UTC.
        assertEquals(DateTime("2030-05-21T10:00:00.000Z").toDate(), tabs[0].schedules.single { it.homeFixingId == "hf-1001" }._dateTimeStart)
        // None left: the backend's HF_4093 asks whether to cancel instead (yes / no).
        jobs.postpone(unit, "hf-1002", time)
        // With no postpones left the second flag turns true and the message becomes the limit
        // text.
        assertEquals(listOf(false, true, string(R.string.postpone_appointment), string(R.string.postpone_job_limited)), detail.args("launchAlertDialog").take(4))
        // From the sixth argument on, the dialog carries the yes and no labels, the postpone
        // marker and true.
        assertEquals(listOf(string(R.string.yes), string(R.string.no), "postpone", true), detail.args("launchAlertDialog").drop(5))
        // A worksheet says how many postpones it has left.
        jobs.postponeWorksheet(unit, "hf-1005", "ws-1", time)
        // Argument 4 is the worksheet's remaining count formatted into info_count_postpone: 1
        // after the first postpone of ws-1.
        assertEquals(String.format(string(R.string.info_count_postpone), 1), detail.args("launchAlertDialog")[4])
        jobs.postponeWorksheet(unit, "hf-1005", "ws-1", time)
        // After the second postpone the message switches to limited_postpone instead of a
        // formatted count.
        assertEquals(string(R.string.limited_postpone), detail.args("launchAlertDialog")[4])
    }

    /** A December appointment may be postponed up to a month later, into January of the next year; the dialog outlives a turn of the device. */
    @Test
    fun aDecemberAppointmentIsPostponedIntoJanuary() {
        val screen = screenShows(HomefixingHistoryDetailActivity::class.java, {
            putExtra("UNIT_ID", unit).putExtra("TASK_ID", "hf-1001").putExtra("WORKSHEET_ID", "").putExtra("MENU", DynamicMenu("HOME_FIXING", "Home fixing"))
        })
        // 20 December of the current year Y, so a limit one month later must roll over into year
        // Y+1.
        val december = Calendar.getInstance().apply { set(get(Calendar.YEAR), Calendar.DECEMBER, 20) }
        screen.launchAppointmentDialog(december)
        // The appointment dialog is added asynchronously under this tag, so the test waits for it
        // before reading maxDate.
        waitUntil { screen.supportFragmentManager.findFragmentByTag("HomeFixing_APPOINTMENT") != null }
        val maxDate = (screen.supportFragmentManager.findFragmentByTag("HomeFixing_APPOINTMENT") as AppointmentFragmentDialog).maxDate!!
        // For 20 December of Y the expected maxDate is 20 January of Y+1, which checks that the
        // year turns and not only the month.
        assertEquals(listOf(december.get(Calendar.YEAR) + 1, Calendar.JANUARY, 20), listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH).map { maxDate.get(it) })
        // Turning the device rebuilds the screen with the dialog still shown.
        screen.recreate()
        // Getting to isDestroyed without an exception is the check that recreating the screen with
        // the dialog shown succeeds.
        waitUntil { screen.isDestroyed }
    }

    @Test
    fun acceptAndCancel() {
        jobs.accept(unit, "hf-1001")
        // hf-1001 cannot be accepted, so the latest call on the view is showError.
        assertEquals("showError", detail.names().last())
        jobs.accept(unit, "hf-1003")
        // Accepting hf-1003 leads to its questionnaire, and the stored status confirms the change.
        assertEquals("bindQuestionnaire", detail.names().last())
        assertEquals("WAITING_SURVEY", status("hf-1003"))
        jobs.cancle(unit, "hf-1001", "No longer needed")
        // A successful cancel ends with backToMain(true).
        assertEquals("backToMain" to listOf<Any?>(true), detail.calls.last())
        assertEquals("CANCELED", status("hf-1001"))
        // A job waiting for payment still offers Cancel; one waiting for its survey does not, and is refused.
        jobs.cancle(unit, "hf-1004", "Too dear")
        assertEquals("CANCELED", status("hf-1004"))
        // hf-1003, now waiting for its survey, cannot be canceled.
        jobs.cancle(unit, "hf-1003", "Too late")
        assertEquals("showError", detail.names().last())
        // Worksheets have their own accept route, and status reads the worksheet path.
        jobs.acceptWorksheet(unit, "hf-1005", "ws-3")
        assertEquals("WAITING_SURVEY", status("hf-1005/worksheets/ws-3"))
    }

    @Test
    fun declineOfAFixedWorksheet() {
        // Declining a fixed worksheet asks for the repair again, with what the form says.
        val form = Recorder(HomefixingDetailContract.View::class.java, mapOf("getDetail" to "Still broken", "getFixingID" to "hf-1005"))
        // ws-1 is replaced by a copy of ws-3 with status FIXED, so the decline applies to a fixed
        // worksheet.
        server.put("me/units/$unit/homefixing/histories/hf-1005/worksheets/ws-1", server.get("me/units/$unit/homefixing/histories/hf-1005/worksheets/ws-3").also {
            it.asJsonObject["result"].asJsonObject.addProperty("status", "FIXED") })
        HomefixingDetailPresenter(repository).apply {
            attachView(form.view)
            // Job hf-1005 and worksheet ws-1 are the ids the decline route is filled with.
            init(unit, "", listOf(), HomefixingRequest(), "hf-1005", "ws-1", MenuTask())
            setDecline(listOf())
        }
        // Success is reported with an empty string.
        assertEquals("showSuccess" to listOf<Any?>(""), form.calls.last())
        // The decline body carries the detail the View supplied.
        assertEquals("Still broken", server.requests("POST", "me/units/{u}/homefixing/histories/{h}/worksheets/{w}/decline")[0].json().asJsonObject["detail"].asString)
    }

    @Test
    fun quotationOfAJobWaitingForPayment() {
        val view = Recorder(HomefixingHistoryDetailContract.View::class.java)
        HomefixingHistoryDetailPresenter(repository).apply { attachView(view.view); quotationDetail(unit, "hf-1004") }
        // 5350.0 is the total the server holds for hf-1004, compared with no tolerance.
        assertEquals(5350.0, (view.args("bindQuotation")[0] as QuotationResponse).totalPrice, 0.0)
        val quotation = Recorder(QuotationContract.View::class.java)
        QuotationPresenter(repository).apply {
            attachView(quotation.view)
            getQuotation(unit, "hf-1004")
            // The view is handed the quotation PDF's URL.
            assertEquals("http://127.0.0.1:18089/files/quotation-hf-1004.pdf", quotation.args("bindData")[0])
            getQuotation(unit, "hf-1001")
            // hf-1001 is not waiting for payment, so asking for its quotation ends in showError.
            assertEquals("showError", quotation.names().last())
        }
        // Nothing here pays: the job stays waiting for payment until the backend says otherwise.
        assertEquals("WAITING_PAYMENT", status("hf-1004"))
    }

    @Test
    fun theQuestionnaireScoresGoToTheJobOrItsWorksheet() {
        val view = Recorder(HomefixingQuestionnaireContract.View::class.java)
        // An empty worksheet id makes the questionnaire the job's own.
        val presenter = HomefixingQuestionnairePresenter(repository).apply { attachView(view.view); fetchData(unit, "hf-1006", "") }
        val q = view.args("bindData")[0] as Questionnaire
        // Builds one answer for each item: SCORE items get the given score, every other type gets
        // 0, and each has an empty remark.
        fun answers(score: Int) = QuestionnaireRequest(q.worksheetId, q.questionnaireItem.map {
            QuestionnaireItemRequest(it.questionnaireId, it.questionnaireText, it.type, it.maxScore, if (it.type == "SCORE") score else 0, "")
        })
        // A score of 0 on every SCORE item is refused.
        presenter.setQuestionnaire(unit, "hf-1006", "", answers(0))
        assertEquals("showError", view.names().last())
        // A score of 4 is accepted, and the job becomes COMPLETED.
        presenter.setQuestionnaire(unit, "hf-1006", "", answers(4))
        assertEquals("bindResult", view.names().last())
        assertEquals("COMPLETED", status("hf-1006"))
        // A worksheet id sends the answers to the worksheet route, where exactly one POST is
        // recorded.
        presenter.setQuestionnaire(unit, "hf-1005", "ws-2", answers(5))
        assertEquals(1, server.requests("POST", "me/units/{u}/homefixing/histories/{h}/worksheets/{w}/questionnaire").size)
    }

    /** The questionnaire screen shows every question; a score is a tap on its button, and a job scored in full is sent. */
    @Test
    @Config(qualifiers = "w360dp-h960dp")
    fun theQuestionnaireScreenTakesAScoreForEachQuestion() {
        // Waits for all three questions, the free-text one included, before anything is tapped.
        val screen = screenShows(HomefixingQuestionnaireActivity::class.java, {
            putExtra("UNIT_ID", unit).putExtra("JOB_ID", "hf-1006").putExtra("WORKSHEET_ID", "").putExtra("MENU", DynamicMenu("HOME_FIXING", "Home fixing"))
        }, "How satisfied are you with the repair?", "How polite was the technician?", "Anything else?")
        val sent = "me/units/{u}/homefixing/histories/{h}/questionnaire"
        // Submitting before any score is given must send nothing.
        screen.findViewById<View>(R.id.buttonSubmit).performClick()
        assertTrue(server.requests("POST", sent).isEmpty())

        val list = screen.findViewById<RecyclerView>(R.id.list)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // Only rows whose score layout is shown count as score questions; the remaining row takes
        // the remark.
        val scored = rows.filter { it.findViewById<View>(R.id.layScore)?.isShown == true }
        assertEquals(2, scored.size)
        // A finger reaches a score button only where it is shown with a size.
        fun tap(button: View) {
            // performClick works even on a hidden or zero-sized view, so the test first checks
            // that a finger could reach the button.
            assertTrue(button.isShown && button.width > 0 && button.height > 0)
            button.performClick()
        }
        tap(scored[0].findViewById(R.id.score5))
        tap(scored[1].findViewById(R.id.score4))
        rows.single { it.findViewById<View>(R.id.layRemark)?.isShown == true }.findViewById<EditText>(R.id.textRemark).setText("Quick and tidy")
        screen.findViewById<View>(R.id.buttonSubmit).performClick()

        val answers = server.requests("POST", sent).single().json().asJsonObject["questionnaireItem"].asJsonArray.map { it.asJsonObject }
        // The answers keep the question order: the tapped 5 and 4, then 1 for the remark row.
        assertEquals(listOf(5, 4, 1), answers.map { it["value"].asInt })
        assertEquals("Quick and tidy", answers[2]["remark"].asString)
        // A fully scored submission completes the job on the server.
        assertEquals("COMPLETED", status("hf-1006"))
    }
}
