/*
 * Shows the details of one mailbox item for a home. start() puts the item and the home into the
 * intent, and onCreate reads them back, binds the item into the layout and starts the presenter.
 * The confirm and decline buttons open MailboxRecieveDialog with this activity as listener. Its
 * answer comes back through mailboxRecieve, which hands the ids, reason and accept flag to the
 * presenter. The presenter replies through resultAcceptMailbox. The item's status decides whether
 * the action buttons or the outcome block are shown.
 */
package com.brabetix.homeservice.ui.mailbox.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.bumptech.glide.Glide
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.mailbox.MailBox
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.ui.mailbox.appointment.AppointmentFragmentDialog
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.generateBarcode
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.setBackToolbar
import kotlinx.android.synthetic.main.activity_mail_box_detail.*
import org.jetbrains.anko.wrapContent
import java.util.Calendar

class MailBoxDetailActivity: BaseActivity<MailBoxDetailContract.View, MailBoxDetailContract.Presenter>(), MailBoxDetailContract.View, MailboxRecieveDialog.Listener {

    private var mHome: Hut? = null
    private var mMailbox: MailBox? = null
    override var mPresenter: MailBoxDetailContract.Presenter = MailBoxDetailPresenter()

    companion object {

        val MAILBOX = "MAILBOX"
        val HOME = "HOME"

        // The mailbox is put in as a Serializable extra and the home as a Parcelable one, which
        // matches how onCreate reads them with getSerializableExtra and getParcelableExtra.
        fun start(activity: Activity, home: Hut, mail: MailBox) {
            val intent = Intent(activity, MailBoxDetailActivity::class.java)
            intent.putExtra(MAILBOX, mail)
            intent.putExtra(HOME, home)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mail_box_detail)
         mMailbox = intent.getSerializableExtra(MAILBOX) as MailBox?
        mHome = intent.getParcelableExtra(HOME)

        // Without a mailbox extra the screen shows a generic title and an error, and the presenter
        // is still started. With a mailbox but a null objectId, no toolbar title is set.
        if (mMailbox != null) {
            if(mMailbox!!.objectId != null){
                setBackToolbar("No."+mMailbox!!.objectId)
            }
            bindData(mMailbox!!)
        } else {
            setBackToolbar(getString(R.string.mailbox))
            showError(getString(R.string.error_default_message))
        }
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        this.sendScreenView("MAIL_BOX_DETAIL")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun bindData(mail: MailBox) {
        textTitle.setText(mail.to)
        // The date and time come from two report calls on _createdAt with different patterns,
        // joined as space + date + text_at + space + time.
        textDate.setText(" " + mail._createdAt?.let { report(it, "d MMM yyyy ") } + getString(R.string.text_at) + " " + mail._createdAt?.let { report(it, "HH:mm") })
        textType.setText(" "+mail.typeDisplayText)
        textCategory.setText(" "+mail.categoryDisplayText)
        textColor.setText(" "+mail.colorDisplayText)
        textSize.setText(" "+mail.sizeDisplayText)
        // The value is prefixed with getSpace of the mailbox_detail label, so its lead-in grows
        // with that label's length. A null or empty message shows " - ".
        textDetail.setText(getSpace(getString(R.string.mailbox_detail))+(if (mail.message.isNullOrEmpty()) " - "  else " "+ mail.message))
        textDetailParcel.setText(if (mail.description.isNullOrEmpty()) " - "  else " "+mail.description)

        // Images fill up to four cards by index, and any past index 3 match no branch and are
        // ignored. A single image keeps its natural height without cropping, while with two or
        // more images each one is center-cropped.
        if(mail.images != null){
            mail.images!!.forEachIndexed { index, url ->
                when(index){
                    0->{
                        img_card1.setVisibility( View.VISIBLE)
                        if(mail.images!!.size<=1){
                            img_mailbox1.layoutParams.height = wrapContent

                            Glide.with(this).load(url).into(img_mailbox1)
                        }else{

                            Glide.with(this).load(url).centerCrop().into(img_mailbox1)
                        }

                    }
                    1->{
                        img_card2.setVisibility(View.VISIBLE)

                        Glide.with(this).load(url).centerCrop().into(img_mailbox2)
                    }
                    2->{
                        img_card3.setVisibility( View.VISIBLE)
                        // Card 4 is set INVISIBLE, so it keeps its space, once a third image
                        // exists. Index 3 makes it visible again when there is a fourth.
                        img_card4.visibility= View.INVISIBLE

                        Glide.with(this).load(url).centerCrop().into(img_mailbox3)
                    }
                    3->{
                        img_card4.setVisibility( View.VISIBLE)
                        Glide.with(this).load(url).centerCrop().into(img_mailbox4)
                    }
                }
            }
        }

        // SUCCESS and RECIEVER_REJECT, compared ignoring case, count as settled: the buttons are
        // hidden and the outcome date (from _updatedAt) and recipient are shown. Any other status
        // hides the outcome rows and the status text and leaves the buttons.
        if (mail.status.equals("SUCCESS", ignoreCase = true) || mail.status.equals("RECIEVER_REJECT", ignoreCase = true)) {
            buttonConfirm.setVisibility( View.GONE)
            buttonDecline.setVisibility( View.GONE)
            textStatus.setVisibility( View.VISIBLE)
            textAcceptDate.setText(" " + mail._updatedAt?.let { report(it, "d MMM yyyy ") } + getString(R.string.text_at) + " " + mail._updatedAt?.let { report(it, "HH:mm") })
            textAcceptBy.setText(" "+mail.recipient)
            // A rejection relabels the outcome titles and shows rejectReason, while a success
            // hides the reason row instead.
            if(mail.status.equals("RECIEVER_REJECT", ignoreCase = true)){
                textAcceptDateTitle.setText(getString(R.string.mailbox_reject_date))
                textAcceptByTitle.setText(getString(R.string.mailbox_rejected))
                textReason.setText(" "+mail.rejectReason)
                textStatus.setText(getString(R.string.mailbox_rejection))
            }else{
                reason_layout.setVisibility(View.GONE)
                textStatus.setText(getString(R.string.mailbox_confiemed_status))
            }

        }else{
            acceptDate_layout.setVisibility( View.GONE)
            acceptBy_layout.setVisibility( View.GONE)
            reason_layout.setVisibility( View.GONE)
            textStatus.setVisibility( View.GONE)
        }
        // Confirm passes accept = true with the confirm popup title, and decline passes false with
        // the decline button's own text as title. The result returns through mailboxRecieve.
        buttonConfirm.setOnClickListener {
            MailboxRecieveDialog(this,true,getString(R.string.mailbox_confiem_popup_title)).start()
        }

        buttonDecline.setOnClickListener {
            MailboxRecieveDialog(this,false,buttonDecline.text.toString()).start()
        }

    }

    // Fixed indent plus one space per character of the title
    fun getSpace(title: String): String {
        // For example, a six-character title gives 7 + 6 = 13 spaces.
        var space=""
        title.forEachIndexed { _, _ ->
               space+=" "
        }
        return "       ".plus(space)
    }
    @Throws(WriterException::class)
    override fun generateBarcode(data: String) {
        // Encoding uses the generateBarcode helper with a fresh MultiFormatWriter, and a
        // WriterException from it propagates to the caller, as declared.
        val bmp = generateBarcode(MultiFormatWriter(), data)
        barcode.setImageBitmap(bmp)
    }

    /**
     * Any dialog already tagged "fragment_edit_name" is removed first, so repeated calls leave one
     * dialog. The allowed dates run from now to seven days ahead, so a request on the 1st allows
     * up to the 8th.
     */
    override fun showSandeeDialog() {
        val fm = supportFragmentManager
        val prev = fm.findFragmentByTag("fragment_edit_name")
        if (prev != null) {
            val ft = fm.beginTransaction()
            ft.remove(prev)
            ft.commit()
        }

        val startCal = Calendar.getInstance()
        val endCal = Calendar.getInstance()
        endCal.add(Calendar.DATE, 7)
        AppointmentFragmentDialog("SANDEE_REQUEST", "SANDEE", minDate = startCal, maxDate = endCal, textSubmitButton = getString(R.string.request_delivery)).show(fm, "fragment_edit_name")
    }

    override fun showError(message: String) {
        alertError(message)
    }

    /**
     * On success the screen closes through onBackPressed. On failure it stays open with the
     * generic error.
     */
    override fun resultAcceptMailbox(status:Boolean) {
        if(status){
            onBackPressed()
        }else{
            alertError(getString(R.string.error_default_message))
        }

    }


    /**
     * The choice is forwarded only when both the mailbox objectId and the home unitId are
     * non-null; otherwise it is dropped without any message.
     */
    override fun mailboxRecieve(reason: String, accept: Boolean) {
        mMailbox?.objectId?.let { objectId ->
            mHome?.unitId?.let { unitId ->
                mPresenter.mailboxRecieve(unitId, objectId, reason, accept)
            }
        }
    }
}
