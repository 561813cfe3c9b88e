/*
 * A fragment that holds the form for a home care request. When its view is created, it sets up a
 * photo picker list, reads the unit id from the host activity and makes a timestamp transaction
 * id. It then calls the presenter's init and start, in that order. The create button calls submit.
 * The presenter drives the screen back through the View methods: the getters read the form, and
 * prepareBitmapToUploadIfExist compresses the chosen bitmaps before the upload. The progress,
 * retry and success methods switch the progress panel, the create button and the description field
 * between an editable state and a busy state.
 */
package com.brabetix.homeservice.ui.homecare.create.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.ui.base.PhotoFragment
import com.brabetix.homeservice.ui.homecare.create.HomeCareCreateActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snack
import com.vansuita.pickimage.listeners.IPickResult

import org.jetbrains.anko.alert

class HomeCareDetailFragment: PhotoFragment<HomeCareDetailContract.View, HomeCareDetailContract.Presenter>(), HomeCareDetailContract.View, IPickResult {

    override var mPresenter: HomeCareDetailContract.Presenter = HomeCareDetailPresenter()

    private var mUnitObjectId: String? = null

    /**
     * Set from the fragment arguments in onCreate, and passed to the presenter's init as the type
     * id.
     */
    private var typeId: Int = 0

    companion object {

        val ID = "ID"

        /**
         * The category id is stored under the ID key and read back as typeId in onCreate.
         */
        fun newInstance(categoryId: Int): Fragment {
            val fragment = HomeCareDetailFragment()
            val bundle = Bundle()
            bundle.putInt(ID, categoryId)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt gives 0 when the key is missing, and the elvis covers null arguments, so
        // typeId falls back to 0 in both cases.
        typeId = arguments?.getInt(ID) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return container?.inflate(R.layout.fragment_home_care_detail)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Caps the picker at 18 photos. The adapter is given the shared bitmaps list, which
        // prepareBitmapToUploadIfExist later checks.
        mAdapter.setMaximumSelection(18)
        view.findViewById<RecyclerView>(R.id.listPhoto).adapter = mAdapter.apply {
            setData(bitmaps)
        }

        // Assumes the host is HomeCareCreateActivity. A null unit id becomes an empty string, so
        // the non-null assertion in the init call below cannot throw.
        mUnitObjectId = (activity as HomeCareCreateActivity).unitObjectId ?: ""

        view.findViewById<AppCompatButton>(R.id.buttonCreate).setOnClickListener {
            sendEvent("HOMECARE", "CLICK", "HOMECARE_CREATE_REPAIR_REQUEST")
            mPresenter.submit()
        }

        // Replaces the label from the layout. tryAgain later swaps this text for the try_again
        // string.
        view.findViewById<AppCompatButton>(R.id.buttonCreate).apply {
            text = getString(R.string.send_home_care_request)
        }

        // A millisecond timestamp, so each view creation passes a new transaction id.
        val transactionId = System.currentTimeMillis().toString()

        mPresenter.apply {
            init(mUnitObjectId!!, typeId, transactionId)
            start()
        }
    }

    override fun prepareBitmapToUploadIfExist() {
        if (bitmaps.isNotEmpty()) {
            sendEvent("HOMECARE", "UPLOAD", "PHOTO")
            // If compression fails, an upload error is shown and neither uploadImage nor
            // createRequest runs.
            compressBitmapObservable.observe().subscribe({ listToUpload ->
                mPresenter.uploadImage(listToUpload)
            }, { error ->
                showError(getString(R.string.error_fail_to_upload))
            })
        } else {
            // With no photos, the request is created directly with no image paths.
            mPresenter.createRequest(emptyList())
        }
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("HOMECARE_DETAIL")
    }

    override fun bindUser(profile: Profile?) {
        profile?.let {
            // The display name is used when present. Otherwise the first and last names are joined
            // with a space.
            view!!.findViewById<EditText>(R.id.editTextName).setText(it.displayname ?: "${it.firstname} ${it.lastname}")
            // Uses the tel of the first phone number, or null when the profile has no phone
            // numbers.
            view!!.findViewById<EditText>(R.id.editTextContact).setText(it.phoneNumbers?.firstOrNull()?.tel)
            view!!.findViewById<EditText>(R.id.editTextEmail).setText(it.email)
        }
    }

    /**
     * The getters read the EditText text at the moment they are called, so they need the
     * fragment's view to exist.
     */
    override fun getDetail(): String = view!!.findViewById<EditText>(R.id.editTextDescription).text.toString()

    override fun getName(): String = view!!.findViewById<EditText>(R.id.editTextName).text.toString()

    override fun getContact(): String = view!!.findViewById<EditText>(R.id.editTextContact).text.toString()

    override fun getEmail(): String = view!!.findViewById<EditText>(R.id.editTextEmail).text.toString()

    /**
     * For example, progress 2 and max 5 show the uploading string followed by "(2/5)". The button
     * stays hidden until hideUploadProgress or tryAgain shows it again.
     */
    override fun showUploadProgress(progress: Int, max: Int) {
        view!!.findViewById<LinearLayout>(R.id.panelProgress).show()
        view!!.findViewById<AppCompatButton>(R.id.buttonCreate).hide()
        view!!.findViewById<EditText>(R.id.editTextDescription).isEnabled = false
        view!!.findViewById<TextView>(R.id.textProgress).text = "${getString(R.string.uploading)} ($progress/$max)"
    }

    override fun hideUploadProgress() {
        view!!.findViewById<LinearLayout>(R.id.panelProgress).hide()
        view!!.findViewById<AppCompatButton>(R.id.buttonCreate).show()
        view!!.findViewById<EditText>(R.id.editTextDescription).isEnabled = true
    }

    /**
     * Same busy state as showUploadProgress, but with the submitting label instead of a count.
     */
    override fun showSubmitProgress() {
        view!!.findViewById<LinearLayout>(R.id.panelProgress).show()
        view!!.findViewById<AppCompatButton>(R.id.buttonCreate).hide()
        view!!.findViewById<EditText>(R.id.editTextDescription).isEnabled = false
        view!!.findViewById<TextView>(R.id.textProgress).text = getString(R.string.submitting)
    }

    /**
     * The click listener is unchanged, so pressing the relabeled button calls the presenter's
     * submit again.
     */
    override fun tryAgain() {
        view!!.findViewById<EditText>(R.id.editTextDescription).isEnabled = true
        view!!.findViewById<AppCompatButton>(R.id.buttonCreate).text = getString(R.string.try_again)
        view!!.findViewById<LinearLayout>(R.id.panelProgress).hide()
        view!!.findViewById<AppCompatButton>(R.id.buttonCreate).show()
    }

    /**
     * The dialog cannot be cancelled. Its yes button finishes the activity with RESULT_OK and an
     * empty intent.
     */
    override fun showSuccess() {
        view!!.findViewById<ProgressBar>(R.id.progressBar).hide()

        activity?.alert(getString(R.string.home_are_thank_you_message), getString(R.string.done)) {
            positiveButton(android.R.string.yes) {
                val intent = Intent()
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
        }?.apply {
            isCancelable = false
            show()
        }

        view!!.findViewById<TextView>(R.id.textProgress).text = getString(R.string.done)
    }

    override fun showNotice(notice: String) {
        view!!.findViewById<TextView>(R.id.textNotice).show()
        view!!.findViewById<TextView>(R.id.textNotice).text = notice
    }

    override fun showAlertToEnterDetail() {
        activity?.apply {
            snack("Please fill in details")
        }
    }

    override fun showError(message: String) {
        activity?.apply {
            alertError(message)
        }
    }

    /**
     * Restores the host toolbar title to repair_request before the fragment is torn down. This
     * assumes the host is HomeCareCreateActivity.
     */
    override fun onDestroy() {
        (activity as HomeCareCreateActivity).setToolbarTitle(getString(R.string.repair_request))
        super.onDestroy()
    }
}
