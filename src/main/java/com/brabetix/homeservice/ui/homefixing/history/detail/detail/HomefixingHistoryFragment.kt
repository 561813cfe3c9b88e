/*
 * Shows the details of one home-fixing task and lets the user act on it according to its status.
 * The unit and task ids arrive through the arguments bundle, onViewCreated asks the presenter to
 * fetch the task, and the presenter calls back into bindData, bindQuotation, bindResult, bindPDF
 * or showError. bindData stores the HistoryDetail in mHistory and shares it with the host
 * activity, then colours the status bar, relabels or hides the two buttons and fills the text,
 * worksheet list and images. Both button handlers branch on mHistory's status and depend on
 * bindData having run first, because they dereference mHistory with !!. Each handler casts the
 * host to HomefixingHistoryDetailActivity and hands it the dialog, calendar, quotation or entry
 * screen to open.
 */
package com.brabetix.homeservice.ui.homefixing.history.detail.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.HistoryDetail
import com.brabetix.homeservice.model.HomefixingRequest
import com.brabetix.homeservice.model.QuotationResponse
import com.brabetix.homeservice.model.api.homefixing.AvailableTimeSlotRequest
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.homefixing.HomefixingActivity
import com.brabetix.homeservice.ui.homefixing.history.HomefixingHistoryActivity
import com.brabetix.homeservice.ui.homefixing.history.detail.HomefixingHistoryDetailActivity
import com.brabetix.homeservice.ui.homefixing.history.detail.worksheet.WorkSheetSectionAdapter
import com.brabetix.homeservice.ui.homefixing.history.questionnaire.HomefixingQuestionnaireActivity
import com.brabetix.homeservice.ui.pdf.PdfActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.reportDateFormat
import com.brabetix.homeservice.util.reportTime
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.toDate
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import java.util.Calendar
import org.koin.androidx.scope.currentScope
import com.brabetix.homeservice.util.toCalendar

/**
 * View side of the history-detail contract: the presenter drives the screen only through the
 * overridden bind and show methods below.
 */
class HomefixingHistoryFragment(): BaseV2Fragment<HomefixingHistoryDetailContract.View, HomefixingHistoryDetailContract.Presenter>(), HomefixingHistoryDetailContract.View {

    companion object {
        /**
         * Bundle keys that newInstance writes and onCreate reads back.
         */
        val UNIT_ID = "UNIT_ID"
        val TASK_ID = "TASK_ID"
        /**
         * Use this factory to create the fragment, since onCreate expects both ids to be in the
         * arguments.
         */
        fun newInstance(unitId: String, taskId: String): HomefixingHistoryFragment {
            val fragment = HomefixingHistoryFragment()
            val args = Bundle()
            args.putString(UNIT_ID, unitId)
            args.putString(TASK_ID, taskId)
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Resolved lazily from the Koin scope, so the presenter is first created by the fetchData call
     * in onViewCreated.
     */
    override val mPresenter: HomefixingHistoryDetailContract.Presenter by currentScope.inject()
    /**
     * Kept on the fragment instance rather than the view, so it survives view recreation and is
     * cleared again in onViewCreated.
     */
    val mAdapter: SectionedRecyclerViewAdapter = SectionedRecyclerViewAdapter()
    var mUnitId: String = ""
    var mTaskId: String = ""
    /**
     * Stays null until the presenter calls bindData; the click handlers and bindData itself
     * dereference it with !!.
     */
    var mHistory: HistoryDetail? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing TASK_ID throws here, while a missing UNIT_ID becomes the text "null" because
        // toString on a null String? returns that text.
        mTaskId = arguments?.getString(TASK_ID)!!
        mUnitId = arguments?.getString(UNIT_ID).toString()
    }

    /**
     * Reuses the detail activity's layout; attachToRoot is false because the fragment manager
     * attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.activity_homefixing_history_detail,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the fetch; the result comes back later through bindData or showError, and
        // showLoading/hideLoading need the view that exists by now.
        mPresenter.fetchData(mUnitId, mTaskId)

        // The branches are checked in order, WAITING_SURVEY, FIXED, WAITING_PAYMENT/COMPLETED,
        // WAITING/WAITING_ESTIMATE, and anything else falls to the appointment dialog built from
        // the parsed _appointmentDate.
        requireView().findViewById<AppCompatButton>(R.id.buttonPostpone).setOnClickListener {
            if (mHistory!!.status.equals("WAITING_SURVEY", true)) {
                HomefixingQuestionnaireActivity.start(requireActivity(),mUnitId,mTaskId,"",(activity as HomefixingHistoryDetailActivity).mMenu!!)
            } else if (mHistory!!.status.equals("FIXED", true)) {
                (activity as HomefixingHistoryDetailActivity).launchAlertDialog(false, true,getString(R.string.accept_Task), getString(R.string.accept_info_dialog), "", getString(R.string.confirm), getString(R.string.cancel), "confirm_task", true)
            } else if (mHistory!!.status.equals("WAITING_PAYMENT", true) ||
                    mHistory!!.status.equals("COMPLETED", true) ) {
                // No screen opens here; the presenter answers through bindQuotation, which
                // forwards the quotation to the host activity.
                mPresenter.quotationDetail(mUnitId,mTaskId)
            } else if (mHistory!!.status.equals("WAITING",true) ||
                mHistory!!.status.equals("WAITING_ESTIMATE",true)) {
                // An inspected task only gets an informational dialog with a single OK button, and
                // a postpone limit of zero or below gets the yes/no limit dialog; only otherwise
                // is the calendar opened.
                if (mHistory!!.isInspected) {
                    (activity as HomefixingHistoryDetailActivity).launchAlertDialog(false, false, getString(R.string.postpone_appointment), getString(R.string.cannot_postpone_cause_inspected), "",  getString(R.string.ok), "", "postpone", false)
                } else if (mHistory!!.postponeLimitLeft <= 0) {
                    (activity as HomefixingHistoryDetailActivity).launchAlertDialog(false, true, getString(R.string.postpone_appointment), getString(R.string.postpone_job_limited), getString(R.string.limited_postpone),  getString(R.string.yes), getString(R.string.no), "postpone", false)
                } else {
                    //get available date
                    val mAppointDate = if (mHistory!!.appointmentDate != null && mHistory!!.appointmentDate!!.length > 0) mHistory!!.appointmentDate!!.toDate().reportDateFormat() else ""
                    // Arguments in order: history task id, sub-task id, today's date, this
                    // fragment's task id, owner type, unit id, and the current appointment date,
                    // which is empty when the history has none or an empty one.
                    val request = AvailableTimeSlotRequest(
                        mHistory!!.taskId,
                        mHistory!!.subTaskId,
                        Calendar.getInstance().time.reportDateFormat(),
                        mTaskId,
                        mHistory!!.ownerType,
                        mUnitId,
                        mAppointDate
                    )
                    (activity as HomefixingHistoryDetailActivity).launchCalendar(request)
                }
            } else {
                (activity as HomefixingHistoryDetailActivity).launchAppointmentDialog(mHistory!!._appointmentDate!!.toCalendar())
            }
        }

        // For FIXED this button carries the repair label set in bindData and reopens the entry
        // screen prefilled from the history; for every other status it opens the cancellation
        // dialog with a reason field, tagged "cancle".
        requireView().findViewById<AppCompatButton>(R.id.buttonCancel).setOnClickListener {
            if (mHistory!!.status.equals("FIXED", true)) {
                // appointmentDate fills two slots and the images are copied into a new mutable
                // list; the other fields are blanks and 0.
                val request = HomefixingRequest("",
                    mHistory!!.taskId,
                    mHistory!!.subTaskId,
                    mHistory!!.detail,
                    mHistory!!.images.toMutableList(),
                    mHistory!!.appointmentDate,
                    mHistory!!.appointmentDate,
                    "",
                    "",
                    "",
                    "",
                    "",
                    0,
                    mHistory!!.contactName,
                    "", ""
                )
                (activity as HomefixingHistoryDetailActivity).launchEnterDetail(mHistory!!.homeFixingId,"", request)
            } else {
                (activity as HomefixingHistoryDetailActivity).launchAlertDialog(true, true,getString(R.string.cancel_appointment), getString(R.string.enter_reason_cancle), "", getString(R.string.ok), getString(R.string.cancel), "cancle", true)
            }
        }
        // The list shows the worksheet section that bindData adds.
        val mList = requireView().findViewById<RecyclerView>(R.id.list)
        mList.setHasFixedSize(true)
        mList.layoutManager = LinearLayoutManager(mList.context)
        mList.adapter = mAdapter
        // Clears sections left on the reused adapter from an earlier view of this same fragment
        // instance, so worksheets are not listed twice.
        mAdapter.removeAllSections()
    }

    /**
     * true returns to the history list for this unit; false goes on to the questionnaire for this
     * task, the same screen the WAITING_SURVEY button opens.
     */
    override fun bindResult(backToMain: Boolean) {
        if (backToMain) HomefixingHistoryActivity.start(requireActivity(),mUnitId,(activity as HomefixingHistoryDetailActivity).mMenu!!) else {
            HomefixingQuestionnaireActivity.start(requireActivity(),mUnitId,mTaskId,"",(activity as HomefixingHistoryDetailActivity).mMenu!!)
        }
    }

    /**
     * Reply to the quotationDetail call made by the postpone button for WAITING_PAYMENT or
     * COMPLETED tasks.
     */
    override fun bindQuotation(q: QuotationResponse) {
        (activity as HomefixingHistoryDetailActivity).launchQuotation(q)
    }

    /**
     * Uses activity?. so nothing is shown if the fragment is no longer attached when the error
     * arrives.
     */
    override fun showError(message: String) {
        activity?.alertError(message)
    }

    /**
     * The when applies the first matching status only; any other status keeps the layout's default
     * colour and buttons. Later blocks can still hide both buttons (worksheets present, facility
     * property) whatever the status set here.
     */
    override fun bindData(data: HistoryDetail) {
        mHistory = data
        (activity as HomefixingHistoryDetailActivity).mHistoryFixing = mHistory
        when {
            mHistory?.status.equals("WAITING",true) -> {
                requireView().findViewById<LinearLayout>(R.id.layTaskStatus).setBackgroundResource(R.color.color_homefixing_inprogress)
            }
            mHistory?.status.equals("WAITING_ESTIMATE", true) -> {
                requireView().findViewById<LinearLayout>(R.id.layTaskStatus).setBackgroundResource(R.color.color_homefixing_inprogress)
            }
            // For in-progress work cancelling is never offered, and postponing is removed only
            // when the owner type is BOS.
            mHistory?.status.equals("INPROGRESS", true) ||
            mHistory?.status.equals("FIXING", true) -> {
                requireView().findViewById<LinearLayout>(R.id.layTaskStatus).setBackgroundResource(R.color.color_homefixing_inprogress)
                if (mHistory!!.ownerType.equals("BOS", true)) {
                    requireView().findViewById<AppCompatButton>(R.id.buttonPostpone).hide()
                }
                requireView().findViewById<AppCompatButton>(R.id.buttonCancel).hide()
            }
            // The relabelled button leads, through the click handler, to quotationDetail and then
            // bindQuotation.
            mHistory?.status.equals("WAITING_PAYMENT", true) -> {
                requireView().findViewById<LinearLayout>(R.id.layTaskStatus).setBackgroundResource(R.color.color_homefixing_waiting_process)
                requireView().findViewById<AppCompatButton>(R.id.buttonPostpone).setText(getString(R.string.pay_homfixing))
            }
            mHistory?.status.equals("COMPLETED", true) -> {
                requireView().findViewById<LinearLayout>(R.id.layTaskStatus).setBackgroundResource(R.color.color_homefixing_done)
                requireView().findViewById<AppCompatButton>(R.id.buttonPostpone).hide()
                requireView().findViewById<AppCompatButton>(R.id.buttonCancel).hide()
            }
            mHistory?.status.equals("CANCELED", true) -> {
                requireView().findViewById<LinearLayout>(R.id.layTaskStatus).setBackgroundResource(R.color.color_homefixing_reject)
                requireView().findViewById<AppCompatButton>(R.id.buttonPostpone).hide()
                requireView().findViewById<AppCompatButton>(R.id.buttonCancel).hide()
            }
            mHistory?.status.equals("DISAPPROVED", true) -> {
                requireView().findViewById<LinearLayout>(R.id.layTaskStatus).setBackgroundResource(R.color.color_homefixing_reject)
                requireView().findViewById<AppCompatButton>(R.id.buttonPostpone).hide()
                requireView().findViewById<AppCompatButton>(R.id.buttonCancel).hide()
            }
            // Both labels match the FIXED branches of the click handlers: accept opens the
            // confirm_task dialog and repair opens the prefilled entry screen.
            mHistory?.status.equals("FIXED", true) -> {
                requireView().findViewById<LinearLayout>(R.id.layTaskStatus).setBackgroundResource(R.color.color_homefixing_waiting_process)
                requireView().findViewById<AppCompatButton>(R.id.buttonPostpone).setText(getString(R.string.accept_work))
                requireView().findViewById<AppCompatButton>(R.id.buttonCancel).setText(getString(R.string.repair_appointment))
            }
            // The evaluation label matches the WAITING_SURVEY click branch, which opens the
            // questionnaire.
            mHistory?.status.equals("WAITING_SURVEY", true) -> {
                requireView().findViewById<LinearLayout>(R.id.layTaskStatus).setBackgroundResource(R.color.color_homefixing_done)
                requireView().findViewById<AppCompatButton>(R.id.buttonPostpone).setText(getString(R.string.evaluation))
                requireView().findViewById<AppCompatButton>(R.id.buttonCancel).hide()
            }
            mHistory?.status.equals("PAID", true) -> {
                requireView().findViewById<LinearLayout>(R.id.layTaskStatus).setBackgroundResource(R.color.color_homefixing_inprogress)
                requireView().findViewById<AppCompatButton>(R.id.buttonPostpone).hide()
                requireView().findViewById<AppCompatButton>(R.id.buttonCancel).hide()
            }
        }

        // Counts worksheets in a closed status against the total; for example 5 worksheets with 2
        // COMPLETED, 1 CANCELED_F5 and 2 FIXING give a title ending in "(3/5)".
        if (!mHistory?.worksheets.isNullOrEmpty()) {
            //closed/total
            val close: Int =
                mHistory?.worksheets!!.filter { it.status.equals("COMPLETED", true)
                        || it.status.equals("CANCELED", true)
                        || it.status.equals("CANCELED_F5", true)
                        || it.status.equals("COMPLETED_F9", true)
                        || it.status.equals("DISAPPROVED", true)
                        || it.status.equals("WAITING_SURVEY", true)
                }.size
            requireView().findViewById<TextView>(R.id.textTitleWorkSheet).text = getString(R.string.worksheet_item) + " (${close}/${mHistory?.worksheets!!.size})"
            requireView().findViewById<LinearLayout>(R.id.layWorkSheet).visibility = View.VISIBLE
            // Tapping a worksheet opens a new detail activity for that item, passing the current
            // history and null along with the same ids and menu.
            val worksheet = WorkSheetSectionAdapter("", mHistory?.worksheets!!) {
                HomefixingHistoryDetailActivity.start(requireActivity(),
                        mUnitId,
                        mTaskId,
                        it,
                        mHistory,
                        null,
                        (activity as HomefixingHistoryDetailActivity).mMenu!!)
            }
            // A new section is added on each bindData call; only the clear in onViewCreated
            // removes old ones.
            mAdapter.addSection(worksheet)
            mAdapter.notifyDataSetChanged()
            // With worksheets listed, the task-level actions are hidden, overriding any status
            // branch above.
            requireView().findViewById<AppCompatButton>(R.id.buttonPostpone).hide()
            requireView().findViewById<AppCompatButton>(R.id.buttonCancel).hide()
        } else {
            requireView().findViewById<LinearLayout>(R.id.layWorkSheet).visibility = View.GONE
        }

        // For facility properties the location fields replace the house and appointment rows, and
        // both action buttons are hidden regardless of status or worksheets.
        if (mHistory!!.propertyType == HomefixingActivity.TYPE_FACILITY) {
            requireView().findViewById<LinearLayout>(R.id.building_layout).show()
            requireView().findViewById<LinearLayout>(R.id.floor_layout).show()
            requireView().findViewById<LinearLayout>(R.id.zone_layout).show()
            requireView().findViewById<LinearLayout>(R.id.area_layout).show()

            requireView().findViewById<TextView>(R.id.textBuilding).text = " ${mHistory?.building ?: ""}"
            requireView().findViewById<TextView>(R.id.textFloor).text = " ${mHistory?.floor ?: ""}"
            requireView().findViewById<TextView>(R.id.textZone).text = " ${mHistory?.zone ?: ""}"
            requireView().findViewById<TextView>(R.id.textArea).text = " ${mHistory?.location ?: ""}"

            requireView().findViewById<LinearLayout>(R.id.houseLay).hide()
            requireView().findViewById<LinearLayout>(R.id.layAppointment).hide()
            requireView().findViewById<AppCompatButton>(R.id.buttonPostpone).hide()
            requireView().findViewById<AppCompatButton>(R.id.buttonCancel).hide()
        } else {
            // Only the title text changes for BOS owners; the address and appointment are filled
            // for every non-facility task.
            if (mHistory!!.ownerType.equals("BOS", true)) {
                requireView().findViewById<AppCompatTextView>(R.id.textAcceptByTitle).text = getString(R.string.appointment_date)
            }
            requireView().findViewById<TextView>(R.id.textNumber).text = " ${mHistory?.address ?: ""}"
            // The date part uses toDate's default parsing and the time part uses an explicit
            // ISO-like pattern; a null date (via !!) or any parse failure leaves the text empty.
            requireView().findViewById<TextView>(R.id.textAppointment).text =
                    try { " ${mHistory?.appointmentDate!!.toDate().report()} ${getString(R.string.text_at)} ${mHistory?.appointmentDate!!.toDate("yyyy-MM-dd'T'HH:mm:ss").reportTime()}" } catch (e: Exception) {""}
        }

        // Each value gets a leading space, so a null field shows as a single space.
        requireView().findViewById<TextView>(R.id.textTask).text = " ${mHistory?.taskName ?: ""}"
        requireView().findViewById<TextView>(R.id.textStatus).text = " ${mHistory?.statusDisplay ?: ""}"
        requireView().findViewById<AppCompatTextView>(R.id.textName).text = " ${mHistory?.contactName ?: ""}"
        requireView().findViewById<TextView>(R.id.textProject).text = " ${mHistory?.projectName ?: ""}"
        requireView().findViewById<TextView>(R.id.textDetail).text = " ${mHistory?.detail ?: ""}"
        // Same pattern as the appointment text, with the "time" string between date and time; any
        // failure leaves the field empty.
        requireView().findViewById<TextView>(R.id.textUpdateDate).text = try { " ${mHistory?.updatedAt!!.toDate().report()} ${getString(R.string.time)} ${mHistory?.updatedAt!!.toDate("yyyy-MM-dd'T'HH:mm:ss").reportTime()}" } catch (e: Exception) {""}
        requireView().findViewById<TextView>(R.id.textCreateDate).text = try {" ${mHistory?.createdAt!!.toDate().report()} ${getString(R.string.time)} ${mHistory?.createdAt!!.toDate("yyyy-MM-dd'T'HH:mm:ss").reportTime()}"} catch (e: Exception) {""}
        // rejectReason and solution must be non-null because of !!; their rows are only shown here
        // and never hidden, so an empty value leaves the layout's default visibility.
        if (mHistory?.rejectReason!!.length > 0) {
            requireView().findViewById<LinearLayout>(R.id.layReason).show()
            requireView().findViewById<TextView>(R.id.textReason).text = " ${mHistory?.rejectReason ?: "-"}"
        }
        if (mHistory?.solution!!.length > 0) {
            requireView().findViewById<LinearLayout>(R.id.laySolution).show()
            requireView().findViewById<TextView>(R.id.textSolution).text = " ${mHistory?.solution ?: "-"}"
        }
        // At most four images are shown; entries past index 3 match no branch and are skipped.
        mHistory?.images?.withIndex()?.forEach { (index, url) ->
            when (index) {
                // A single image is drawn at its natural height without cropping, while the first
                // of several is centre-cropped to the fixed card size.
                0 -> {
                    requireView().findViewById<CardView>(R.id.img_card1).visibility = View.VISIBLE
                    if (mHistory!!.images!!.size > 1) {
                        Glide.with(this).load(url.toString()).centerCrop().into(
                            requireView().findViewById<ImageView>(
                                R.id.img_mailbox1
                            )
                        )
                    }else{
                        requireView().findViewById<ImageView>(R.id.img_mailbox1)
                            .layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        Glide.with(this).load(url.toString()).into(
                            requireView().findViewById<ImageView>(
                                R.id.img_mailbox1
                            )
                        )
                    }

                }
                1 -> {
                    requireView().findViewById<CardView>(R.id.img_card2).visibility = View.VISIBLE
                    Glide.with(this).load(url.toString()).centerCrop().into(
                        requireView().findViewById<ImageView>(
                            R.id.img_mailbox2
                        )
                    )
                }
                // card4 is made INVISIBLE rather than GONE so it keeps its space; with exactly
                // three images cards 1 to 3 show and the fourth slot stays empty, and a fourth
                // image makes it visible again.
                2 -> {
                    requireView().findViewById<CardView>(R.id.img_card3).visibility = View.VISIBLE
                    requireView().findViewById<CardView>(R.id.img_card4).visibility = View.INVISIBLE
                    Glide.with(this).load(url.toString()).centerCrop().into(
                        requireView().findViewById<ImageView>(
                            R.id.img_mailbox3
                        )
                    )
                }
                3 -> {
                    requireView().findViewById<CardView>(R.id.img_card4).visibility = View.VISIBLE
                    Glide.with(this).load(url.toString()).centerCrop().into(
                        requireView().findViewById<ImageView>(
                            R.id.img_mailbox4
                        )
                    )
                }
            }
        }
    }

    /**
     * requireView throws if the presenter calls this after the view is destroyed; the same applies
     * to hideLoading.
     */
    override fun showLoading() {
        requireView().findViewById<View>(R.id.progressBar).show()
    }

    override fun hideLoading() {
        requireView().findViewById<View>(R.id.progressBar).hide()
    }

    /**
     * Opens the PDF screen with the document string from the presenter and an empty second
     * argument.
     */
    override fun bindPDF(doc: String) {
        PdfActivity.start(requireActivity(), doc,"")
    }
}
