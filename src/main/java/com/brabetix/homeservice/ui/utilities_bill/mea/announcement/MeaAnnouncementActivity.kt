/*
 * Shows a read-only list of messages passed in by another screen. start packs the list and a title
 * into the intent. onCreate reads both back, falling back to an empty title and an empty list when
 * they are missing. It then gives the list to the adapter with clicks turned off.
 */
package com.brabetix.homeservice.ui.utilities_bill.mea.announcement

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.utilities.mea.MeaMessage
import com.brabetix.homeservice.util.setBackToolbarWithBackground

class MeaAnnouncementActivity : AppCompatActivity() {

    /**
     * The click callback does nothing, because this screen passes clickable as false and rows
     * never respond.
     */
    private val mMeaAnnouncementAdapter = MeaAnnouncementAdapter {}

    companion object {
        const val MESSAGE_LIST = "MESSAGE_LIST"
        const val TITLE = "TITLE"
        fun start(activity: Activity, messageList: ArrayList<MeaMessage>, title: String) {
            activity.apply {
                val i = Intent(this, MeaAnnouncementActivity::class.java)
                // Sent as a parcelable list, so MeaMessage must be Parcelable for this call to
                // compile.
                i.putParcelableArrayListExtra(MESSAGE_LIST, messageList)
                i.putExtra(TITLE, title)
                startActivity(i)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mea_announcement)
        setBackToolbarWithBackground(this, intent.getStringExtra(TITLE) ?: "", false, "#FFFFFF")

        // Passing false makes each row show its full message at full width instead of a clickable
        // three-line preview.
        mMeaAnnouncementAdapter.setData(intent.getParcelableArrayListExtra(MESSAGE_LIST) ?: arrayListOf(), false)
        findViewById<RecyclerView>(R.id.listAnnouncement).adapter = mMeaAnnouncementAdapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
