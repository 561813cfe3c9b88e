/*
 * Shows one home-fixing worksheet read-only: its status, task type, detail, location, an optional
 * reason and three photo groups for before, during and after the work. newInstance packs the IDs
 * and a parcelable WorksheetItems into the arguments, onCreate reads them back, and onViewCreated
 * binds the item to the views if one was passed. The presenter is injected from the Koin scope and
 * calls back through the view methods, which show loading, alert errors, open a PDF or start the
 * history or questionnaire screen.
 */
package com.brabetix.homeservice.ui.homefixing.history.detail.worksheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.WorksheetItems
import com.brabetix.homeservice.ui.adapter.MultiSelectPhotoURIAdapter
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.homefixing.history.HomefixingHistoryActivity
import com.brabetix.homeservice.ui.homefixing.history.detail.HomefixingHistoryDetailActivity
import com.brabetix.homeservice.ui.homefixing.history.questionnaire.HomefixingQuestionnaireActivity
import com.brabetix.homeservice.ui.pdf.PdfActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show

import kotlinx.android.synthetic.main.activity_homefixing_worksheet_detail.*

import org.koin.androidx.scope.currentScope

class WorksheetDetailFragment: BaseV2Fragment<WorksheetContract.View, WorksheetContract.Presenter>(), WorksheetContract.View {

    /**
     * Resolved lazily from the fragment's Koin scope, so a binding for the contract's presenter
     * must exist in that scope.
     */
    override val mPresenter: WorksheetContract.Presenter by currentScope.inject()

    var mUnitId = ""
    var mFixingID = ""
    var mWorksheetID = ""

    var mHistoryWorksheet: WorksheetItems? = null

    /**
     * The three adapters have empty click handlers; onViewCreated caps each at three selections
     * only after bindData has already given them data.
     */
    val mAdapterBefore = MultiSelectPhotoURIAdapter{

    }

    val mAdapterDuring = MultiSelectPhotoURIAdapter{

    }

    val mAdapterAfter = MultiSelectPhotoURIAdapter{

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fixing ID is required, so a missing argument throws here, while a missing unit or
        // worksheet ID becomes the text "null" through toString.
        mFixingID = arguments?.getString(FIXING_ID)!!
        mUnitId = arguments?.getString(UNIT_ID).toString()
        mWorksheetID = arguments?.getString(WORKSHEET_ID).toString()
        mHistoryWorksheet = arguments?.getParcelable(HISTORY_DETAIL)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_homefixing_worksheet_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are filled only when a WorksheetItems was passed; otherwise they keep their layout
        // defaults.
        mHistoryWorksheet?.let { bindData(it) }
        mAdapterBefore.maximumSelection = 3
        mAdapterDuring.maximumSelection = 3
        mAdapterAfter.maximumSelection = 3
        buttonPostpone.hide()
        buttonCancel.hide()
    }

    override fun bindResult(backToMain: Boolean) {


        if(backToMain) {
            // Both branches need the host to be HomefixingHistoryDetailActivity with a non-null
            // mMenu, or they throw.
            HomefixingHistoryActivity.start(requireActivity(), mUnitId, ((activity) as HomefixingHistoryDetailActivity).mMenu!!)
        }
        else {
            HomefixingQuestionnaireActivity.start(requireActivity(), mUnitId, mFixingID, mWorksheetID, ((activity) as HomefixingHistoryDetailActivity).mMenu!!)
        }
    }

    override fun showError(message: String) {
        activity?.alertError(message)
    }

    override fun bindData(data: WorksheetItems) {
        mHistoryWorksheet = data
        textStatus.text = " " + mHistoryWorksheet!!.statusDisplay
        textTypeTask.text = " " + mHistoryWorksheet!!.detailType
        textDetail.text = " " + mHistoryWorksheet!!.detailItem
        textLocation.text = " " + mHistoryWorksheet!!.location
        // Removes every colon from the string resource, so a title such as "Date:" shows as
        // "Date".
        textAcceptByTitle.text = getString(R.string.appointment_date).replace(":", "")

        // The reason block is only ever shown, never hidden, so when there is no reason its
        // visibility comes from the layout.
        if(!mHistoryWorksheet?.rejectReason.isNullOrEmpty()) {
            layReason.show()
            textReason.text = " " + (mHistoryWorksheet?.rejectReason ?: "-")
            textTitleReason.text = getString(R.string.reason).replace(":", "")
        }

        mHistoryWorksheet!!.attachmentsBefore
        // Each photo section is shown and given its adapter only when its list has items; an empty
        // list hides the whole section.
        if(mHistoryWorksheet!!.attachmentsBefore.isNotEmpty()) {
            layBefore.show()
            mAdapterBefore.setData(mHistoryWorksheet!!.attachmentsBefore)
            listPhotoBefore.adapter = mAdapterBefore
        }
        else {
            layBefore.hide()
        }

        if(mHistoryWorksheet!!.attachmentsDuring.isNotEmpty()) {
            layDuring.show()
            mAdapterDuring.setData(mHistoryWorksheet!!.attachmentsDuring)
            listPhotoDuring.adapter = mAdapterDuring
        }
        else {
            layDuring.hide()
        }

        if(mHistoryWorksheet!!.attachmentsAfter.isNotEmpty()) {
            layAfter.show()
            mAdapterAfter.setData(mHistoryWorksheet!!.attachmentsAfter)
            listPhotoAfter.adapter = mAdapterAfter
        }
        else {
            layAfter.hide()
        }
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun bindPDF(doc: String) {
        // Opens the PDF screen for the given document, passing an empty string as the third
        // argument.
        PdfActivity.start(requireActivity() , doc , "")
    }

    companion object {

        /**
         * The detail may be null, in which case the fragment shows no worksheet data.
         */
        fun newInstance(unitId: String, fixingID: String, worksheetId: String, detail: WorksheetItems?): WorksheetDetailFragment {
            return WorksheetDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(UNIT_ID,unitId)
                    putString(FIXING_ID, fixingID)
                    putString(WORKSHEET_ID, worksheetId)
                    putParcelable(HISTORY_DETAIL, detail)
                }
            }
        }

        /**
         * Argument keys shared by newInstance and onCreate; renaming one side alone breaks the
         * lookup.
         */
        private const val UNIT_ID = "UNIT_ID"
        private const val FIXING_ID = "FIXING_ID"
        private const val WORKSHEET_ID = "WORKSHEET_ID"
        private const val HISTORY_DETAIL = "HISTORY_DETAIL"

    }
}
