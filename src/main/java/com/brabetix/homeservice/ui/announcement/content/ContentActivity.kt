/*
 * Shows one announcement, with its title, date and cover image in native views and its HTML body
 * in a web view. The companion start methods put either a whole parcelable announcement or only
 * its id into the intent. onCreate renders a whole announcement directly; for an id it asks
 * ContentPresenter to fetch the announcement, and the presenter calls back into
 * renderAnnouncement. Links in the body open outside the app, and taps on body images or the cover
 * open PreviewImageActivity. The zoom menu items change the web view font size and save it for
 * later visits.
 */
package com.brabetix.homeservice.ui.announcement.content

import android.app.Activity
import android.app.ActivityOptions
import android.app.SearchManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.OvershootInterpolator
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.database.PreferenceHelper
import com.brabetix.homeservice.model.api.announcement.Announcement
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.ui.photo.PreviewImageActivity
import com.brabetix.homeservice.util.JSInterface
import com.brabetix.homeservice.util.glide.loadCache
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.setBackToolbar

import im.delight.android.webview.AdvancedWebView

class ContentActivity : BaseActivity<ContentContract.View, ContentContract.Presenter>(), ContentContract.View, AdvancedWebView.Listener {

    /**
     * Intent extra keys shared by the start methods and onCreate.
     */
    companion object {
        val CONTENT = "CONTENT"
        val TYPE = "TYPE"
        val ID = "ID"

        fun start(activity: Activity, announcementId: String) {
            activity.startActivity(Intent(activity, ContentActivity::class.java).apply {
                putExtra(ID, announcementId)
            })
        }

        /**
         * If the announcement is null, onCreate has neither content nor an id, so nothing is
         * rendered.
         */
        fun start(activity: Activity, titleType: String, announcement: Announcement<*>?) {
            activity.startActivity(Intent(activity, ContentActivity::class.java).apply {
                putExtra(CONTENT, announcement)
                putExtra(TYPE, titleType)
            })
        }

        /**
         * A shared-element transition from coverImage, matched by the transition_cover name, runs
         * only on Lollipop and later with a non-null view; otherwise this falls back to a plain
         * start with the same extras.
         */
        fun start(activity: Activity, coverImage: View?, titleType: String, announcement: Announcement<*>?) {
            if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP && coverImage != null) {
                activity.startActivity(Intent(activity, ContentActivity::class.java).apply {
                    putExtra(CONTENT, announcement)
                    putExtra(TYPE, titleType)
                }, ActivityOptions.makeSceneTransitionAnimation(activity, coverImage, activity.getString(R.string.transition_cover)).toBundle())
            } else {
                start(activity, titleType, announcement)
            }
        }
    }

    override var mPresenter: ContentContract.Presenter = ContentPresenter()

    /**
     * The page script calls this bridge object once it is registered in renderAnnouncement; the
     * lambda forwards the image source string it receives to showFullImage.
     */
    val jsInterface = JSInterface {
        showFullImage(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_content)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setBackToolbar(toolbar, "")

        // The slide from the top overshoots slightly; excluding the status and navigation bar
        // backgrounds keeps them still while the content slides.
        if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
            val slide = Slide(Gravity.TOP).apply {
                duration = 500 // milliseconds
                interpolator = OvershootInterpolator(1.0f)
                excludeTarget(android.R.id.statusBarBackground, true)
                excludeTarget(android.R.id.navigationBarBackground, true)
            }
            window.enterTransition = slide
            window.returnTransition = slide
        }


        val content = intent.getParcelableExtra<Announcement<*>>(CONTENT)
        val announcementId = intent.getStringExtra(ID)

        val textType = findViewById<TextView>(R.id.textType)
        // When the caller passed no TYPE, the generic announcement label is shown.
        textType.text = intent.getStringExtra(TYPE) ?: getString(R.string.announcement_project)

        // A passed announcement wins over an id; if both are missing, the screen stays empty and
        // no view event is sent.
        if (content != null) {
            renderAnnouncement(content)

            sendEvent("ANNOUNCEMENT", "VIEW", content.objectId)
        } else if (announcementId != null) {
            mPresenter.fetchData(announcementId)

            sendEvent("ANNOUNCEMENT", "VIEW", announcementId)
        }
    }

    override fun renderAnnouncement(announcement: Announcement<*>) {
        // Only the first detail entry is used; a null or empty details list leaves every view
        // unset.
        announcement.details?.getOrNull(0)?.let { detail ->

            detail.detailsHtml?.let {

                val webView = findViewById<AdvancedWebView>(R.id.webView)

                webView.setListener(this, this)

                this.findViewById<AdvancedWebView>(R.id.webView).webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        val removeFileUriSchema = url.removePrefix("file:///android_asset/css/")

                        // open the link outside the app, falling back to a web search
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(removeFileUriSchema))
                            startActivity(intent)
                            return true
                        } catch (exception: Exception) {
                            val intent = Intent(Intent.ACTION_WEB_SEARCH)
                            intent.putExtra(SearchManager.QUERY, removeFileUriSchema)
                            startActivity(intent)
                            return true
                        }
                    }
                }

                val sharePref = PreferenceHelper.defaultPrefs(this)
                // Font size saved by the zoom actions, or 22 when it was never set.
                val textSize = sharePref.getInt(PreferenceHelper.CONTENT_TEXT_SIZE, 22)

                with(webView.settings) {
                    javaScriptEnabled = true
                    defaultFontSize = textSize
                }

                // Registered before loadHtml so that the object is present on the page whose
                // script calls window.JSInterface.
                webView.addJavascriptInterface(jsInterface, "JSInterface")
                // The stylesheet href resolves relative to the asset css folder, and every img tag
                // gets an onclick that sends its src through the bridge.
                val body = """<link rel="stylesheet" type="text/css" href="classic.css"/><script>
  function showImage(img){
    window.JSInterface.openFullScreenImage(img);
  }
</script>${detail.detailsHtml?.replace("<img", "<img onclick='showImage(this.src)'")}"""
                webView.loadHtml(body, "file:///android_asset/css/")
            }

            // A missing cover URL becomes an empty string, both here and in the preview opened on
            // tap.
            Glide.with(this).loadCache(detail.coverImageUrl ?: "", findViewById<ImageView>(R.id.imageCover))

            findViewById<ImageView>(R.id.imageCover).setOnClickListener {
                showFullImage(detail.coverImageUrl ?: "")
            }

            findViewById<TextView>(R.id.textTitle).text = detail.title
            // A null displayDate sets the date text to null.
            findViewById<TextView>(R.id.textDate).text = announcement.displayDate?.report()
        }

    }

    private fun showFullImage(src: String) {
        PreviewImageActivity.start(this@ContentActivity, src)
    }

    /**
     * Raises the font by 2 up to a cap of 40; starting from 22, nine taps reach 40 (24, 26, ...
     * 40). Each new size is saved, so the next announcement opens at that size.
     */
    private fun increaseTextSize() {
        with(findViewById<AdvancedWebView>(R.id.webView).settings) {
            if (defaultFontSize < 40) {
                defaultFontSize += 2

                val sharePref = PreferenceHelper.defaultPrefs(this@ContentActivity)
                with(PreferenceHelper) { sharePref.set(CONTENT_TEXT_SIZE, defaultFontSize) }
            }
        }
    }

    /**
     * Lowers the font by 2 down to a floor of 12; at 12 a tap changes nothing and saves nothing.
     */
    private fun decreaseTextSize() {
        with(findViewById<AdvancedWebView>(R.id.webView).settings) {
            if (defaultFontSize > 12) {
                defaultFontSize -= 2

                val sharePref = PreferenceHelper.defaultPrefs(this@ContentActivity)
                with(PreferenceHelper) { sharePref.set(CONTENT_TEXT_SIZE, defaultFontSize) }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_content, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_zoom_in -> increaseTextSize()
            R.id.action_zoom_out -> decreaseTextSize()
        }
        // Items handled above are still passed to super, and its result is what gets returned.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Required by AdvancedWebView.Listener; this and the other empty callbacks below do nothing,
     * so downloads, page events and errors produce nothing on screen.
     */
    override fun onDownloadRequested(url: String, suggestedFilename: String, mimeType: String, contentLength: Long, contentDisposition: String, userAgent: String) {

    }

    fun showLoading() {

    }

    fun hideLoading() {

    }

    override fun showError(message: String) {

    }

    override fun onExternalPageRequest(url: String) {

    }

    override fun onPageError(errorCode: Int, description: String, failingUrl: String) {

    }

    override fun onPageFinished(url: String) {

    }

    override fun onPageStarted(url: String, favicon: Bitmap?) {

    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so returning from the image preview reports another screen view.
        sendScreenView("ANNOUNCEMENT_DETAIL")
    }
}
