/*
 * Runs an image-pick dialog inside an activity that callers start for a result. startForResult
 * puts the selection limit in the intent, and onCreate reads it and calls
 * showGalleryWithPermissionCheck, which either shows PickImageDialog or asks for permission. The
 * permission answer is forwarded to the dispatcher, which calls showGallery, onPermissionDenied or
 * onNeverAskAgain. Every path through onActivityResult and the denial callbacks finishes the
 * activity.
 */
package com.brabetix.homeservice.ui.gallery

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.vansuita.pickimage.bean.PickResult
import com.vansuita.pickimage.bundle.PickSetup
import com.vansuita.pickimage.dialog.PickImageDialog
import com.vansuita.pickimage.listeners.IPickResult

class GalleryActivity : AppCompatActivity(), IPickResult {

    companion object {
        val URI_LIST = "URI_LIST"
        /**
         * Request code that callers should match in their own onActivityResult.
         */
        val CODE = 99
        val MAX_SELECTABLE = "MAX_SELECTABLE"

        fun startForResult(activity: Activity, maxSelectable: Int = 1) {
            val intent = Intent(activity, GalleryActivity::class.java)
            intent.putExtra(MAX_SELECTABLE, maxSelectable)
            activity.startActivityForResult(intent, CODE)
        }

        /**
         * Uses the fragment's startActivityForResult so the result is delivered to the fragment
         * rather than only to its host activity.
         */
        fun startForResult(fragment: Fragment, maxSelectable: Int = 1) {
            val intent = Intent(fragment.activity, GalleryActivity::class.java)
            intent.putExtra(MAX_SELECTABLE, maxSelectable)
            fragment.startActivityForResult(intent, CODE)
        }
    }

    private var mMaxSelectable: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 1 when the extra is absent.
        mMaxSelectable = intent.getIntExtra(MAX_SELECTABLE, 1)
        showGalleryWithPermissionCheck()

    }

    fun showGallery() {
        PickImageDialog.build(PickSetup()).show(this)
    }

    override fun onPickResult(pickResult: PickResult?) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 10 with RESULT_OK is replaced by an OK result with an empty intent;
        // any other pair is passed back unchanged. Both branches close the activity.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        } else {
            setResult(resultCode, data)
            finish()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Resolves to the two-argument extension in the dispatcher. Without this call, granting
        // the permission would never open the dialog.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Finishes without setResult, so the caller receives RESULT_CANCELED.
     */
    fun onPermissionDenied() {
        finish()
    }

    fun onNeverAskAgain() {
        finish()
    }
}
