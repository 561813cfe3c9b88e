/*
 * Shows one visitor pass and lets the user edit, delete or stamp it after confirming in a dialog.
 * The unit and visitor ids travel through the fragment arguments into onCreate, then to the
 * presenter's init, which must run before start. The presenter calls back into the view: the
 * loading methods toggle the progress overlay, bindData fills the text fields, and one of three
 * state methods chooses which buttons are visible. A finished action pops this fragment, and edit
 * is passed to the hosting activity.
 */
package com.brabetix.homeservice.ui.visitor.pass.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.visitor.pass.Visitor
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.visitor.pass.VisitorPassActivity
import com.brabetix.homeservice.util.alert
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.reportDMYFull
import com.brabetix.homeservice.util.reportTime
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError
import org.koin.androidx.scope.currentScope

class VisitorPassDetailFragment : BaseV2Fragment<VisitorPassDetailContract.View, VisitorPassDetailContract.Presenter>(), VisitorPassDetailContract.View {

    override val mPresenter: VisitorPassDetailContract.Presenter by currentScope.inject()

    private var mUnitId: String? = null
    private var mVisitorId: String? = null

    companion object {
        const val UNIT_ID = "UNIT_ID"
        const val VISITOR_ID = "VISITOR_ID"

        /**
         * Puts both ids into the arguments bundle under the same keys that onCreate reads, so they
         * survive the fragment being recreated.
         */
        fun newInstance(unitId: String, visitorId: String): VisitorPassDetailFragment {
            val f = VisitorPassDetailFragment()
            val bundle = Bundle()
            bundle.putString(UNIT_ID, unitId)
            bundle.putString(VISITOR_ID, visitorId)
            f.arguments = bundle
            return f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments both ids stay null, and onViewCreated passes them on as empty strings.
        mUnitId = arguments?.getString(UNIT_ID)
        mVisitorId = arguments?.getString(VISITOR_ID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_visitor_pass_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView hides every action and attaches the listeners before start, so the presenter's
        // first state call decides what becomes visible.
        initView()
        mPresenter.init(mUnitId.orEmpty(), mVisitorId.orEmpty())
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("VISITOR_MANAGEMENT_DETAIL")
    }

    private fun initView() {
        // All four action views start hidden, so nothing is clickable until the presenter picks a
        // state.
        view!!.findViewById<AppCompatButton>(R.id.buttonEdit).hide()
        view!!.findViewById<AppCompatButton>(R.id.buttonCancel).hide()
        view!!.findViewById<AppCompatButton>(R.id.buttonStamp).hide()
        view!!.findViewById<LinearLayout>(R.id.layoutStamped).hide()

        view!!.findViewById<AppCompatButton>(R.id.buttonStamp).setOnClickListener {
            // The message is filled with the presenter's name-and-license text; the trailing block
            // runs only when the confirm choice is pressed, so an event is logged only for
            // confirmed stamps.
            activity?.alert(
                    getString(R.string.confirm_visit_for).format(mPresenter.getNameAndLicense()),
                    getString(R.string.stamp_button),
                    getString(R.string.cancel_text),
                    getString(R.string.confirm)) {
                sendEvent("VISITOR_MANAGEMENT_DETAIL", "CLICK", "STAMP")
                mPresenter.stamp()
            }
        }

        // Edit also waits for confirmation; the presenter then decides what to do, and it can end
        // up calling launchEdit.
        view!!.findViewById<AppCompatButton>(R.id.buttonEdit).setOnClickListener {
            activity?.alert(
                    getString(R.string.visitor_pass_edit_dialog_content),
                    getString(R.string.edit_visitor_button),
                    getString(R.string.cancel_text),
                    getString(R.string.continue_text)) {
                sendEvent("VISITOR_MANAGEMENT_DETAIL", "CLICK", "EDIT")
                mPresenter.edit()
            }
        }

        // The cancel button leads to delete, not to a simple dismissal, and it is guarded by its
        // own confirmation dialog.
        view!!.findViewById<AppCompatButton>(R.id.buttonCancel).setOnClickListener {
            activity?.alert(
                    getString(R.string.visitor_pass_delete_dialog_content),
                    getString(R.string.delete_visitor_button),
                    getString(R.string.cancel_text),
                    getString(R.string.confirm)) {
                sendEvent("VISITOR_MANAGEMENT_DETAIL", "CLICK", "DELETE")
                mPresenter.delete()
            }
        }
    }

    override fun showLoading() {
        view!!.findViewById<FrameLayout>(R.id.progressBar).show()
    }

    override fun hideLoading() {
        view!!.findViewById<FrameLayout>(R.id.progressBar).hide()
    }

    override fun bindData(visitor: Visitor) {
        // The date line is written only when visitAtDate is set, and it joins the full date and
        // the time with " - ". With a null date, whatever the text view already holds stays there.
        visitor.visitAtDate?.let {
            view!!.findViewById<TextView>(R.id.textDate).text = "${it.reportDMYFull()} - ${it.reportTime()}"
        }
        view!!.findViewById<TextView>(R.id.textTitleLicensePlate).text = visitor.licensePlate
        view!!.findViewById<TextView>(R.id.textTitleName).text = visitor.name
        // The house-number template is formatted with the visitor's address.
        view!!.findViewById<TextView>(R.id.textTitleInfo).text = getString(R.string.contact_house_no).format(visitor.address)
    }

    /**
     * The three state methods cover every one of the four views each time they are called, so
     * whichever one runs last fully decides what is visible. This one shows edit and delete.
     */
    override fun showVisitorNotArrive() {
        view!!.findViewById<AppCompatButton>(R.id.buttonEdit).show()
        view!!.findViewById<AppCompatButton>(R.id.buttonCancel).show()
        view!!.findViewById<AppCompatButton>(R.id.buttonStamp).hide()
        view!!.findViewById<LinearLayout>(R.id.layoutStamped).hide()
    }

    /**
     * An arrived visitor can only be stamped.
     */
    override fun showVisitorArrived() {
        view!!.findViewById<AppCompatButton>(R.id.buttonEdit).hide()
        view!!.findViewById<AppCompatButton>(R.id.buttonCancel).hide()
        view!!.findViewById<AppCompatButton>(R.id.buttonStamp).show()
        view!!.findViewById<LinearLayout>(R.id.layoutStamped).hide()
    }

    /**
     * Once stamped, no action remains; only the stamped panel is shown.
     */
    override fun showStamped() {
        view!!.findViewById<AppCompatButton>(R.id.buttonEdit).hide()
        view!!.findViewById<AppCompatButton>(R.id.buttonCancel).hide()
        view!!.findViewById<AppCompatButton>(R.id.buttonStamp).hide()
        view!!.findViewById<LinearLayout>(R.id.layoutStamped).show()
    }

    override fun showSuccess() {
        // Success returns to the previous screen. When the fragment has no manager, nothing
        // happens.
        fragmentManager?.popBackStack()
    }

    /**
     * The cast requires the host to be a VisitorPassActivity; any other host throws a
     * ClassCastException here.
     */
    override fun launchEdit(visitor: Visitor) {
        (activity as VisitorPassActivity).launchEdit(visitor)
    }

    /**
     * Errors appear as a snackbar on the activity and are skipped when the fragment is detached.
     */
    override fun showError(message: String) {
        activity?.snackError(message)
    }
}
