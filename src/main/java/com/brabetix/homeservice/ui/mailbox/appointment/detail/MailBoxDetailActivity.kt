/*
 * Shows one mailbox parcel's details and photos, lets the resident confirm or decline it, and
 * returns the outcome to the screen that launched it. start puts the MailBox and Hut into the
 * intent. onCreate reads them, passes the mailbox to the presenter through init, then calls start.
 * The View methods bindData, bindImage and resultAcceptMailbox fill in and close the screen, and
 * MailboxRecieveDialog reports the user's choice back through mailboxRecieve. Photo taps open
 * MediaActivity, and the position chosen there comes back through onActivityResult.
 */
package com.brabetix.homeservice.ui.mailbox.appointment.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.mailbox.MailBox
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.mailbox.appointment.AppointmentFragmentDialog
import com.brabetix.homeservice.ui.media.DotIndicatorDecoration
import com.brabetix.homeservice.ui.media.MediaActivity
import com.brabetix.homeservice.ui.media.MediaAdapter
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.glide.replaceNullOrEmpty
import com.brabetix.homeservice.util.mediaBuild
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.setBackToolbar
import java.util.Calendar

class MailBoxDetailActivity : BaseV2Activity<MailBoxDetailContract.View, MailBoxDetailContract.Presenter>(),
     MailBoxDetailContract.View, MailboxRecieveDialog.Listener {

    /**
     * Replaceable, but mediaAdapter captures mPresenter on first access, so any swap must happen
     * before initialViews runs in onCreate.
     */
    override var mPresenter: MailBoxDetailContract.Presenter = MailBoxDetailPresenter()

    /**
     * A tap on a media item sends its position to the presenter's imageSelected.
     */
    private val mediaAdapter: MediaAdapter by lazy {
        MediaAdapter(mPresenter::imageSelected)
    }

    /**
     * Read from the intent in onCreate; mailboxRecieve takes the item id from here.
     */
    private var mMailbox : MailBox? = null
    /**
     * Supplies the unitId for mailboxRecieve; if it is null, no receive request is sent.
     */
    private var mHome : Hut? = null

    companion object {
        val MAILBOX = "MAILBOX"
        val HOME = "HOME"
        val MAILBOX_DETAIL = 22

        /**
         * The screen is started for a result with MAILBOX_DETAIL (22), so the caller gets the
         * result code set in resultAcceptMailbox.
         */
        fun start(activity: Activity, home : Hut, mail : MailBox) {
            val intent = Intent(activity, MailBoxDetailActivity::class.java)
            intent.putExtra(MAILBOX, mail)
            intent.putExtra(HOME, home)
            activity.startActivityForResult(intent, MAILBOX_DETAIL)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mail_box_detail)
        try {
            // Runs before the extras are read, so the first use of mediaAdapter, and its capture
            // of mPresenter, happens here.
            initialViews()
            mMailbox = intent.getSerializableExtra(MAILBOX) as MailBox
            mHome = intent.getParcelableExtra(HOME)
            val mBtnConfirm = findViewById<AppCompatButton>(R.id.buttonConfirm)
            mBtnConfirm.setOnClickListener{
                // true marks a confirm. The dialog title comes from a string resource, while the
                // decline dialog below reuses the decline button's own text.
                MailboxRecieveDialog(this, true, getString(R.string.mailbox_confiem_popup_title)).start()
            }

            val mBtnDecline = findViewById<AppCompatButton>(R.id.buttonDecline)
            mBtnDecline.setOnClickListener{
                MailboxRecieveDialog(this, false, findViewById<AppCompatButton>(R.id.buttonDecline).text.toString()).start()
            }
            // Without a mailbox the toolbar gets the generic title and an error alert is shown,
            // but mPresenter.start still runs.
            if (mMailbox != null) {
                val title = mMailbox?.objectId
                title?.let { setBackToolbar(it) }
                mPresenter.init(mMailbox!!)
            }else{
                setBackToolbar(getString(R.string.mailbox))
                showError(getString(R.string.error_default_message))
            }

            mPresenter.start()
        }catch (e: Exception){

        }

    }

    private fun initialViews() {
        findViewById<ViewPager2>(R.id.pager_media).apply {
            // Keeps up to three pages on each side of the current one alive while swiping.
            offscreenPageLimit = 3
            adapter = mediaAdapter
            addItemDecoration(DotIndicatorDecoration(this@MailBoxDetailActivity))
            mediaBuild()
        }
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("MAIL_BOX_DETAIL")
    }

    /**
     * The toolbar's home arrow acts like the back button, and the call still falls through to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun bindData(mail: MailBox) {
        findViewById<TextView>(R.id.textTitle).run{
            text = mail.to
        }
        "${" "}${mail._createdAt?.report("dd MMM yyyy ")} ${mail._createdAt?.report("HH:mm")}".apply {
            findViewById<TextView>(R.id.textDate).run{
                text = Html.fromHtml("<b>${getString(R.string.mailbox_arrive)}</b>${this@apply}")
            }
        }
        findViewById<AppCompatTextView>(R.id.textDetailParcel).run{
           // Each detail row is a bold label followed by its value, with "-" passed as the
           // replacement for a null or empty value.
           text =  Html.fromHtml("<b>${getString(R.string.parcel_type)}</b>${mail.categoryGroupDisplayText.replaceNullOrEmpty("-")}")
        }
        findViewById<AppCompatTextView>(R.id.textDetailBarcode).run{
            text =  Html.fromHtml("<b>${getString(R.string.mailbox_parcel_barcode)}</b>${mail.details.replaceNullOrEmpty("-")}")
        }

        findViewById<AppCompatTextView>(R.id.textDetailNote).run{
            text =  Html.fromHtml("<b>${getString(R.string.mailbox_detail)}</b>${mail.staffNote.replaceNullOrEmpty("-")}")
        }

        findViewById<AppCompatTextView>(R.id.textShipping).run{
            text =  Html.fromHtml("<b>${getString(R.string.mailbox_shipping_compayny)}</b>${mail.shippingOptionDisplayText.replaceNullOrEmpty("-")}")
        }

        // The reject-reason row is shown only when a reason exists and is hidden otherwise.
        if(mail.rejectReason.isNullOrEmpty()){
            findViewById<AppCompatTextView>(R.id.textRejectReason).visibility = View.GONE
        }else{
            findViewById<AppCompatTextView>(R.id.textRejectReason).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.textRejectReason).run{
                text =  Html.fromHtml("<b>${getString(R.string.mailbox_reject_reason)}</b>${mail.rejectReason.replaceNullOrEmpty("-")}")
            }
        }

        // For these three statuses, compared ignoring case, the parcel can no longer be confirmed
        // or declined, so both buttons are hidden.
        if(mail.status.equals("SUCCESS", true) || mail.status.equals("RECEIVER_REJECT", true) || mail.status.equals("PREP_SENT_BACK", true)){
            findViewById<AppCompatButton>(R.id.buttonConfirm).visibility = View.GONE
            findViewById<AppCompatButton>(R.id.buttonDecline).visibility = View.GONE
        }
    }

    override fun bindImage(images: List<MediaAdapter.UIMediaModel.Image>) {
        mediaAdapter.submitList(images)
    }

    override fun onImagePositionChange(position: Int) {
        // Lets the presenter move the pager, for example after returning from the full-screen
        // viewer.
        findViewById<ViewPager2>(R.id.pager_media).currentItem = position
    }

    override fun onClickedImage(images: List<String>, position: Int) {
        // The request code routes the viewer's final position back into onActivityResult.
        startActivityForResult(MediaActivity.getIntent(this, images, position), MediaActivity.REQUEST_CODE_UPDATE_POSITION)
    }
    /**
     * Returns seven spaces plus one for each character of the title; for "Box" that is 10 spaces.
     */
    fun getSpace(title : String): String {
        var addSpauce = "       "
        for (i in 1..title.length){
            addSpauce += " "
        }
        return addSpauce
    }

    override fun showSandeeDialog() {
        // Any dialog already shown under the same tag is removed first, so only one appointment
        // dialog is open at a time.
        val previousDialog = supportFragmentManager.findFragmentByTag("fragment_edit_name")
        if (previousDialog != null) supportFragmentManager.beginTransaction().remove(previousDialog).commit()
        val currentDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // The selectable delivery window runs from now to seven days ahead.
        endDate.add(Calendar.DATE, 7)
        AppointmentFragmentDialog("SANDEE_REQUEST", "SANDEE",
            null ,null, null, currentDate, endDate, 0, getString(R.string.request_delivery)).show(supportFragmentManager, "fragment_edit_name")
    }

    override fun showError(message: String) {
        alertError(message)
    }

    override fun resultAcceptMailbox(status: Boolean, accept: Boolean) {
        // On success the result code is 2 for accept and 3 for decline, also put in the "result"
        // extra, and the screen closes. On failure an error alert appears and the screen stays
        // open.
        if (status) {
            val resultCode = if (accept) 2 else 3
            setResult(resultCode, Intent().putExtra("result", resultCode))
            onBackPressed()
        }else{
            alertError(getString(R.string.error_default_message))
        }
    }

    override fun generateBarcode(data: String) {
    }

    /**
     * Called back by MailboxRecieveDialog. The request is sent only when both the mailbox objectId
     * and the home unitId are non-null; otherwise the choice is dropped without feedback.
     */
    override fun mailboxRecieve(reason : String, accept : Boolean){
        mMailbox?.let { data->
            val mItemID = data.objectId
            mItemID?.let { id->
                val mUnitId = mHome?.unitId
                mUnitId?.let {
                    mPresenter.mailboxRecieve(it, id, reason, accept)
                }
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            MediaActivity.REQUEST_CODE_UPDATE_POSITION -> {
                if (resultCode == RESULT_OK) {
                    // A missing intent or extra falls back to position 0.
                    val position = data?.getIntExtra("KEY_POSITION", 0) ?: 0
                    mPresenter.updateImagePosition(position)
                }
            }
        }
    }

}
