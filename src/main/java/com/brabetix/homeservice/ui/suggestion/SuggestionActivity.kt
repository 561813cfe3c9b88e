/*
 * Collects a suggestion's text and photos and drives the presenter's submit sequence. Submit goes
 * to the presenter, which can call back getDetail, showAlertToEnterDetail and
 * prepareBitmapToUploadIfExist. That last method compresses the photos and passes them to
 * uploadImage, or submits at once when there are none. The presenter then reports through
 * showUploadProgress, showSubmitProgress, tryAgain, showSuccess or showError.
 */
package com.brabetix.homeservice.ui.suggestion

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.view.MenuItem

import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.adapter.MultiSelectPhotoAdapter
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.util.ImageCompress
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.compress
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snack
import com.vansuita.pickimage.bean.PickResult
import com.vansuita.pickimage.bundle.PickSetup
import com.vansuita.pickimage.dialog.PickImageDialog
import com.vansuita.pickimage.listeners.IPickResult

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_suggestion.*

import org.jetbrains.anko.alert

/**
 * Sends a suggestion of the selected unit: a text and up to 18 photos.
 */
class SuggestionActivity : BaseActivity<SuggestionContract.View, SuggestionContract.Presenter>(), SuggestionContract.View, IPickResult {

    companion object {
        const val UNIT_OBJECT_ID = "UNIT_OBJECT_ID"
        const val TITLE = "TITLE"

        fun start(activity: Activity, unitObjectId: String, title: String?) {
            val intent = Intent(activity, SuggestionActivity::class.java)
            intent.putExtra(UNIT_OBJECT_ID, unitObjectId)
            intent.putExtra(TITLE, title)
            activity.startActivity(intent)
        }
    }

    override var mPresenter: SuggestionContract.Presenter = SuggestionPresenter()

    /**
     * Holds the photos picked so far, in pick order; the adapter is given this list and notified
     * when it grows.
     */
    private val bitmaps: MutableList<Bitmap> = mutableListOf()

    /**
     * When the adapter's callback gets false, the image picker opens; because this activity
     * implements IPickResult, the picked image arrives in onPickResult.
     */
    private val mAdapter = MultiSelectPhotoAdapter { hideMenu ->
        if (!hideMenu) PickImageDialog.build(PickSetup()).show(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_suggestion)
        setBackToolbar(intent.getStringExtra(TITLE) ?: "")

        mAdapter.setMaximumSelection(18)
        listPhoto.adapter = mAdapter.apply { setData(bitmaps) }

        buttonSubmit.setOnClickListener {
            sendEvent("SUGGESTION", "CLICK", "SUBMIT")
            mPresenter.submit()
        }

        // A missing unit id becomes an empty string; init runs before start.
        mPresenter.init(intent.getStringExtra(UNIT_OBJECT_ID) ?: "")
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("SUGGESTION")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPickResult(pickResult: PickResult?) {
        // A cancelled or failed pick gives no bitmap and is ignored.
        pickResult?.bitmap?.let {
            bitmaps.add(it)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun getDetail(): String = editTextDescription.text.toString()

    override fun showAlertToEnterDetail() {
        snack("Please fill in details")
    }

    override fun prepareBitmapToUploadIfExist() {
        // Without photos, the suggestion goes out with an empty path list and no upload step.
        if (bitmaps.isEmpty()) {
            mPresenter.submitSuggestion(emptyList())
            return
        }
        // Each photo is resized by ImageCompress, compressed at quality 85 and named with the
        // uptime in milliseconds plus ".jpg", for example "523871.jpg".
        Observable.fromCallable {
            bitmaps.map { bitmap ->
                Pair(SystemClock.uptimeMillis().toString() + ".jpg", ImageCompress().resizeImage(bitmap).compress(85))
            }
        }.observe().subscribe({ listToUpload ->
            mPresenter.uploadImage(listToUpload)
        }, {
            // Any failure while compressing ends here, and the presenter is never called.
            showError(getString(R.string.error_fail_to_upload))
        })
    }

    override fun showUploadProgress(progress: Int, max: Int) {
        panelProgress.show()
        buttonSubmit.hide()
        editTextDescription.isEnabled = false
        // Shows the uploading string followed by a count such as "(2/5)"; the text field stays
        // disabled until tryAgain.
        textProgress.text = "${getString(R.string.uploading)} ($progress/$max)"
    }

    override fun showSubmitProgress() {
        panelProgress.show()
        buttonSubmit.hide()
        editTextDescription.isEnabled = false
        textProgress.text = getString(R.string.submitting)
    }

    override fun tryAgain() {
        // Re-enables the form and relabels the submit button, so the next tap runs submit again.
        editTextDescription.isEnabled = true
        buttonSubmit.text = getString(R.string.try_again)
        panelProgress.hide()
        buttonSubmit.show()
    }

    override fun showSuccess() {
        textProgress.text = getString(R.string.done)
        alert(getString(R.string.done)) {
            positiveButton(android.R.string.ok) { finish() }
        }.apply {
            // The alert is not cancelable, so the screen can be left only through OK, which
            // finishes the activity.
            isCancelable = false
            show()
        }
    }

    override fun showError(message: String) {
        alertError(message)
    }
}
