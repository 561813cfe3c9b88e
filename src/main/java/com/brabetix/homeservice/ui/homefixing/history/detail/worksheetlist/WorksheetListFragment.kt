/*
 * Shows one worksheet of a home-fixing job inside HomefixingHistoryDetailActivity, reusing that
 * screen's layout with its status and image cards hidden. newInstance puts the identifiers and the
 * parcelable history detail into the argument bundle, and onCreate reads them back. onViewCreated
 * then asks the presenter for the worksheet and wires the buttons. The presenter answers through
 * the View callbacks: bindData stores the WorksheetDetail, colours and relabels the status card
 * and fills the work-item list, while bindPDF, bindQuotation and bindResult move to other screens.
 * Both main buttons branch on the stored status to match the labels bindData gave them, and each
 * branch casts the host activity, so the fragment must be hosted by
 * HomefixingHistoryDetailActivity.
 */
package com.brabetix.homeservice.ui.homefixing.history.detail.worksheetlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.HistoryDetail
import com.brabetix.homeservice.model.HomefixingRequest
import com.brabetix.homeservice.model.QuotationResponse
import com.brabetix.homeservice.model.WorksheetDetail
import com.brabetix.homeservice.model.WorksheetItems
import com.brabetix.homeservice.model.api.homefixing.DocumentRequest
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.homefixing.history.HomefixingHistoryActivity
import com.brabetix.homeservice.ui.homefixing.history.detail.HomefixingHistoryDetailActivity
import com.brabetix.homeservice.ui.homefixing.history.questionnaire.HomefixingQuestionnaireActivity
import com.brabetix.homeservice.ui.pdf.PdfActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.reportDMYShot
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.toCalendar

import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

import org.koin.androidx.scope.currentScope

class WorksheetListFragment : BaseV2Fragment<WorksheetListContract.View, WorksheetListContract.Presenter>(), WorksheetListContract.View {

    companion object {

        /**
         * Stores the inputs under fixed keys that onCreate reads back with the same strings;
         * detail may be null and is stored as null.
         */
        fun newInstance(
            unitId: String,
            fixingID: String,
            worksheetId: String,
            detail: HistoryDetail?
        ): WorksheetListFragment {
            val fragment = WorksheetListFragment()
            val bundle = Bundle()
            bundle.putString("UNIT_ID", unitId)
            bundle.putString("FIXING_ID", fixingID)
            bundle.putString("WORKSHEET_ID", worksheetId)
            bundle.putParcelable("HISTORY_DETAIL", detail)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The three identifiers come from the arguments in onCreate and are passed unchanged to every
     * presenter call and screen launch below.
     */
    var mUnitId: String = "";
    var mFixingID: String = "";
    var mWorksheetID: String = "";
    var mHistoryFixing: HistoryDetail? = null
    /**
     * Stays null until bindData runs; the click handlers dereference it with !!, so a tap before
     * the first bindData throws.
     */
    var mHistoryWorksheet: WorksheetDetail? = null

    /**
     * Resolved lazily from the Koin scope bound to this fragment, so the presenter lives as long
     * as that scope.
     */
    override val mPresenter: WorksheetListContract.Presenter by currentScope.inject()

    /**
     * Created once per fragment instance, so it can outlive a view; bindData adds the work-item
     * section to it.
     */
    val mAdapter = SectionedRecyclerViewAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FIXING_ID must be in the arguments: the !! throws a NullPointerException when the bundle
        // or key is missing.
        mFixingID = arguments?.getString("FIXING_ID")!!
        mUnitId = arguments?.getString("UNIT_ID").toString()
        mWorksheetID = arguments?.getString("WORKSHEET_ID").toString()

        // May stay null. The FIXED branch of the cancel button dereferences it with !!, and the
        // item click passes it on unchanged.
        mHistoryFixing = arguments?.getParcelable("HISTORY_DETAIL")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // All view ids looked up below belong to this detail layout, which the fragment shares
        // with the host screen's own content.
        return inflater.inflate(R.layout.activity_homefixing_history_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hides the cards the layout shows for a whole job; bindData later reveals the worksheet
        // status card instead.
        requireView().findViewById<CardView>(R.id.cardStatus).hide()
        requireView().findViewById<CardView>(R.id.cardImageDetail).hide()

        // Results come back asynchronously through bindData, showError and the loading callbacks,
        // not as a return value.
        mPresenter.fetchData(mUnitId, mFixingID, mWorksheetID)

        requireView().findViewById<RecyclerView>(R.id.list).run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            // Because mAdapter is a field, clearing it here stops a recreated view from showing
            // sections added for an earlier view.
            mAdapter.removeAllSections()
        }

        // The button's role follows the status. WAITING_SURVEY fetches the F1 document and FIXED
        // asks to confirm the task. The finished statuses open their document, and any other
        // status goes through postpone handling.
        requireView().findViewById<AppCompatButton>(R.id.buttonPostpone).setOnClickListener {
            if (mHistoryWorksheet!!.status.equals("WAITING_SURVEY", ignoreCase = true)) {
                mPresenter.getDocument(mUnitId, mFixingID, mWorksheetID, DocumentRequest("F1"))
            } else if (mHistoryWorksheet!!.status.equals("FIXED", ignoreCase = true)) {
                (activity as HomefixingHistoryDetailActivity).launchAlertDialog(
                    false,
                    true,
                    getString(R.string.accept_Task),
                    getString(R.string.accept_info_dialog),
                    "",
                    getString(R.string.confirm),
                    getString(R.string.cancel),
                    "confirm_task",
                    true
                )
            } else if (mHistoryWorksheet!!.status.equals("COMPLETED", ignoreCase = true)
                || mHistoryWorksheet!!.status.equals("CANCELED_F5", ignoreCase = true)
                || mHistoryWorksheet!!.status.equals("COMPLETED_F9", ignoreCase = true)
            ) {
                // The document code follows the status: COMPLETED_F9 requests "F9", CANCELED_F5
                // requests "F5" and plain COMPLETED requests "F1". The PDF then arrives through
                // bindPDF.
                if (mHistoryWorksheet!!.status.equals("COMPLETED_F9", ignoreCase = true)) {
                    mPresenter.getDocument(mUnitId, mFixingID, mWorksheetID, DocumentRequest("F9"))
                } else if (mHistoryWorksheet!!.status.equals("CANCELED_F5", ignoreCase = true)) {
                    mPresenter.getDocument(mUnitId, mFixingID, mWorksheetID, DocumentRequest("F5"))
                } else {
                    mPresenter.getDocument(mUnitId, mFixingID, mWorksheetID, DocumentRequest("F1"))
                }
            } else {
                // A postpone already awaiting approval only shows an info dialog; no new request
                // is opened. This comparison is case-sensitive, unlike the status checks.
                if (mHistoryWorksheet!!.postponeStatus.equals("WAITING")) {
                    var postponeInfo: String = getString(R.string.limited_postpone)
                    // Example: with postponeLimitLeft 2 the message is info_count_postpone
                    // formatted with 2. At 0 or below, the generic limited_postpone text is kept.
                    if (mHistoryWorksheet!!.postponeLimitLeft > 0) {
                        val countNumber: String = getString(R.string.info_count_postpone)
                        postponeInfo =
                            String.format(countNumber, mHistoryWorksheet!!.postponeLimitLeft)
                    }
                    (activity as HomefixingHistoryDetailActivity).launchAlertDialog(
                        false,
                        false,
                        getString(R.string.postpone_fixing),
                        getString(R.string.postpone_info),
                        postponeInfo,
                        getString(R.string.ok),
                        "",
                        "postpone",
                        false
                    )
                } else {
                    // With no postpones left, a limit dialog is shown whose body differs for
                    // WS_INPROGRESS. With any left (for example 1), the appointment picker opens
                    // at the current repair date, which must be non-null.
                    if (mHistoryWorksheet!!.postponeLimitLeft <= 0) {
                        if (mHistoryWorksheet!!.status.equals("WS_INPROGRESS", ignoreCase = true)) {
                            if ("plusProd".contains("plus")) {
                                (activity as HomefixingHistoryDetailActivity).launchAlertDialog(
                                    false,
                                    true,
                                    getString(R.string.postpone_fixing),
                                    getString(R.string.onetime_cancle_info),
                                    getString(R.string.limited_postpone),
                                    getString(R.string.tel1685),
                                    getString(R.string.cancel),
                                    "postpone",
                                    false
                                )
                            } else {
                                (activity as HomefixingHistoryDetailActivity).launchAlertDialog(
                                    false,
                                    false,
                                    getString(R.string.postpone_fixing),
                                    getString(R.string.onetime_cancle_info),
                                    getString(R.string.limited_postpone),
                                    getString(R.string.ok),
                                    "",
                                    "",
                                    false
                                )
                            }
                        } else {
                            if ("plusProd".contains("plus")) {
                                (activity as HomefixingHistoryDetailActivity).launchAlertDialog(
                                    false,
                                    true,
                                    getString(R.string.postpone_fixing),
                                    getString(R.string.postpone_limited),
                                    getString(R.string.limited_postpone),
                                    getString(R.string.tel1685),
                                    getString(R.string.cancel),
                                    "postpone",
                                    false
                                )
                            } else {
                                (activity as HomefixingHistoryDetailActivity).launchAlertDialog(
                                    false,
                                    false,
                                    getString(R.string.postpone_fixing),
                                    getString(R.string.postpone_limited),
                                    getString(R.string.limited_postpone),
                                    getString(R.string.ok),
                                    "",
                                    "",
                                    false
                                )
                            }
                        }
                    } else {
                        (activity as HomefixingHistoryDetailActivity).launchAppointmentDialog(
                            mHistoryWorksheet!!._repairAppointmentDate!!.toCalendar()
                        )
                    }
                }
            }
        }

        // WAITING_SURVEY opens the questionnaire, and FIXED starts a new repair request for the
        // same task. Other statuses open a dialog asking for a cancel reason. bindData hides this
        // button for several statuses, so those statuses never reach this handler.
        requireView().findViewById<AppCompatButton>(R.id.buttonCancel).setOnClickListener {
            if (mHistoryWorksheet!!.status.equals("WAITING_SURVEY", ignoreCase = true)) {
                // mMenu on the host activity must be non-null here and in every other launch that
                // forwards it.
                HomefixingQuestionnaireActivity.start(requireActivity(), mUnitId, mFixingID, mWorksheetID, (activity as HomefixingHistoryDetailActivity).mMenu!!)
            } else if (mHistoryWorksheet!!.status.equals("FIXED", ignoreCase = true)) {
                // Only the task id, sub-task id and contact name are copied from the history
                // detail, which must be non-null. Every other field is blank, an empty list or 0.
                val request = HomefixingRequest("", mHistoryFixing!!.taskId, mHistoryFixing!!.subTaskId, "", ArrayList(), "", "", "", "", "", "", "", 0, mHistoryFixing!!.contactName, "", "")
                (activity as HomefixingHistoryDetailActivity).launchEnterDetail(mFixingID, mWorksheetID, request)
            } else {
                (activity as HomefixingHistoryDetailActivity).launchAlertDialog(
                    true,
                    true,
                    getString(R.string.cancel_appointment),
                    getString(R.string.enter_reason_cancle),
                    "",
                    getString(R.string.confirm),
                    getString(R.string.cancel),
                    "cancle",
                    true
                )
            }
        }

        // bindData shows this icon only while a postpone awaits approval; tapping it just explains
        // that state.
        requireView().findViewById<ImageView>(R.id.img_info_postpone).setOnClickListener {
            (activity as HomefixingHistoryDetailActivity).launchAlertDialog(
                false,
                false,
                getString(R.string.postpone_appointment),
                getString(R.string.postpone_waiting_for_approve),
                "",
                getString(R.string.ok),
                "",
                "",
                false
            )
        }
    }

    /**
     * true goes back to the history list for the unit. false opens the questionnaire with an empty
     * worksheet id instead of mWorksheetID.
     */
    override fun bindResult(backToMain: Boolean) {
        if (backToMain) {
            HomefixingHistoryActivity.start(requireActivity(), mUnitId, (activity as HomefixingHistoryDetailActivity).mMenu!!)

        } else {
            HomefixingQuestionnaireActivity.start(requireActivity(), mUnitId, mFixingID, "", (activity as HomefixingHistoryDetailActivity).mMenu!!)
        }
    }

    /**
     * The quotation is handed to the host activity, which shows it.
     */
    override fun bindQuotation(q: QuotationResponse) {
        (activity as HomefixingHistoryDetailActivity).launchQuotation(q)
    }

    /**
     * The safe call means an error arriving after the fragment has left its activity shows
     * nothing.
     */
    override fun showError(message: String) {
        activity?.alertError(message)
    }

    /**
     * Stores the worksheet for the click handlers, then styles the card by status. Colour groups:
     * in-progress covers WAITING, WS_INPROGRESS, WS_WARRANTY_INPROGRESS and FIXING.
     * Waiting-process covers FIXED. Done covers the three finished statuses and WAITING_SURVEY.
     * Reject covers DISAPPROVED and CANCELED. An unmatched status keeps the layout's default
     * colours.
     */
    override fun bindData(data: WorksheetDetail) {
        mHistoryWorksheet = data

        requireView().findViewById<CardView>(R.id.layStatusWorksheet).show()
        // The label is reset first, so statuses without a label of their own fall back to
        // postpone_fixing.
        requireView().findViewById<AppCompatButton>(R.id.buttonPostpone).text = getString(R.string.postpone_fixing)
        if (mHistoryWorksheet!!.status.equals("WAITING", ignoreCase = true)) {
            requireView().findViewById<TextView>(R.id.statusWorksheet).setTextColor(resources.getColor(R.color.color_homefixing_inprogress))
            requireView().findViewById<RelativeLayout>(R.id.layBorder).setBackgroundColor(resources.getColor(R.color.color_homefixing_inprogress))
            requireView().findViewById<RelativeLayout>(R.id.layBG).setBackgroundColor(resources.getColor(R.color.color_homefixing_inprogress))
        } else if (mHistoryWorksheet!!.status.equals("FIXED", ignoreCase = true)) {
            requireView().findViewById<TextView>(R.id.statusWorksheet).setTextColor(resources.getColor(R.color.color_homefixing_waiting_process))
            requireView().findViewById<RelativeLayout>(R.id.layBorder).setBackgroundColor(resources.getColor(R.color.color_homefixing_waiting_process))
            requireView().findViewById<RelativeLayout>(R.id.layBG).setBackgroundColor(resources.getColor(R.color.color_homefixing_waiting_process))
            // These labels match the FIXED branches of the click handlers: the first button
            // confirms the task, and the second starts a new repair request.
            requireView().findViewById<AppCompatButton>(R.id.buttonPostpone).text = getString(R.string.accept_work)
            requireView().findViewById<AppCompatButton>(R.id.buttonCancel).text = getString(R.string.repair_appointment)
        } else if (mHistoryWorksheet!!.status.equals("WS_INPROGRESS", ignoreCase = true)) {
            requireView().findViewById<TextView>(R.id.statusWorksheet).setTextColor(resources.getColor(R.color.color_homefixing_inprogress))
            requireView().findViewById<RelativeLayout>(R.id.layBorder).setBackgroundColor(resources.getColor(R.color.color_homefixing_inprogress))
            requireView().findViewById<RelativeLayout>(R.id.layBG).setBackgroundColor(resources.getColor(R.color.color_homefixing_inprogress))
            // WS_INPROGRESS keeps only the postpone button, which goes through the postpone branch
            // of its handler.
            requireView().findViewById<AppCompatButton>(R.id.buttonCancel).hide()
        } else if (mHistoryWorksheet!!.status.equals("WS_WARRANTY_INPROGRESS", ignoreCase = true)) {
            requireView().findViewById<TextView>(R.id.statusWorksheet).setTextColor(resources.getColor(R.color.color_homefixing_inprogress))
            requireView().findViewById<RelativeLayout>(R.id.layBorder).setBackgroundColor(resources.getColor(R.color.color_homefixing_inprogress))
            requireView().findViewById<RelativeLayout>(R.id.layBG).setBackgroundColor(resources.getColor(R.color.color_homefixing_inprogress))
        }else if (mHistoryWorksheet!!.status.equals("FIXING", ignoreCase = true)) {
            requireView().findViewById<TextView>(R.id.statusWorksheet).setTextColor(resources.getColor(R.color.color_homefixing_inprogress))
            requireView().findViewById<RelativeLayout>(R.id.layBorder).setBackgroundColor(resources.getColor(R.color.color_homefixing_inprogress))
            requireView().findViewById<RelativeLayout>(R.id.layBG).setBackgroundColor(resources.getColor(R.color.color_homefixing_inprogress))
            // FIXING hides both buttons. Nothing in this fragment shows a hidden button again.
            requireView().findViewById<AppCompatButton>(R.id.buttonPostpone).hide()
            requireView().findViewById<AppCompatButton>(R.id.buttonCancel).hide()
        } else if (mHistoryWorksheet!!.status.equals("COMPLETED", ignoreCase = true)
            || mHistoryWorksheet!!.status.equals("COMPLETED_F9", ignoreCase = true)
            || mHistoryWorksheet!!.status.equals("CANCELED_F5", ignoreCase = true)
        ) {
            requireView().findViewById<TextView>(R.id.statusWorksheet).setTextColor(resources.getColor(R.color.color_homefixing_done))
            requireView().findViewById<RelativeLayout>(R.id.layBorder).setBackgroundColor(resources.getColor(R.color.color_homefixing_done))
            requireView().findViewById<RelativeLayout>(R.id.layBG).setBackgroundColor(resources.getColor(R.color.color_homefixing_done))
            // The finished statuses relabel the first button to open their document and drop the
            // cancel button.
            requireView().findViewById<AppCompatButton>(R.id.buttonPostpone).text = getString(R.string.view_document)
            requireView().findViewById<AppCompatButton>(R.id.buttonCancel).hide()
        } else if (mHistoryWorksheet!!.status.equals("DISAPPROVED", ignoreCase = true)
            || mHistoryWorksheet!!.status.equals("CANCELED", ignoreCase = true)
        ) {
            requireView().findViewById<TextView>(R.id.statusWorksheet).setTextColor(resources.getColor(R.color.color_homefixing_reject))
            requireView().findViewById<RelativeLayout>(R.id.layBorder).setBackgroundColor(resources.getColor(R.color.color_homefixing_reject))
            requireView().findViewById<RelativeLayout>(R.id.layBG).setBackgroundColor(resources.getColor(R.color.color_homefixing_reject))
            // Rejected or cancelled worksheets offer no actions, so both buttons go.
            requireView().findViewById<AppCompatButton>(R.id.buttonPostpone).hide()
            requireView().findViewById<AppCompatButton>(R.id.buttonCancel).hide()
        } else if (mHistoryWorksheet!!.status.equals("WAITING_SURVEY", ignoreCase = true)
        ) {
            requireView().findViewById<TextView>(R.id.statusWorksheet).setTextColor(resources.getColor(R.color.color_homefixing_done))
            requireView().findViewById<RelativeLayout>(R.id.layBorder).setBackgroundColor(resources.getColor(R.color.color_homefixing_done))
            requireView().findViewById<RelativeLayout>(R.id.layBG).setBackgroundColor(resources.getColor(R.color.color_homefixing_done))
            // WAITING_SURVEY gets both buttons relabelled: the first views the F1 document, and
            // the second opens the questionnaire for evaluation.
            requireView().findViewById<AppCompatButton>(R.id.buttonPostpone).text = getString(R.string.view_document)
            requireView().findViewById<AppCompatButton>(R.id.buttonCancel).text = getString(R.string.evaluation)
        }

        // The status text, appointment row, reason and item list are filled only when there are
        // work items. A null or empty list hides the whole worksheet block, though the colours set
        // above still apply.
        var noWorksheetItems = mHistoryWorksheet?.worksheetItems.isNullOrEmpty()

        if(!noWorksheetItems){
            requireView().findViewById<TextView>(R.id.statusWorksheet).text = mHistoryWorksheet?.statusDisplay
            requireView().findViewById<LinearLayout>(R.id.layWorkSheet).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.textTitleWorkSheet).text = getString(R.string.work_item)
            requireView().findViewById<LinearLayout>(R.id.layAppointmentWorksheet).show()

            // Strips every colon from the resource text so the title reads without a trailing
            // separator.
            requireView().findViewById<AppCompatTextView>(R.id.textAcceptByTitleWorksheet).text = getString(R.string.appointment_date).replace(":","")
            // The leading space separates the value from its title.
            requireView().findViewById<TextView>(R.id.textAppointmentWorksheet).text = " " + mHistoryWorksheet!!._repairAppointmentDate?.reportDMYShot()
            // Uses the same case-sensitive check as the postpone button, so the icon appears
            // exactly when that button would only show the waiting dialog.
            if (mHistoryWorksheet!!.postponeStatus.equals("WAITING")) {
                requireView().findViewById<ImageView>(R.id.img_info_postpone).show()
            } else {
                requireView().findViewById<ImageView>(R.id.img_info_postpone).hide()
            }

            // rejectReason must be non-null here, or the !! throws. The reason card appears only
            // for non-empty text, and this method never hides it again.
            if(mHistoryWorksheet?.rejectReason!!.length > 0){
                requireView().findViewById<CardView>(R.id.layReasonWorksheet).show()
                requireView().findViewById<TextView>(R.id.txtWorksheetreason).text = " " + (mHistoryWorksheet?.rejectReason ?: "-")
                requireView().findViewById<TextView>(R.id.textTitleWorksheetReason).text = getString(R.string.reason).replace(":","")
            }

            // Each item tap opens a new detail screen for that item. It passes the worksheetId
            // from the loaded data, which must be non-null, rather than mWorksheetID.
            val sectionWorkSheet: Section = WorkSheetItemAdapter("", mHistoryWorksheet?.worksheetItems!!) { workshhetTtem: WorksheetItems ->
                HomefixingHistoryDetailActivity.start(requireActivity(), mUnitId, mFixingID, mHistoryWorksheet?.worksheetId!!, mHistoryFixing, workshhetTtem, (activity as HomefixingHistoryDetailActivity).mMenu!!)
            }

            mAdapter.addSection(sectionWorkSheet)
            // Tells the RecyclerView to redraw every row, since addSection alone does not refresh
            // it.
            mAdapter.notifyDataSetChanged()

        }else{
            requireView().findViewById<LinearLayout>(R.id.layWorkSheet).visibility = View.GONE
        }
    }

    /**
     * showLoading and hideLoading toggle the same progress bar. Both use requireView, so they
     * throw if called while the fragment has no view.
     */
    override fun showLoading() {
        requireView().findViewById<View>(R.id.progressBar).show()
    }

    override fun hideLoading() {
        requireView().findViewById<View>(R.id.progressBar).hide()
    }

    /**
     * The document string goes to PdfActivity as received, with an empty second argument.
     */
    override fun bindPDF(doc: String) {
        PdfActivity.start(requireActivity(), doc, "")
    }
}
