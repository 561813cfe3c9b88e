/*
 * Hosts the community forum screens. It reads the project id, an optional topic id and a title
 * from the launching intent, sets the toolbar title and always opens the login fragment first. A
 * successful login swaps in the home fragment and, when a topic id was supplied, opens that topic
 * on top of it once. Screens change through replaceFragment, with true passed only for the topic.
 */
package com.brabetix.homeservice.ui.forum

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.community.CommunityProfile
import com.brabetix.homeservice.ui.forum.home.community.CommunityHomeFragment
import com.brabetix.homeservice.ui.forum.login.LoginFragment
import com.brabetix.homeservice.ui.forum.login.community.CommunityLoginFragment
import com.brabetix.homeservice.ui.forum.topic.community.CommunityTopicFragment
import com.brabetix.homeservice.util.replaceFragment

class CommunityActivity : ForumActivity(), LoginFragment.Listener {

    private var appBarConfiguration: AppBarConfiguration? = null

    private var navController: NavController? = null

    private var mTitle: String? = null
    private var mProjectId: String? = null
    private var mTopicId: String? = null

    companion object {
        const val TITLE = "TITLE"
        const val PROJECT_ID = "PROJECT_ID"
        const val TOPIC_ID = "TOPIC_ID"

        /**
         * Without a topic id, login leads only to the home screen.
         */
        fun start(activity: Activity, projectId: String, title: String) {
            val intent = Intent(activity, CommunityActivity::class.java)
            intent.putExtra(PROJECT_ID, projectId)
            intent.putExtra(TITLE, title)
            activity.startActivity(intent)
        }

        fun start(activity: Activity, projectId: String, topicId: String, title: String) {
            val intent = Intent(activity, CommunityActivity::class.java)
            intent.putExtra(PROJECT_ID, projectId)
            intent.putExtra(TOPIC_ID, topicId)
            intent.putExtra(TITLE, title)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container3)

        // Extras that the intent lacks stay null.
        mTitle = intent?.getStringExtra(TITLE)
        mProjectId = intent?.getStringExtra(PROJECT_ID)
        mTopicId = intent?.getStringExtra(TOPIC_ID)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = mTitle ?: ""

        launchLogin()
    }

    override fun launchLogin() {
        // A missing project id is passed as an empty string.
        replaceFragment(CommunityLoginFragment.newInstance(mProjectId ?: ""), false)
    }

    override fun launchHome() {
        replaceFragment(CommunityHomeFragment.newInstance(), false)
        // The topic id is cleared after its first use, so a later launchHome call shows home
        // without reopening the topic.
        if (mTopicId != null) {
            launchTopic(mTopicId!!)
            mTopicId = null
        }
    }

    override fun launchTopic(topicId: String) {
        replaceFragment(CommunityTopicFragment.newInstance(topicId), true)
    }

    override fun launchProfile() {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts as back, and the superclass result is still returned.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * The profile is not used; any successful login just shows home.
     */
    override fun onLoginSuccess(profile: CommunityProfile) {
        launchHome()
    }

}
