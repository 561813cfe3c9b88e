/*
 * Hosts the screens of one service type for one unit, with the type chosen by the menu in the
 * launch intent. start puts the unit id and, only for a DynamicMenu, the menu into extras.
 * onCreate reads them into the four fields, which every fragment builder and branch below reads.
 * The gardening type opens the request form at once as the root screen, and any other type starts
 * at the service list. Fragments then call the launch methods to open directory, contact, web and
 * request screens, while the dialog and the home button close or step back through them.
 */
package com.brabetix.homeservice.ui.other_service

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.other_service.DirectoriesItem
import com.brabetix.homeservice.model.api.other_service.PhoneDirectory
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.ui.base.ActivityDialog
import com.brabetix.homeservice.ui.other_service.detail.DirectoryFragment
import com.brabetix.homeservice.ui.other_service.detail.contact.ContactFragment
import com.brabetix.homeservice.ui.other_service.otherservice.OtherServiceFragment
import com.brabetix.homeservice.ui.other_service.request_service.OtherRequestFragment
import com.brabetix.homeservice.ui.web.WebActivity
import com.brabetix.homeservice.util.addFragment
import com.brabetix.homeservice.util.replaceFragment
import com.brabetix.homeservice.util.setBackToolbar

class OtherServiceActivity : AppCompatActivity() {

    var mUnitId: String = ""

    var mMenu: DynamicMenu? = null

    var mTitle: String = ""

    var mType: String = ""

    companion object {
        /**
         * Only a DynamicMenu is attached. For any other Menu the extra is absent, so onCreate
         * leaves mMenu null and the title and type empty.
         */
        fun start(activity: Activity, uniId: String, menu: Menu) {
            val intent = Intent(activity, OtherServiceActivity::class.java)
            intent.putExtra("UNIT_ID", uniId)
            if (menu is DynamicMenu) {
                intent.putExtra("MENU", menu as Parcelable)
            }
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_homefixing)

        mUnitId = intent?.getStringExtra("UNIT_ID") ?: ""
        mMenu = intent.getParcelableExtra("MENU")
        mTitle = mMenu?.title ?: ""
        mType = mMenu?.id ?: ""

        setBackToolbar(mTitle, true)

        // After recreation the fragment manager restores the existing fragments, so adding the
        // first one again would stack a duplicate.
        if (savedInstanceState == null) {
            // Gardening skips the service list and opens the request form with an empty sub id.
            if (mType == Feature.OTHER_SERVICE_GARDENING) {
                launchRequest(mTitle, "")
            } else {
                lunchService()
            }
        }
    }

    fun lunchService() {
        replaceFragment(OtherServiceFragment.newInstance(mUnitId, mType), false)
    }

    /**
     * An empty list is ignored and leaves the toolbar and screens unchanged. Otherwise type
     * becomes the toolbar title.
     */
    fun launchDirectory(type: String, phone: ArrayList<PhoneDirectory>) {
        if (phone.isNotEmpty()) {
            setBackToolbar(type)
            addFragment(DirectoryFragment.newInstance(mUnitId, phone), true)
        }
    }

    /**
     * Items with a null or blank object id are ignored.
     */
    fun launchContact(phone: DirectoriesItem) {
        if (!phone.objectId.isNullOrBlank()) {
            setBackToolbar(phone.name)
            addFragment(ContactFragment.newInstance(mUnitId, phone), true)
        }
    }

    fun launchWeb(url: String) {
        WebActivity.start(this, url, mTitle, false)
    }

    fun launchRequest(title: String, subId: String) {
        setBackToolbar(title)
        // For gardening the form replaces the content, passing false, since it is the root screen.
        // For other types it is added over the current screen with true, like the directory and
        // contact screens.
        if (mType == Feature.OTHER_SERVICE_GARDENING) {
            replaceFragment(OtherRequestFragment.newInstance(mUnitId, subId, mType), false)
        } else {
            addFragment(OtherRequestFragment.newInstance(mUnitId, subId, mType), true)
        }
    }

    fun lunchDialog(message: String, title: String) {
        // The !! on findViewById throws if the dialog layout has no buttonConfirm, and touching
        // outside the dialog does not cancel it.
        val dialog: androidx.appcompat.app.AlertDialog = ActivityDialog(this, false, false, message, title, getString(R.string.ok)).show()
        dialog.setCanceledOnTouchOutside(false)
        val confirm = dialog.findViewById<AppCompatButton>(R.id.buttonConfirm)!!
        confirm.setOnClickListener {
            // Confirming empties the back stack and finishes the activity, and the dialog is
            // dismissed last.
            clearAllFragmentInStack()
            if (mType == Feature.OTHER_SERVICE_GARDENING) {
                finish()
            } else {
                setBackToolbar(mTitle, true)
                finish()
            }
            dialog.dismiss()
        }
    }

    fun clearAllFragmentInStack() {
        supportFragmentManager.apply {
            // The count is read once before popping, so one pop is queued per entry present now: 3
            // entries give 3 pops.
            val count = supportFragmentManager.backStackEntryCount
            for (i in 0 until count) {
                popBackStack()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // For gardening the form is the root, so home closes the activity. Otherwise the main
        // title is restored and one screen is popped, and the super result is returned in every
        // case.
        if (item.itemId == android.R.id.home) {
            if (mType == Feature.OTHER_SERVICE_GARDENING) {
                finish()
            } else {
                setBackToolbar(mTitle, true)
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns true without inflating any items, so the options menu stays empty.
     */
    override fun onCreateOptionsMenu(menu: android.view.Menu): Boolean {
        return true
    }

}
