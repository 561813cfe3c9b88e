/*
 * Shows a form for sending a request about a unit, prefilled from the user's profile, with room
 * for at most one photo. onCreate reads the unit id, group type and menu item from the arguments.
 * onViewCreated passes them to the presenter through init and then start, in that order. The
 * submit button only calls the presenter. The presenter then works through the contract callbacks:
 * it reads the fields through the getters, starts the photo upload or the request through
 * prepareBitmapToUploadIfExist, and switches the progress panel, retry, success and error states.
 */
package com.brabetix.homeservice.ui.bos.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.model.menu.BosMenu
import com.brabetix.homeservice.ui.base.PhotoV2Fragment
import com.brabetix.homeservice.ui.bos.BosActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snack

import kotlinx.android.synthetic.main.fragment_bos_detail.*

import org.jetbrains.anko.alert
import org.koin.androidx.scope.currentScope

class BosDetailFragment : PhotoV2Fragment<BosDetailContract.View, BosDetailContract.Presenter>(), BosDetailContract.View {

    companion object {

        const val UNIT_ID: String = "UNIT_ID"
        const val GROUP_TYPE: String = "GROUP_TYPE"
        const val JOB_TYPE: String = "JOB_TYPE"

        /**
         * Each value goes under a companion key. onCreate reads it back with the same key, so a
         * renamed key must change in both places.
         */
        fun newInstance(unitId: String,
                        groupType: Int,
                        jobType: BosMenu): BosDetailFragment {
            val fragment = BosDetailFragment()
            val args = Bundle()
            args.putString(UNIT_ID, unitId)
            args.putInt(GROUP_TYPE, groupType)
            args.putParcelable(JOB_TYPE, jobType)

            fragment.arguments = args
            return fragment
        }
    }

    private var mUnitId: String? = null
    private var mGroupType: Int = 0
    private var mJobType: BosMenu? = null

    override val mPresenter: BosDetailContract.Presenter by currentScope.inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mUnitId = arguments?.getString(UNIT_ID)
        // Gives 0 both when the arguments are null and when the key is absent.
        mGroupType = arguments?.getInt(GROUP_TYPE, 0) ?: 0
        mJobType = arguments?.getParcelable(JOB_TYPE)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_bos_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Limits the picker to one photo and shows the base class's bitmaps list in the
        // RecyclerView.
        mAdapter.setMaximumSelection(1)
        val listPhotoView = view.findViewById<RecyclerView>(R.id.listPhoto)
        mAdapter.setData(bitmaps)
        listPhotoView.adapter = mAdapter
        view.findViewById<AppCompatButton>(R.id.buttonCreate).setOnClickListener {
            sendEvent("BOS", "CLICK", "SUBMIT")
            mPresenter.submit()
        }
        // Hides the area, floor and building inputs for this group type. Those fields then stay
        // empty, so their getters return null.
        if (mGroupType == BosActivity.TYPE_UNIT) {
            view.findViewById<TextView>(R.id.textArea).hide()
            view.findViewById<EditText>(R.id.editTextArea).hide()
            view.findViewById<TextView>(R.id.textFloor).hide()
            view.findViewById<EditText>(R.id.editTextFloor).hide()
            view.findViewById<TextView>(R.id.textBuilding).hide()
            view.findViewById<EditText>(R.id.editTextBuilding).hide()
        }
        // required field
        view.findViewById<TextView>(R.id.textSubtitle).text = "${view.findViewById<TextView>(R.id.textSubtitle).text} *"
        view.findViewById<TextView>(R.id.textName).text = "${view.findViewById<TextView>(R.id.textName).text} *"
        view.findViewById<TextView>(R.id.textContact).text = "${view.findViewById<TextView>(R.id.textContact).text} *"
        // The floor and area labels get the asterisk even when the block above has hidden them.
        view.findViewById<TextView>(R.id.textFloor).text = "${view.findViewById<TextView>(R.id.textFloor).text} *"
        view.findViewById<TextView>(R.id.textArea).text = "${view.findViewById<TextView>(R.id.textArea).text} *"

        // init comes before start so the presenter has the arguments before it begins its work.
        mPresenter.init(mUnitId, mGroupType, mJobType)
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        (activity as BosActivity).setToolbarTitle(mJobType?.title ?: "")
        sendScreenView("BOS_DETAIL")
    }

    /**
     * Calls setToolbarTitle with no argument when the fragment is destroyed, as the counterpart to
     * the title set in onResume.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as BosActivity).setToolbarTitle()
    }

    /**
     * A null profile leaves both fields untouched. The name falls back to first and last name when
     * displayname is null. The contact gets the first phone's tel, or null if the list is null or
     * empty.
     */
    override fun bindUser(profile: Profile?) {
        profile?.let {
            editTextName.setText(it.displayname ?: "${it.firstname} ${it.lastname}")
            editTextContact.setText(it.phoneNumbers?.firstOrNull()?.tel)
        }
    }

    /**
     * With photos, each compressed result from the observable goes to uploadImage, and any failure
     * shows the upload error. With no photos, the request is created at once with an empty list.
     */
    override fun prepareBitmapToUploadIfExist() {
        if (bitmaps.isNotEmpty()) {
            sendEvent("BOS", "UPLOAD", "PHOTO")
            compressBitmapObservable
                    .observe()
                    .subscribe({
                        mPresenter.uploadImage(it)
                    }, {
                        showError(getString(R.string.error_fail_to_upload))
                    })
        } else {
            mPresenter.createRequest(listOf())
        }
    }

    override fun showUploadProgress(progress: Int, max: Int) {
        panelProgress.show()
        buttonCreate.hide()
        editTextDescription.isEnabled = false
        // For example, progress 2 and max 3 give the uploading text followed by " (2/3)".
        textProgress.text = getString(R.string.uploading) + " ($progress/$max)"
    }

    override fun getDetail(): String? {
        return editTextDescription.text.toString()
    }

    override fun getName(): String? {
        return editTextName.text.toString()
    }

    override fun getContact(): String? {
        return editTextContact.text.toString()
    }

    override fun getArea(): String? {
        // Gives null for an empty field. getDetail, getName and getContact instead return an empty
        // string.
        return if (editTextArea.text.isEmpty()) null else editTextArea.text.toString()
    }

    override fun getFloor(): String? {
        return if (editTextFloor.text.isEmpty()) null else editTextFloor.text.toString()
    }

    override fun getBuilding(): String? {
        return if (editTextBuilding.text.isEmpty()) null else editTextBuilding.text.toString()
    }

    /**
     * Undoes showUploadProgress but leaves textProgress with its last text.
     */
    override fun hideUploadProgress() {
        panelProgress.hide()
        buttonCreate.show()
        editTextDescription.isEnabled = true
    }



    override fun showSubmitProgress() {
        panelProgress.show()
        buttonCreate.hide()
        editTextDescription.isEnabled = false
        textProgress.text = getString(R.string.submitting)
    }

    /**
     * Re-enables the form and relabels the submit button so the user can send again.
     */
    override fun tryAgain() {
        editTextDescription.isEnabled = true
        buttonCreate.text = getString(R.string.try_again)
        panelProgress.hide()
        buttonCreate.show()
    }

    /**
     * The dialog can't be cancelled. Its only button sets RESULT_OK with an empty Intent and then
     * finishes the activity.
     */
    override fun showSuccess() {
        progressBar.hide();
        activity?.alert(getString(R.string.request_sent), getString(R.string.done)) {
            isCancelable = false
            positiveButton (android.R.string.yes){
                activity?.setResult(Activity.RESULT_OK, Intent())
                activity?.finish()
            }
        }?.show()
        textProgress.text = getString(R.string.done)
    }


    /**
     * Shows a snackbar on the activity when the details are not filled in.
     */
    override fun showAlertToEnterDetail() {
        activity?.snack(getString(R.string.please_fill_in_details))
    }

    /**
     * Does nothing once the fragment is no longer attached to an activity.
     */
    override fun showError(message: String) {
        activity?.alertError(message)
    }



}
