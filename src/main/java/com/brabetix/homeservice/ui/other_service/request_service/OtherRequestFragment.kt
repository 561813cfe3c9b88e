/*
 * Hosts the form for requesting an other-service job. onCreate reads the unit id, service id and
 * type from the arguments. onViewCreated then sets up the photo list by type, wires the create
 * button to the presenter's submit, and calls init before start. The getters expose the current
 * form values, and the progress, retry, alert and success methods switch the shared progress
 * panel, detail layout, create button and description field between states.
 * prepareBitmapToUploadIfExist splits the flow: selected photos are compressed and handed to
 * uploadImage, and with no photos createRequest gets an empty list.
 */
package com.brabetix.homeservice.ui.other_service.request_service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.ui.base.PhotoV2Fragment
import com.brabetix.homeservice.ui.other_service.OtherServiceActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snack

import io.reactivex.functions.Consumer

import org.koin.androidx.scope.currentScope

class OtherRequestFragment : PhotoV2Fragment<OtherRequestContract.View, OtherRequestContract.Presenter>(), OtherRequestContract.View {
    /**
     * Lazy delegate resolved from the Koin scope bound to this fragment, so the presenter is first
     * created when onViewCreated uses it.
     */
    override val mPresenter: OtherRequestContract.Presenter by currentScope.inject()
    /**
     * These three stay empty strings when the fragment has no arguments or a key is missing.
     */
    private var mUnitId: String = ""
    private var mSubServiceId: String = ""
    private var mType: String = ""
    /**
     * Id of the host activity's mMenu, set in onViewCreated and returned by getMenuId; empty when
     * the menu or its id is null.
     */
    var menu:String=""

    companion object {
        @JvmStatic
        fun newInstance(unitId: String, serviceId: String, type: String) =
                OtherRequestFragment().apply {
                    // These keys must match the ones read back in onCreate.
                    arguments = Bundle().apply {
                        putString("UNIT_ID", unitId)
                        putString("SERVICE", serviceId)
                        putString("TYPE", type)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getString with a default returns "" for a missing key, so the fields never hold null.
        arguments?.let {
            mUnitId = it.getString("UNIT_ID", "")
            mSubServiceId = it.getString("SERVICE", "")
            mType = it.getString("TYPE", "")
        }

    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_other_request, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast requires the fragment to be hosted by OtherServiceActivity; showSuccess relies
        // on the same host.
        val menuActivity = activity as OtherServiceActivity
        menu=(menuActivity.mMenu)?.id?:""
        sendEvent("OTHER_SERVICE","CLICK",mType)
        if(mType == Feature.OTHER_SERVICE_GARDENING ) {
            // Gardening requests take no photos, only the note is shown
            requireView().findViewById<RecyclerView>(R.id.listPhoto).hide()
            requireView().findViewById<TextView>(R.id.textGardenNote).show()
        }else{
            // For other types the same note view shows the general info text instead, and the
            // photo list is enabled.
            requireView().findViewById<TextView>(R.id.textGardenNote).show()
            requireView().findViewById<TextView>(R.id.textGardenNote).text=getString(R.string.other_service_info)
            // Caps the selection at three photos.
            mAdapter.setMaximumSelection(3)
            val view = requireView().findViewById<RecyclerView>(R.id.listPhoto)
                    // The adapter shares the bitmaps list, so getPhoto and
                    // prepareBitmapToUploadIfExist see the user's current selection.
                    mAdapter.setData(bitmaps)
            view.adapter = mAdapter
        }

        requireView().findViewById<AppCompatButton>(R.id.buttonCreate).setOnClickListener {
            mPresenter.submit()
        }
        // init must come before start so the presenter has the ids and type when it begins
        // loading.
        mPresenter.init(mUnitId,mSubServiceId,mType)
        mPresenter.start()
    }

    /**
     * A null profile leaves the fields untouched. The name falls back to first and last name
     * joined by a space, and the contact is the first phone's tel, or "" when the list is null or
     * empty. Only the name field is locked; contact and email stay editable.
     */
    override fun bindUser(profile: Profile?) {
        profile?.let { user ->
            requireView().findViewById<EditText>(R.id.editTextName).setText(user.displayname
                    ?: (user.firstname + " " + user.lastname))
            requireView().findViewById<EditText>(R.id.editTextContact).setText((if ((user.phoneNumbers?.size ?: 0) > 0) user.phoneNumbers?.get(0)?.tel.toString() else ""))
            requireView().findViewById<EditText>(R.id.editTextEmail).setText(user.email.toString())
            requireView().findViewById<EditText>(R.id.editTextName).isEnabled = false
        }
    }

    override fun prepareBitmapToUploadIfExist() {
        if (bitmaps.isNotEmpty()) {
            sendEvent("OTHER_SERVICE","UPLOAD","PHOTO")
            // On success the compressed name/bytes pairs go to uploadImage. On error an alert is
            // shown and no request is created.
            compressBitmapObservable.observe()
                    .subscribe(Consumer {
                        mPresenter.uploadImage(it)
                    }, Consumer {
                        showError(getString(R.string.error_fail_to_upload))
                    })
        } else {
            // With no photos, the upload step is skipped and the request is created with no
            // images.
            mPresenter.createRequest(emptyList())
        }
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("OTHER_SERVICE")
    }

    /**
     * Shows the same locked state whatever the progress and max values are.
     */
    override fun showUploadProgress(progress: Int, max: Int) {
        requireView().findViewById<LinearLayout>(R.id.panelProgress).show()
        requireView().findViewById<AppCompatButton>(R.id.buttonCreate).hide()
        requireView().findViewById<LinearLayout>(R.id.layDetail).hide()

        requireView().findViewById<EditText>(R.id.editTextDescription).isEnabled = false
    }

    override fun showLoading() {
        requireView().findViewById<LinearLayout>(R.id.panelProgress).show()
        requireView().findViewById<LinearLayout>(R.id.layDetail).hide()
    }

    override fun hideLoading() {
        requireView().findViewById<LinearLayout>(R.id.panelProgress).hide()
        requireView().findViewById<LinearLayout>(R.id.layDetail).show()
    }

    /**
     * Restores the form after upload progress: panel hidden, details, button and description
     * editing back.
     */
    override fun hideUploadProgress() {
        requireView().findViewById<LinearLayout>(R.id.panelProgress).hide()
        requireView().findViewById<LinearLayout>(R.id.layDetail).show()
        requireView().findViewById<AppCompatButton>(R.id.buttonCreate).visibility = View.VISIBLE

        requireView().findViewById<EditText>(R.id.editTextDescription).isEnabled = true
    }

    override fun showSubmitProgress() {
        requireView().findViewById<LinearLayout>(R.id.panelProgress).show()
        requireView().findViewById<LinearLayout>(R.id.layDetail).hide()
        // INVISIBLE is set directly rather than using hide().
        requireView().findViewById<AppCompatButton>(R.id.buttonCreate).visibility = View.INVISIBLE

        requireView().findViewById<EditText>(R.id.editTextDescription).isEnabled = false
    }

    /**
     * Restores the form for another attempt and relabels the create button, which keeps the
     * try-again label from then on.
     */
    override fun tryAgain() {
        requireView().findViewById<LinearLayout>(R.id.panelProgress).hide()
        requireView().findViewById<EditText>(R.id.editTextDescription).isEnabled = true
        requireView().findViewById<AppCompatButton>(R.id.buttonCreate).text = getString(R.string.try_again)
        requireView().findViewById<AppCompatButton>(R.id.buttonCreate).show()
        requireView().findViewById<LinearLayout>(R.id.layDetail).show()
    }

    /**
     * Only the panel is hidden here; the host activity shows the dialog, receiving the message
     * first and then the title.
     */
    override fun showSuccess(title: String, message: String) {
        requireView().findViewById<LinearLayout>(R.id.panelProgress).hide()
        (activity as OtherServiceActivity).lunchDialog(message, title)

    }

    override fun showAlertToEnterDetail(message: String) {
        // Nothing is shown if the fragment is no longer attached to an activity.
        activity?.snack(message)
    }

    override fun showError(message: String) {
        activity?.alertError(message)
    }

    override fun getDetail(): String {
        // Returns the raw text untrimmed; the other getters do the same for their fields.
        return requireView().findViewById<EditText>(R.id.editTextDescription).text.toString()
    }

    override fun getName(): String {
        return requireView().findViewById<EditText>(R.id.editTextName).text.toString()
    }

    override fun getContact(): String {
        return requireView().findViewById<EditText>(R.id.editTextContact).text.toString()
    }

    override fun getEmail(): String {
        return requireView().findViewById<EditText>(R.id.editTextEmail).text.toString()
    }

    override fun getPhoto(): Int {
        // 0 when no photo was selected, for example in the gardening flow where the list is
        // hidden.
        return bitmaps.size
    }

    override fun getMenuId(): String {
        return menu
    }
}
