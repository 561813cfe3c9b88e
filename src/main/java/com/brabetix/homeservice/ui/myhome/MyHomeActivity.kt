/*
 * Shows one home (Hut) with unit details and a horizontal document list, and acts as the view side
 * of MyHomeContract. onCreate hides the optional sections, reads the Hut from the intent and
 * starts the presenter. The presenter then calls back bindBasicInfo, bindAdvanceInfo, bindDocument
 * and the loading methods, which reveal sections only when data arrives. Document taps open
 * PdfActivity, and map taps go through the presenter, which calls launchGoogleMap.
 */
package com.brabetix.homeservice.ui.myhome

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.MyHome
import com.brabetix.homeservice.model.api.MyHomeDocument
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.ui.pdf.PdfActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.showTextOrHideIfNull
import com.brabetix.homeservice.util.toCurrencyFormat
import com.brabetix.homeservice.util.glide.loadCache
import kotlinx.android.synthetic.main.activity_my_home.*

class MyHomeActivity : BaseActivity<MyHomeContract.View, MyHomeContract.Presenter>(), MyHomeContract.View {


    override var mPresenter : MyHomeContract.Presenter = MyHomePresenter()

    // A document without detail opens PdfActivity with empty URL and title strings instead of
    // failing.
    val mAdapter = MyHomeDocumentAdapter { document ->
        sendEvent("MY_HOME", "VIEW", "DOCUMENT")
        PdfActivity.start(this@MyHomeActivity, document.detail?.url ?: "", document.detail?.title ?: "")
    }

    companion object {
        const val HOME = "HOME"
        const val TITLE = "TITLE"
        /**
         * The Hut is sent as a Parcelable extra under HOME. The title may be null, and onCreate
         * then falls back to a default.
         */
        fun start(activity: Activity, home: Hut, title: String?) {
            val i = Intent(activity, MyHomeActivity::class.java)
            i.putExtra(HOME, home)
            i.putExtra(TITLE, title)
            activity.startActivity(i)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_home)
        // These start hidden. bindDocument later reveals titleDocument, and bindAdvanceInfo
        // reveals titleMyUnit and, with valid coordinates, the map button.
        hide(titleDocument)
        hide(titleMyUnit)
        hide(buttonGoogleMap)
        val home = intent.getParcelableExtra<Hut>(HOME)
        val title = intent.getStringExtra(TITLE)
        setBackToolbar(title ?: "My Home")
        listDocument.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        listDocument.setHasFixedSize(true)
        listDocument.adapter = mAdapter
        layout.foreground = null
        layout.isClickable = false
        // Without a HOME extra the presenter is never initialised or started, so the screen keeps
        // its hidden sections and shows no data.
        if (home != null) {
            // init hands the Hut to the presenter before start is called.
            mPresenter.init(home)
            mPresenter.start()
        }
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("MY_HOME")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow acts like the back button, and the item is still passed on to the
        // superclass.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun bindBasicInfo(home: Hut) {
        Glide.with(this).loadCache(home.image, imageProject)
        textAddress.text = home.address
        textProject.text = home.title
    }

    override fun bindAdvanceInfo(myHome: MyHome) {
        // A null field skips the call, so those views stay as the layout or onCreate left them.
        // Areas are formatted with toCurrencyFormat first.
        myHome.unitCode?.let { showTextOrHideIfNull(it, textUnitCode, titleUnitCode) }
        myHome.streetAddress?.let { showTextOrHideIfNull(it, textStreetAddress, titleStreetAddress) }
        myHome.unitTypeDescription?.let { showTextOrHideIfNull(it, textUnitType, titleUnitType) }
        myHome.unitType?.let { showTextOrHideIfNull(it, textUnitTypeCode, titleUnitTypeCode) }
        myHome.landArea?.toCurrencyFormat()?.let { showTextOrHideIfNull(it, textLandArea, titleLandArea) }
        myHome.usageArea?.toCurrencyFormat()?.let { showTextOrHideIfNull(it, textUsageArea, titleUsageArea) }

        // Any one of these five values makes the unit header visible: unit code, street address,
        // type description, type code or formatted land area. Once shown, the header is never
        // hidden here again.
        if (
            !myHome.unitCode.isNullOrEmpty() ||
            !myHome.streetAddress.isNullOrEmpty() ||
            !myHome.unitTypeDescription.isNullOrEmpty() ||
            !myHome.unitType.isNullOrEmpty() ||
            !myHome.landArea?.toCurrencyFormat().isNullOrEmpty()
        ) {
            show(titleMyUnit)
        }
        // Both coordinates must be non-null and non-zero. For example, lat 13.7 with lng 0.0 hides
        // the button. The listener asks the presenter, which passes the coordinates back through
        // launchGoogleMap.
        if (myHome.lat != 0.0 && myHome.lng != 0.0 && myHome.lat != null && myHome.lng != null) {
            show(buttonGoogleMap)
            buttonGoogleMap.setOnClickListener {
                mPresenter.requestToGoogleMap()
            }
        } else {
            hide(buttonGoogleMap)
        }
    }

    // setData gives the adapter the new list, and the section headers appear on the first
    // delivery.
    override fun bindDocument(documents: List<MyHomeDocument>) {
        show(titleDocument)
        show(listDocument)
        mAdapter.setData(documents)
    }

    override fun showLoading() {
        show(progressBar)
    }

    override fun hideLoading() {
        hide(progressBar)
    }

    override fun showError(message: String) {
        alertError(message)
    }

    override fun launchGoogleMap(lat: Double, lng: Double) {
        sendEvent("MY_HOME", "CLICK", "GOOGLE_MAP")
        // The coordinates are placed into a loc: query, so 13.75 and 100.5 give q=loc:13.75,100.5.
        // ACTION_VIEW then lets a handling app open it.
        val uri = "https://www.google.co.th/maps?q=loc:$lat,$lng"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(uri)
        startActivity(intent)
    }
}
