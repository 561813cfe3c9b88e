/*
 * Shows the vote results of one meeting as a sectioned list, with a toolbar control that switches
 * between Thai and English. onCreate reads the meeting id, project id and language from the
 * launching intent, gives the ids to the presenter and asks it to fetch. The presenter later calls
 * bindData, which attaches the section adapter to the loaded result. The current language lives in
 * languageDisplay. Each toggle passes it to the adapter, the locale and the menu label, and a back
 * press returns it to the caller as result data.
 */
package com.brabetix.homeservice.ui.vote.result

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbarWithBackground
import com.brabetix.homeservice.util.setLocale
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError
import org.koin.androidx.scope.currentScope

class VoteResultListActivity : BaseV2Activity<VoteResultListContract.View, VoteResultListContract.Presenter>(), VoteResultListContract.View {
    private var menuLanguage: MenuItem? = null
    /**
     * Resolved lazily from this activity's Koin scope, so it is created on first use in onCreate.
     */
    override val mPresenter: VoteResultListContract.Presenter by currentScope.inject()
    /**
     * Any value other than "th" opens details in English, while the menu label shows TH for
     * anything except "en", so an empty value opens details in English but is labelled TH.
     */
    private var languageDisplay: String = ""
    /**
     * The language is read when the click happens, so a toggle affects every dialog opened after
     * it.
     */
    private val mVoteResultListSectionAdapter = VoteResultListSectionAdapter {
        when (languageDisplay) {
            "th" -> {
                VoteResultDetailFragment.newInstance(it, "th").show(supportFragmentManager,"VoteResultDetailFragment")
            }
            else -> {
                VoteResultDetailFragment.newInstance(it, "en").show(supportFragmentManager,"VoteResultDetailFragment")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vote_result_list)
        setBackToolbarWithBackground(getString(R.string.vote_view_results), false, "#FFFFFF")
        // The title view is recoloured after the toolbar helper has set it up.
        findViewById<TextView>(R.id.textToolbar).setTextColor(getColor(R.color.colorPrimaryDark))

        // A missing extra becomes an empty string rather than null.
        languageDisplay = intent.getStringExtra(LANGUAGE_DISPLAY).orEmpty()

        // The ids must be stored before fetch runs, because fetch reads them. A missing meeting id
        // becomes "".
        mPresenter.init(intent.getStringExtra(MEETING_ID) ?: "", intent.getStringExtra(PROJECT_ID).orEmpty())
        mPresenter.fetch()
    }

    /**
     * Called by the presenter after a successful fetch. Each call sets the layout manager and
     * adapter again, then passes the presenter's current sections with the current language.
     */
    override fun bindData() {
        val list = findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(list.context, RecyclerView.VERTICAL, false)
        list.adapter = mVoteResultListSectionAdapter
        mVoteResultListSectionAdapter.setData(mPresenter.voteResult.sections, languageDisplay)
    }

    override fun showLoading() {
        findViewById<View>(R.id.progressBar).show()
    }

    override fun hideLoading() {
        findViewById<View>(R.id.progressBar).hide()
    }

    override fun showError(message: String) {
        snackError(message)
    }

    /**
     * Handling the home arrow through onBackPressed makes sure the language result is set. The
     * event still goes on to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * menuLanguage is kept for later toggles. If the menu has no such item it is null, and the
     * label updates do nothing. The label and locale here follow the language taken from the
     * intent.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_vote_ballot_no_reload, menu)
        menuLanguage = menu?.findItem(R.id.action_language)
        if (languageDisplay == "en") {
            bindMenuEn()
        } else {
            bindMenuTh()
        }
        setLocale(languageDisplay)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Takes a View so it can act as a click handler. Views with any other id are ignored.
     */
    fun onChanceLanguage(view: View) {
        if (view.id == R.id.menuLanguage) {
            checkLanguage()
        }
    }

    /**
     * Flips between the two languages, so "en" becomes "th", and anything else, including "",
     * becomes "en". The adapter, locale and label then follow the new value.
     */
    private fun checkLanguage() {
        languageDisplay = if (languageDisplay == "en") {

            "th"
        } else {
            "en"
        }
        mVoteResultListSectionAdapter.setData(mPresenter.voteResult.sections, languageDisplay)
        when (languageDisplay) {
            "en" -> {
                setLocale(languageDisplay)
                bindMenuEn()
            }
            "th" -> {
                setLocale(languageDisplay)
                bindMenuTh()
            }
            else -> {
                setLocale("en")
                bindMenuEn()
            }
        }
        // The title string is read again after setLocale, so the toolbar uses the locale now in
        // force.
        findViewById<View>(R.id.toolbar).findViewById<TextView>(R.id.textToolbar).text = getString(R.string.vote_view_results)
    }

    private fun bindMenuTh() {
        val action_language = menuLanguage?.actionView
        action_language?.findViewById<TextView>(R.id.tvNameOfLanguage)?.text = "TH"
    }

    private fun bindMenuEn() {
        val action_language = menuLanguage?.actionView
        action_language?.findViewById<TextView>(R.id.tvNameOfLanguage)?.text = "EN"
    }

    /**
     * Result code 401 with the "language" extra lets the starting activity take over the language
     * chosen here. It is set before super so it is in place when the activity finishes.
     */
    override fun onBackPressed() {
        this.setResult(401, Intent().putExtra("language", languageDisplay))
        super.onBackPressed()
    }

    companion object {
        /**
         * Starts for a result with request code VOTE_RESULT, so the caller can match the 401 reply
         * in its result callback.
         */
        fun start(activity: Activity, meetingId: String, projectId: String, languageDisplay: String) {
            val intent = Intent(activity, VoteResultListActivity::class.java)
            intent.putExtra(MEETING_ID, meetingId)
            intent.putExtra(PROJECT_ID, projectId)
            intent.putExtra(LANGUAGE_DISPLAY,languageDisplay)
            activity.startActivityForResult(intent, VOTE_RESULT)
        }

        const val MEETING_ID = "MEETING_ID"
        const val PROJECT_ID = "PROJECT_ID"
        const val LANGUAGE_DISPLAY = "LANGUAGE_DISPLAY"
        const val VOTE_RESULT = 400
    }
}
