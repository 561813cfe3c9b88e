/*
 * Hosts a tabbed screen of meeting groups for one project. onCreate reads the project id, hands it
 * to the presenter and starts a fetch. Each successful result arrives in bindData, which installs
 * a pager adapter for the groups and rebuilds the tab strip, with a title and badge count from
 * each group. Every later refresh (on resume, after a ballot result, or on pull-to-refresh from a
 * page) first records the pager position in currentTabs, so the rebuilt tabs return to the same
 * page. The device language read at creation is passed to setLocale on resume and on destroy.
 */
package com.brabetix.homeservice.ui.vote.meeting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.vote.VoteMeeting
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.vote.ballot.VoteBallotActivity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.setLocale
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError
import java.util.Locale
import org.koin.androidx.scope.currentScope

class VoteMeetingActivity : BaseV2Activity<VoteMeetingContract.View, VoteMeetingContract.Presenter>(), VoteMeetingContract.View {
    companion object {
        /**
         * Extra key used by start and read back in onCreate and bindData. When it is absent, both
         * fall back to an empty id.
         */
        const val PROJECT_ID = "PROJECT_ID"
        fun start(activity: Activity, projectId: String) {
            val intent = Intent(activity, VoteMeetingActivity::class.java).apply {
                putExtra(PROJECT_ID, projectId)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Resolved from the Koin scope on first use rather than at construction.
     */
    override val mPresenter : VoteMeetingContract.Presenter by lazy {
        currentScope.get<VoteMeetingContract.Presenter>()
    }
    /**
     * Device language captured in onCreate; empty until then.
     */
    private var appLanguageDefault : String = ""
    /**
     * Pager page to show after the tabs are built. -1 means no tabs have been built yet, which
     * both onResume and createTabStatus test.
     */
    private var currentTabs : Int = -1

    override fun onResume() {
        super.onResume()
        // While currentTabs is -1, the fetch started in onCreate has not been bound yet, so the
        // first resume after creation does not start another.
        if(currentTabs != -1){
            onDataRefresh()
            setLocale(appLanguageDefault)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refreshes only for the ballot request code with result code 302; any other result leaves
        // the list as it is.
        if (requestCode == VoteBallotActivity.VOTE_BALLOT && resultCode == 302) {
            onDataRefresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vote_meeting)

        val header = getString(R.string.activity)

        this.setBackToolbar(header)
        findViewById<TextView>(R.id.textToolbar).setTextColor(getColor(R.color.colorPrimaryDark))

        val local = Locale.getDefault()
        appLanguageDefault = local.language
        // A missing extra becomes an empty project id. init must run before fetch because fetch
        // uses the stored id.
        mPresenter.init(intent.getStringExtra(PROJECT_ID) ?: "")
        mPresenter.fetch()

    }

    private fun createTabStatus(meetingList: VoteMeeting){

        // Only the first build chooses the starting tab; before a refresh, onDataRefresh has
        // already stored the page the user was on.
        if(currentTabs == -1){
            // Start on the first group flagged as focused, or the first group when none is
            currentTabs = meetingList.meetingGroups.indexOfFirst { it.isFocus == true }.coerceAtLeast(0)
        }
        // A new mediator is attached on every bindData, pairing the tab strip with the adapter
        // just installed. Each tab's position indexes meetingGroups.
        TabLayoutMediator(findViewById<TabLayout>(R.id.tabStatus), findViewById<ViewPager2>(R.id.viewPager)) { tab, position ->
            tab.setCustomView(R.layout.view_tab_badge_icons)
            val title = tab?.customView?.findViewById<TextView>(R.id.tvTitleTab)
            val badge = tab?.customView?.findViewById<TextView>(R.id.tvBadgeTab)
            title?.text = meetingList.meetingGroups[position].groupName
            title?.setTextColor(resources.getColor(R.color.voteColorTextThemeApp))

            // A badge of 0 hides the count; any other value, such as 3, is shown as the text "3".
            if(meetingList.meetingGroups[position].badge == 0){
                badge?.hide()
            }else{
                badge?.text = meetingList.meetingGroups[position].badge.toString()
                badge?.show()
            }

            // Runs as each tab is configured and jumps straight to the remembered tab without
            // animation. If no group is focused this gets the first tab.
            findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(currentTabs, false)
        }.attach()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            // The toolbar back arrow acts like the back button, and the super result is still
            // returned.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        setLocale(appLanguageDefault)
        super.onDestroy()
    }

    override fun bindData(meetingList: VoteMeeting) {
        // Replaces the adapter on every result, so the pages are recreated from the new
        // meetingGroups.
        findViewById<ViewPager2>(R.id.viewPager).adapter = VoteMeetingTabAdapter(this, meetingList.meetingGroups, intent.getStringExtra(PROJECT_ID) ?: "")
        createTabStatus(meetingList)
    }

    private fun onDataRefresh(){
        // For example, if the user is on the third tab, currentTabs becomes 2 and the rebuilt tabs
        // jump back to index 2.
        currentTabs = findViewById<ViewPager2>(R.id.viewPager).currentItem
        mPresenter.fetch()
    }

    /**
     * Public entry point for the page fragment's swipe-to-refresh listener.
     */
    fun onPullRefresh(){
        onDataRefresh()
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

}
