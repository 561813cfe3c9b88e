/*
 * Shows one event booking's details for the unit and content ids passed as intent extras, and
 * sends the user on to the question screen with a chosen time slot. onCreate reads the extras,
 * gives them to the injected presenter and starts it; bindData, showLoading, hideLoading,
 * showNoData and showError are this screen's side of the contract. bindData fills the cover,
 * location, HTML description and optional schedule. It then sets the join button from the
 * registration flag and the slot list. For several slots, the selection lives in mSlotAdapter and
 * is read when the button is tapped.
 */
package com.brabetix.homeservice.ui.event_booking.detail

import android.app.Activity
import android.app.SearchManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.event_booking.question.EventBookingQuestionActivity
import com.brabetix.homeservice.util.JSInterface
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.glide.loadCache
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.launchExternalBrowser
import com.brabetix.homeservice.util.loadHtml
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.reportTime
import com.brabetix.homeservice.util.show

import kotlinx.android.synthetic.main.activity_event_booking_detail.*
import kotlinx.android.synthetic.main.layout_event_booking_schedule_section.view.*

import org.joda.time.DateTime
import org.koin.androidx.scope.currentScope

class EventBookingDetailActivity : BaseV2Activity<EventBookingDetailContract.View, EventBookingDetailContract.Presenter>(), EventBookingDetailContract.View {

    companion object {
        const val UNIT_ID = "UNIT_ID"
        const val CONTENT_ID = "CONTENT_ID"

        /**
         * Puts both ids in as extras. onCreate and the join click read them back and use an empty
         * string when one is missing.
         */
        fun start(activity: Activity, unitId: String, contentId: String) {
            val intent = Intent(activity, EventBookingDetailActivity::class.java)
            intent.putExtra(UNIT_ID, unitId)
            intent.putExtra(CONTENT_ID, contentId)
            activity.startActivity(intent)
        }
    }

    override val mPresenter: EventBookingDetailContract.Presenter by currentScope.inject()
    /**
     * Kept as a field because the join click reads its selectedSlot after the user has picked from
     * the list.
     */
    private val mSlotAdapter = SlotAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_booking_detail)
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }
        supportActionBar?.let {
            it.setDisplayShowHomeEnabled(true)
        }
        // The same contentId goes to the presenter and to the view event, so both see the same id.
        val contentId = intent.getStringExtra(CONTENT_ID) ?: ""
        mPresenter.init(intent.getStringExtra(UNIT_ID) ?: "", contentId)
        mPresenter.start()

        sendEvent("EVENT_BOOKING_DETAIL", "VIEW", contentId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        // The home case still falls through to super after onBackPressed, so the result is
        // whatever the base class returns.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("EVENT_BOOKING_DETAIL")
    }

    override fun bindData(data: EventBookingDetailDataView) {
        Glide.with(this).loadCache(data.detail.coverImageUrl, imageCover)
        tvProjectName.text = data.detail.locationName
        // The map button appears only for a non-null URL that URLUtil accepts. Otherwise it keeps
        // the layout's own visibility.
        data.detail.locationMapUrl?.let { url ->
            if (URLUtil.isValidUrl(url)) {
                buttonGoogleMap.visibility = View.VISIBLE
                buttonGoogleMap.setOnClickListener {
                    this.launchExternalBrowser(url)
                }
            }
        }

        tvTitle.text = data.detail.title

        if (data.detail.contentDetail.isNotEmpty()) {
            webViewDescription.show()
            // Catches links tapped in the description. Returning true keeps the WebView from
            // navigating itself.
            webViewDescription.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // Strips the asset css path so a link resolved against that folder turns back
                    // into the bare link text.
                    val newUrl = url.removePrefix("file:///android_asset/css/")
                    // If no activity takes ACTION_VIEW for the string, startActivity throws and
                    // the same string is sent as a web search query instead.
                    try {
                        val browse = Intent(Intent.ACTION_VIEW, Uri.parse(newUrl))
                        startActivity(browse)
                    } catch (e: Exception) {
                        val intent = Intent(Intent.ACTION_WEB_SEARCH)
                        intent.putExtra(SearchManager.QUERY, newUrl)
                        startActivity(intent)
                    }
                    return true
                }
            }

            webViewDescription.loadHtml(data.detail.contentDetail, JSInterface {

            })
        } else {
            webViewDescription.hide()
        }

        // Shown first; the branches below then decide whether it is enabled, relabelled or hidden
        // again.
        btnJoin.show()

        data.schedule?.let {
            bindSchedule(it)
        }

        // Registered users cannot join again. The button is dimmed, and the text tells them to
        // contact the juristic office to cancel.
        if (data.detail.isRegistered) {
            btnJoin.isEnabled = false
            btnJoin.text = getText(R.string.event_booking_registered_btn_title)
            btnJoin.alpha = 0.5f

            tvMaxSeat.text = getString(R.string.event_booking_contact_juristic_for_cancel)
            tvMaxSeat.show()

            // Looks up the slot whose objectId matches registerSlotId. If none matches, the slot
            // views keep their previous state.
            val registeredSlot = data.slotItems?.firstOrNull { it.objectId == data.detail.registerSlotId }
            registeredSlot?.let {
                rvSlot.hide()
                tvAvailableSeat.text = ""
                // dateTimeReadable needs at least one ", ". The two parts are swapped onto two
                // lines, so "A, B" shows as B above A.
                val slotData = it.dateTimeReadable.split(", ")
                tvSlot.text = "${slotData[1]}\n${slotData[0]}"
                tvSlot.show()
            }
        } else {
            btnJoin.isEnabled = true
            btnJoin.alpha = 1f
            // A tap does nothing unless isAskQuestion is true and slotItems is non-null.
            btnJoin.setOnClickListener {
                if (data.isAskQuestion) {
                    val slotData = data.slotItems
                    if (slotData != null) {
                        // With exactly one slot there is nothing to choose, so that slot goes
                        // straight to the question screen.
                        if (slotData.size == 1) {
                            val unitId = intent.getStringExtra(UNIT_ID) ?: ""
                            val contentId = intent.getStringExtra(CONTENT_ID) ?: ""
                            val eventBookingSlot = slotData.first()
                            EventBookingQuestionActivity.start(this, unitId, contentId, eventBookingSlot.objectId, eventBookingSlot.dateTimeReadable,
                                    data.detail.title)
                            // Closing this screen means going back from the question screen does
                            // not return here.
                            finish()
                        } else {
                            // With several slots, the user must have picked one in the list first,
                            // or an error alert appears.
                            if (mSlotAdapter.selectedSlot != null) {
                                val unitId = intent.getStringExtra(UNIT_ID) ?: ""
                                val contentId = intent.getStringExtra(CONTENT_ID) ?: ""
                                EventBookingQuestionActivity.start(this, unitId, contentId, mSlotAdapter.selectedSlot!!.objectId, mSlotAdapter.selectedSlot!!.dateTimeReadable,
                                        data.detail.title)
                                finish()
                            } else {
                                alertError("Please select time slot")
                            }
                        }
                    }
                }
            }

            // A null or empty slot list counts as fully booked. The listener stays set, but the
            // disabled button does not fire it.
            if (data.slotItems.isNullOrEmpty()) {
                btnJoin.isEnabled = false
                btnJoin.text = getText(R.string.full_booked)
                btnJoin.alpha = 0.5f
            } else {
                tvSlotTitle.show()
                if (data.slotItems.size == 1) {
                    rvSlot.hide()
                    val firstSlot = data.slotItems.first()
                    val slotData = firstSlot.dateTimeReadable.split(", ")
                    tvSlot.text = "${slotData[1]}\n${slotData[0]}"
                    tvSlot.show()
                    tvAvailableSeat.text = ""
                    // A single slot that is not yet open shows when registration starts. If
                    // registerTime cannot be parsed, the DateTime is null and the button stays
                    // enabled.
                    if (!firstSlot.isAvailable) {
                        val registerDateTime = try {
                            DateTime(firstSlot.registerTime)
                        } catch (e: Exception) {
                            null
                        }

                        if (registerDateTime != null) {
                            val registerTime = registerDateTime.toDate()
                            registerTime?.let { date ->
                                btnJoin.isEnabled = false
                                // The label is the "registration starts" text followed by the date
                                // from report() and the time from reportTime(), joined by a dash.
                                btnJoin.text = "${getString(R.string.registration_starts)} ${date.report()} - ${date.reportTime()}"
                                btnJoin.alpha = 0.5f
                            }
                        }
                    }
                } else {
                    tvSlot.hide()
                    tvAvailableSeat.hide()
                    // Several slots are listed through the shared adapter, which the join click
                    // then reads for the selection.
                    rvSlot.apply {
                        setHasFixedSize(true)
                        layoutManager = LinearLayoutManager(this@EventBookingDetailActivity)
                        adapter = mSlotAdapter
                        data.slotItems?.let {
                            mSlotAdapter.setData(it)
                        }
                    }
                    // If no slot is available, the join button is hidden outright instead of
                    // disabled.
                    if (data.slotItems?.none { it.isAvailable } == true) {
                        btnJoin.hide()
                    }

                    rvSlot.show()
                }
            }
        }
    }

    /**
     * Adds one section per map entry, with the key as its heading and its items in their own list,
     * in the map's iteration order.
     */
    private fun bindSchedule(schedules: Map<String, List<EventBookingDetailDataView.ScheduleItem>>) {
        tvScheduleTitle.show()
        schedules.forEach {
            // Each section is inflated from the container and then appended. Existing children are
            // not removed first.
            val scheduleView = sectionScheduleDetail.inflate(R.layout.layout_event_booking_schedule_section)
            scheduleView.tvTitle.text = it.key
            scheduleView.tvTitle.show()

            scheduleView.rvScheduleDetail.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(this@EventBookingDetailActivity)
                adapter = ScheduleAdapter(it.value.toMutableList())
            }

            sectionScheduleDetail.addView(scheduleView)
        }

        sectionScheduleDetail.show()
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun showNoData() {
        textNoData.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    /**
     * Presenter errors are shown to the user through the same alert used for the missing slot
     * selection.
     */
    override fun showError(message: String) {
        alertError(message)
    }
}
