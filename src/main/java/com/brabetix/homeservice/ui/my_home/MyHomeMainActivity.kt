/*
 * Shows one home unit from the Hut passed in the launching Intent, with the unit's image, details,
 * document list, loading spinner and errors. The View methods here are the callbacks the contract
 * gives the presenter. onCreate hands the Hut to the presenter through init and only then calls
 * start. Without a Hut neither call is made, and only the toolbar title is set. Tapping the map
 * row goes to the presenter through requestToGoogleMap, which answers through launchGoogleMap.
 * Tapping a document opens PdfActivity.
 */
package com.brabetix.homeservice.ui.my_home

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
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.pdf.PdfActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.convertTimeUtcToLocal
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.reportDMYLong
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.glide.loadCache
import kotlinx.android.synthetic.main.activity_my_home_main.*

import java.text.DecimalFormat

class MyHomeMainActivity : BaseV2Activity<MyHomeMainContract.View, MyHomeMainContract.Presenter>(), MyHomeMainContract.View {
    companion object {
        const val HOME = "HOME"
        const val TITLE = "TITLE"

        /**
         * onCreate reads the Hut back with getParcelableExtra under the same HOME key, so it goes
         * in as a Parcelable; TITLE may be null.
         */
        fun start(activity: Activity, home: Hut, title: String?) {
            val intent = Intent(activity, MyHomeMainActivity::class.java)
            intent.putExtra(HOME, home)
            intent.putExtra(TITLE, title)
            activity.startActivity(intent)
        }
    }

    override val mPresenter: MyHomeMainContract.Presenter = MyHomeMainPresenter()
    /**
     * The adapter is created with the activity, so repeated bindDocument calls reuse this one
     * instance. A document without detail still opens PdfActivity, with empty url and title.
     */
    private val mMyHomeMainDocumentAdapter = MyHomeMainDocumentAdapter {
        sendEvent("MY_HOME", "VIEW", "DOCUMENT")
        PdfActivity.start(this@MyHomeMainActivity, it.detail?.url ?: "", it.detail?.title ?: "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_home_main)

        // A missing or wrong extra leaves home null, and then the presenter is never initialised
        // or started.
        var home = intent.getParcelableExtra(HOME) as Hut?
        val title = intent.getStringExtra(TITLE)

        setSupportActionBar(toolBar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }
        collapsingToolbarLayout.title = title
        // The expanded and collapsed states of the toolbar take separate colour resources for the
        // same title text.
        collapsingToolbarLayout.setExpandedTitleColor(resources.getColor(R.color.zxing_transparent))
        collapsingToolbarLayout.setCollapsedTitleTextColor(resources.getColor(R.color.SemanticColorTextPrimary))

        googleMapLayout.setOnClickListener { mPresenter.requestToGoogleMap() }

        // The Hut is handed over through init before start is called.
        home?.let {
            mPresenter.init(it)
            mPresenter.start()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            // The toolbar up arrow acts as a back press, but the super result is still returned
            // for every item.
            android.R.id.home -> onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun bindUnitImage(home: Hut) {
        Glide.with(this).loadCache(home.image, projectImage)
    }

    override fun bindUnitInfo(myHome: MyHome) {
        tvProjectName.text = myHome.projectName
        tvUnitAddress.text = myHome.address
        tvModel.text = myHome.unitType ?: "-"
        tvUnitCode.text = myHome.unitCode ?: "-"

        if (myHome.landArea == null) tvLandArea.text = "-"
        else {
            // Areas print with grouping and exactly two decimals, so 1234.5 becomes "1,234.50".
            // The pattern has no required integer digit, so 0.5 becomes ".50".
            val decimalFormat = DecimalFormat("#,###,###.00")
            tvLandArea.text = decimalFormat.format(myHome.landArea.toDouble())
        }

        if (myHome.usageArea == null) tvUsageArea.text = "-"
        else {
            val decimalFormat = DecimalFormat("#,###,###.00")
            tvUsageArea.text = decimalFormat.format(myHome.usageArea.toDouble())
        }

        // The warranty row is revealed only for a non-empty expiry string, which is parsed as a
        // UTC timestamp in this pattern, converted to local time and prefixed with the "to"
        // string. Nothing here hides the row again.
        if (myHome.warrantyExpiredAt?.isNotEmpty() == true) {
            warrantyLayout.show()
            tvWarrantyDate.text = "${resources.getString(R.string.to)} ${convertTimeUtcToLocal(myHome.warrantyExpiredAt, "yyyy-MM-dd'T'HH:mm:ss")?.reportDMYLong()}"
        }

        // A null isExpired counts as not expired, so the label stays in its layout state.
        if (myHome.isExpired == true) {
            tvWarrantyStatus.show()
        }
    }

    override fun bindDocument(documentList: List<MyHomeDocument>) {
        // The layout manager and adapter are set again on every call, always with the same
        // adapter.
        rvDocumentList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = mMyHomeMainDocumentAdapter
        }

        // An empty list hides the list and shows the no-documents message instead of clearing the
        // adapter.
        if (documentList.isNotEmpty()) mMyHomeMainDocumentAdapter.setData(documentList)
        else {
            rvDocumentList.hide()
            tvNoDocumentsAttached.show()
        }
    }

    override fun launchGoogleMap(lat: Double, lng: Double) {
        // The event is reported first. The coordinates are then opened as a maps query URI through
        // ACTION_VIEW, by any app that handles it.
        sendEvent("MY_HOME", "CLICK", "GOOGLE_MAP")
        val strUri = "https://www.google.co.th/maps?q=loc:$lat,$lng"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data =  Uri.parse(strUri)

        startActivity(intent)
    }

    override fun showLoading() {
        // progressBar is toggled only through this method and hideLoading, and errors go to
        // alertError.
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showError(message: String) {
        alertError(message)
    }
}
