/*
 * Hosts an in-app web page that is opened for a result by one of three start overloads, which pass
 * a URL or a terms entry plus flags as intent extras. onCreate reads those extras and either loads
 * the plain URL at once or sets the title from the terms entry; in the second case, if the
 * language option is on, it loads the terms page for the current language. Page loads can carry an
 * auth token header, and a custom query from the page ends the screen with that query as the
 * result. Lifecycle calls are forwarded to the web view, and a CloseEvent received on the main
 * thread while the screen is started can finish it.
 */
package com.brabetix.homeservice.ui.web

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.brabetix.homeservice.AppController
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.AnalyticProvider
import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.model.MenuList
import com.brabetix.homeservice.model.event.CloseEvent
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.launchExternalBrowser
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import im.delight.android.webview.AdvancedWebView
import kotlinx.android.synthetic.main.activity_web.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebActivity : AppCompatActivity(), IWeb, AdvancedWebView.Listener {
    companion object {
        val URL = "URL"
        val TERM_SERVICE = "TERM_SERVICE"
        val TITLE = "TITLE"
        val QUERY = "QUERY"
        val ADD_TOKEN_TO_REQUEST = "ADD_TOKEN_TO_REQUEST"
        val ON_LANGUAGE_OPTION = "ON_LANGUAGE_OPTION"
        val ON_BACKPRESSED_OPTION = "ON_BACKPRESSED_OPTION"
        val LANGUAGE = "LANGUAGE"
        /**
         * Request code that all three start overloads pass, so callers can match the result in
         * their onActivityResult.
         */
        val CODE = 4563

        fun start(activity: Activity, url: String, title: String, addTokenWithRequest: Boolean = false) {
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra(URL, url)
            intent.putExtra(TITLE, title)
            intent.putExtra(ADD_TOKEN_TO_REQUEST, addTokenWithRequest)

            activity.startActivityForResult(intent, CODE)
        }

        fun start(fragment: Fragment, url: String, title: String, addTokenWithRequest: Boolean = false) {
            val intent = Intent(fragment.activity, WebActivity::class.java)
            intent.putExtra(URL, url)
            intent.putExtra(TITLE, title)
            intent.putExtra(ADD_TOKEN_TO_REQUEST, addTokenWithRequest)

            fragment.startActivityForResult(intent, CODE)
        }

        /**
         * Unlike the URL overloads, this one sends no URL extra, so onCreate must take the terms
         * path, which needs a non-empty language.
         */
        fun start(activity: Activity, term: MenuList
                  , addTokenWithRequest: Boolean = false, onLanguageOption: Boolean, onBackPressedOption: Boolean, language: String) {
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra(TERM_SERVICE, term)
            intent.putExtra(TITLE, term.codeEN)
            intent.putExtra(ADD_TOKEN_TO_REQUEST, addTokenWithRequest)
            intent.putExtra(ON_LANGUAGE_OPTION, onLanguageOption)
            intent.putExtra(ON_BACKPRESSED_OPTION, onBackPressedOption)
            intent.putExtra(LANGUAGE, language)

            activity.startActivityForResult(intent, CODE)
        }
    }

    private var isShowLanguage = false
    protected lateinit var analyticProvider: AnalyticProvider
    private var menu: MenuItem? = null
    private var language = ""
    private var term_service = MenuList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_web)
        analyticProvider = AnalyticProvider(application as AppController)

        val url = intent.getStringExtra(URL)
        val title = intent.getStringExtra(TITLE)
        val addTokenWithRequest = intent.getBooleanExtra(ADD_TOKEN_TO_REQUEST, false)
        try {
            isShowLanguage = intent.getBooleanExtra(ON_LANGUAGE_OPTION, false)
            // These two assignments run before the cast below, so they keep their values even when
            // that cast throws.
            language = intent.getStringExtra(LANGUAGE) ?: ""
            term_service = (intent.getParcelableExtra(TERM_SERVICE) as MenuList)
        }catch (e: Exception){
            // The term service extras are absent when started with a plain URL
        }
        // TITLE must be present; every start overload puts it, using codeEN for the terms
        // overload.
        setBackToolbar(title!!)

        if (savedInstanceState != null) {
            // Restores history state before any new load is started below.
            webview.restoreState(savedInstanceState)
        }

        // An empty language means the screen was opened by URL, and url must then be non-null. Any
        // other value only retitles the toolbar here; the terms page itself is loaded by
        // bindMenuLanguageFirstCome, and only when the language option is on.
        if (language.isEmpty()){
            initWebView(url!!, addTokenWithRequest)
        }else if (language.equals("en")){
            setBackToolbar(term_service.codeEN!!)
        }else{
            setBackToolbar(term_service.codeTH!!)
        }
        bindMenuLanguageFirstCome()
    }

    override fun initWebView(url: String, addTokenWithRequest: Boolean) {
        webview.setListener(this@WebActivity, this)
        // The page can send a query back: "external_browser" opens the given URL outside the app,
        // and any other query ends this screen through launchExtraRedirect.
        webview.makeItSmart(this@WebActivity, null) { query: String, url: String? ->
            when (query) {
                "external_browser" -> launchExternalBrowser(this@WebActivity, url ?: "")
                else -> launchExtraRedirect(query)
            }
        }

        if (addTokenWithRequest) {
            // The token arrives in a callback, so the page loads only after it returns. A null
            // token loads the page without extra headers.
            ApiRepositoryProvider.getToken {
                val language = ApiRepositoryProvider.getLanguage()
                if (it != null) {
                    val headerMap =  mapOf("Authorization" to it
                            , "Accept-Language" to language
                            , "AppVersion" to "48.8.1")

                    webview.loadUrl(url, headerMap)
                } else {
                    webview.loadUrl(url)
                }
            }
        } else {
            webview.loadUrl(url)
        }
        // Shown after starting the load and hidden again in onPageFinished; onPageStarted shows it
        // for every later navigation.
        loading.show()
    }

    public override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so a CloseEvent posted while the screen is
        // stopped is not delivered here.
        EventBus.getDefault().register(this)
    }

    public override fun onResume() {
        super.onResume()
        webview.onResume()
        analyticProvider.sendScreenView("WEB")
    }

    override fun onPause() {
        webview.onPause()
        super.onPause()
    }

    public override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    public override fun onDestroy() {
        webview.onDestroy()
        super.onDestroy()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        webview.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home){
            // With this flag the toolbar back arrow closes the screen at once; otherwise it goes
            // through onBackPressed, which may first step back in web history.
            if (intent.getBooleanExtra(ON_BACKPRESSED_OPTION, false)){
                finish()
            }else {
                onBackPressed()
            }
        }
        else if (item.itemId == R.id.action_close) finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (intent.getBooleanExtra(ON_LANGUAGE_OPTION, false)){
            menuInflater.inflate(R.menu.menu_language, menu)
            // menu is set only here, so until the options menu is created the colour updates in
            // bindMenuTh and bindMenuEn do nothing.
            this@WebActivity.menu = menu?.findItem(R.id.action_language)
        }else{
            menuInflater.inflate(R.menu.menu_close, menu)
        }

        return true
    }

    private fun bindMenuLanguageFirstCome(){
        if (isShowLanguage){
            if (language.equals("en")){
                bindMenuEn()
            }else{
                bindMenuTh()
            }
        }
    }

    /**
     * The stored language holds the next language to show, not the current one. For example, a
     * start with "en" runs bindMenuEn, which loads term_service.en and sets language to "th". A
     * click then sees "th", runs bindMenuTh, which loads term_service.th and sets language back to
     * "en".
     */
    fun onLanguageToggleClick(view: View){
        when (view.id) {
            R.id.menuLanguage -> {
                if (language.equals("th")){
                    bindMenuTh()
                }else{
                    bindMenuEn()
                }
            }
        }
    }
    private fun bindMenuTh(){
        language = "en"
        menu?.actionView?.findViewById<TextView>(R.id.textViewTH)?.setTextColor(getColor(R.color.textAccent))
        menu?.actionView?.findViewById<TextView>(R.id.textViewEN)?.setTextColor(getColor(R.color.textGray))
        // This call re-registers the listener and reloads the web view with the Thai terms URL,
        // which must be non-null.
        initWebView(term_service.th!!, intent.getBooleanExtra(ADD_TOKEN_TO_REQUEST, false))
    }
    private fun bindMenuEn(){
        language = "th"
        menu?.actionView?.findViewById<TextView>(R.id.textViewTH)?.setTextColor(getColor(R.color.textGray))
        menu?.actionView?.findViewById<TextView>(R.id.textViewEN)?.setTextColor(getColor(R.color.textAccent))
        initWebView(term_service.en!!, intent.getBooleanExtra(ADD_TOKEN_TO_REQUEST, false))
    }

    override fun onBackPressed() {
        // Only when the web view returns true does the activity go on to its normal back handling;
        // otherwise the press ends here.
        if (!webview.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPageFinished(url: String) {
        loading.hide()
        analyticProvider.sendEvent( "WEB" , "PageFinished" ,  url)
    }

    override fun onPageError(errorCode: Int, description: String, failingUrl: String) {
        Log.d("WebActivity", description)

        // Reports the failing URL, the code and a description prefixed with the screen name.
        AnalyticProvider.sendError(failingUrl, errorCode, "WebActivity_" + description)
    }

    override fun onDownloadRequested(url: String, suggestedFilename: String, mimeType: String, contentLength: Long, contentDisposition: String, userAgent: String) {
        Log.d("WebActivity", url)
        // Downloads are never handled in the web view; the URL is handed to an outside browser.
        launchExternalBrowser(this, url)
    }

    /*
     * AdvanceWebView
     * */
    override fun onExternalPageRequest(url: String) {
        Log.d("WebActivity", url)
        launchExternalBrowser(this, url)
    }

    override fun onPageStarted(url: String, favicon: Bitmap?) {
        loading.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClose(event: CloseEvent) { if (event.forceClose) finish() }

    /**
     * Returns RESULT_OK with the page's query under QUERY, then closes, so the caller reads it in
     * onActivityResult with CODE.
     */
    private fun launchExtraRedirect(query: String) {
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra(QUERY, query)
        })

        finish()
    }
}
