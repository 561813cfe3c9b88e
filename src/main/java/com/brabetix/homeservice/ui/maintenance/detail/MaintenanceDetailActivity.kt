/*
 * Shows one maintenance plan's detail screen and lets the user mark it as done. The activity is
 * opened for a result through start. onCreate reads the extras and passes them to the presenter
 * through init, then calls start. The presenter reports back through bindData, showWeb,
 * showLoading, showSubmitSuccess and showError. A confirmed submit ends, after the success dialog,
 * with RESULT_OK and finish, and the launching activity receives this under request code CODE.
 */
package com.brabetix.homeservice.ui.maintenance.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.UploadAlertDialog
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.maintenance.MaintenancePlan
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.reportDMYFull
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.withDelay
import kotlinx.android.synthetic.main.activity_maintenance_detail.*
import org.jetbrains.anko.alert

class MaintenanceDetailActivity : BaseActivity<MaintenanceDetailContract.View, MaintenanceDetailContract.Presenter>(), MaintenanceDetailContract.View {

    companion object {
        const val HOME = "HOME"
        const val PLAN_ID = "PLAN_ID"
        const val PLAN = "PLAN"
        const val ACCESSORY_ID = "ACCESSORY_ID"
        const val QUERY = "QUERY"
        const val CODE = 11

        /**
         * planId and plan may be null, while home and accessoryId are required. The launching
         * activity gets the result back under request code CODE (11).
         */
        fun start(activity: Activity, home: Hut, accessoryId: String, planId: String?, plan: MaintenancePlan?) {
            val intent = Intent(activity, MaintenanceDetailActivity::class.java)
            intent.putExtra(HOME, home)
            intent.putExtra(PLAN_ID, planId)
            intent.putExtra(PLAN, plan)
            intent.putExtra(ACCESSORY_ID, accessoryId)
            activity.startActivityForResult(intent, CODE)
        }
    }
    override var mPresenter: MaintenanceDetailContract.Presenter = MaintenanceDetailPresenter()
    /**
     * Assigned in onCreate. Any view callback that uses it must run after that assignment.
     */
    private lateinit var mUploadDialog: UploadAlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maintenance_detail)

        // If an extra is missing, home or accessoryId is null here, and the `!!` in the init call
        // throws a NullPointerException.
        val home = intent.getParcelableExtra<Hut>(HOME)
        val plan = intent.getParcelableExtra<MaintenancePlan?>(PLAN)
        val planId = intent.getStringExtra(PLAN_ID)
        val accessoryId = intent.getStringExtra(ACCESSORY_ID)

        // The title starts from the passed plan's name, or is empty when no plan was passed.
        // bindData later overwrites textToolbar.
        setBackToolbar(plan?.accessoryName ?: "")
        buttonSubmit.setOnClickListener { submit() }

        mUploadDialog = UploadAlertDialog(this)

        // init must come before start so the presenter has its inputs before it begins work.
        mPresenter.init(home!!, accessoryId!!, planId, plan)
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("${Feature.MAINTENANCE_GUIDE}_DETAIL")
    }

    override fun bindData(plan: MaintenancePlan?) {
        plan?.apply {
            textToolbar.text = accessoryName
            // When _planDatetime is null, the date text is set to null, which clears the field.
            textDate.text = _planDatetime?.let { reportDMYFull(it) }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        // After handling Up as back, the item still goes on to the default handling.
        return super.onOptionsItemSelected(item)
    }

    override fun showWeb(html: String) {
        // The same HTML is loaded again below. That second load prepends a stylesheet link.
        webView.loadData(html, "text/html", "UTF-8")
        webView.settings.javaScriptEnabled = true

        val htmlStr = "<link rel=\"stylesheet\" type=\"text/css\" href=\"classic.css\"/>" + html
        webView.loadHtml(htmlStr, "file:///android_asset/css/")

        webView.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(webView: WebView, newProgress: Int) {
                progressBar?.also { it.progress = newProgress }
                // The bar shows each progress value and hides at 100; any lower value shows it
                // again.
                if (newProgress == 100) {
                    progressBar?.hide()
                } else {
                    progressBar?.show()
                }
            }

            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                // Location is granted only to origins that begin with "file:". The false argument
                // means the decision is not retained.
                val allow = origin != null && origin.startsWith("file:")
                callback?.invoke(origin, allow, false);
            }
        }
    }

    override fun showLoading() {
        mUploadDialog.showUploading(getString(R.string.processing))
    }

    override fun showSubmitSuccess(accessoryId: String) {
        sendEvent("${Feature.MAINTENANCE_GUIDE}_DETAIL", "CLICK", "MAINTENANCE_SUCCESS", "2", "AccessoryId" to accessoryId)

        mUploadDialog.showDone(getString(R.string.maintenance_completed))
        // After 2000 ms, the dialog is hidden, RESULT_OK is set with an empty intent, and the
        // activity finishes.
        withDelay({
            mUploadDialog.hide()

            val intent = Intent()
            setResult(RESULT_OK, intent)
            finish()
        }, 2000L)
    }

    override fun showError(message: String) {
        alertError(message)
    }

    private fun submit() {
        // Only the yes button calls the presenter's submit; no just closes the dialog.
        alert(getString(R.string.maintenance_done_confirm_message), getString(R.string.maintenance_done)) {
            positiveButton(android.R.string.yes) { mPresenter.submit() }
            negativeButton(android.R.string.no) { }
        }.show()
    }

}
