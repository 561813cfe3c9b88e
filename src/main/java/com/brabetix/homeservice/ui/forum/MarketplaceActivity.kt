/*
 * Hosts the marketplace forum screen. It reads a project id, a title and an optional topic id from
 * its launch intent, and shows a login fragment first. When login succeeds it switches to the
 * tabbed home view and loads the user's avatar into the toolbar. The tab bar is hidden during
 * login and shown for home. A topic id passed at launch is opened once, right after home appears.
 */
package com.brabetix.homeservice.ui.forum

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.tabs.TabLayout
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.community.CommunityProfile
import com.brabetix.homeservice.ui.forum.home.marketplace.MarketplaceHomeFragment
import com.brabetix.homeservice.ui.forum.login.LoginFragment
import com.brabetix.homeservice.ui.forum.login.marketplace.MarketplaceLoginFragment
import com.brabetix.homeservice.ui.forum.profile.marketplace.MarketplaceProfileFragment
import com.brabetix.homeservice.ui.forum.topic.marketplace.MarketplaceTopicFragment
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.replaceFragment
import com.brabetix.homeservice.util.show
import kotlinx.android.synthetic.main.activity_marketplace.*

class MarketplaceActivity : ForumActivity(), LoginFragment.Listener {
    private var navController: NavController? = null
    private var appBarConfiguration: AppBarConfiguration? = null

    // Filled from the launch intent in onCreate and read later by launchLogin, launchHome and the
    // home tab; each stays null when its extra was not supplied.
    private var mTitle: String? = null
    private var mProjectId: String? = null
    private var mTopicId: String? = null

    companion object {
        const val PROJECT_ID = "PROJECT_ID"
        const val TITLE = "TITLE"
        const val TOPIC_ID = "TOPIC_ID"

        /**
         * Starts the screen without a topic, so mTopicId stays null and launchHome opens only the
         * home tab.
         */
        fun start(activity: Activity, projectId: String, title: String) {
            val intent = Intent(activity, MarketplaceActivity::class.java)
            intent.putExtra(PROJECT_ID, projectId)
            intent.putExtra(TITLE, title)
            activity.startActivity(intent)
        }

        /**
         * Also passes a topic id, which launchHome opens once after login has succeeded.
         */
        fun start(activity: Activity, projectId: String, topicId: String, title: String) {
            val intent = Intent(activity, MarketplaceActivity::class.java)
            intent.putExtra(PROJECT_ID, projectId)
            intent.putExtra(TOPIC_ID, topicId)
            intent.putExtra(TITLE, title)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_marketplace)

        mTitle = intent?.getStringExtra(TITLE)
        mProjectId = intent?.getStringExtra(PROJECT_ID)
        mTopicId = intent?.getStringExtra(TOPIC_ID)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = mTitle?:""

        // Every launch begins at the login fragment; home and any requested topic follow from
        // onLoginSuccess.
        launchLogin()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_profile, menu)
        return true
    }

    override fun launchLogin() {
        tabLayout.hide()
        // A missing project id reaches the login fragment as an empty string.
        this.replaceFragment(MarketplaceLoginFragment.newInstance(mProjectId?:""), false)
    }

    override fun launchHome() {
        tabLayout.show()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Deselected tabs get the hint tint; SRC_IN keeps the icon's shape and replaces
                // its colours.
                tab.icon?.setColorFilter(ContextCompat.getColor(this@MarketplaceActivity, R.color.textHint), PorterDuff.Mode.SRC_IN)
            }

            var TOPICS = 0
                private set
            val CHAT = 1

            // Each selected tab gets the accent tint, but only position TOPICS (0) swaps in the
            // home fragment, tagged "home"; selecting position 1 changes only the tint.
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.icon?.setColorFilter(ContextCompat.getColor(this@MarketplaceActivity, R.color.colorAccent), PorterDuff.Mode.SRC_IN)

                if(tab.position == TOPICS) {
                    replaceFragment(MarketplaceHomeFragment.newInstance(mTitle), false, "home")
                }
            }
        })
        // Select another tab first so that selecting the first tab fires onTabSelected
        tabLayout.getTabAt(1)?.select()
        tabLayout.getTabAt(0)?.select()

        // The topic opens on top of home, and mTopicId is cleared so a later launchHome call does
        // not reopen it.
        if(mTopicId != null) {
            launchTopic(mTopicId!!)
            mTopicId = null
        }
    }

    override fun launchProfile() {
        // Profile and topic pass true as the second replaceFragment argument, while login and home
        // pass false.
        replaceFragment(MarketplaceProfileFragment.newInstance(), true)
    }

    override fun launchTopic(topicId: String) {
        replaceFragment(MarketplaceTopicFragment.newInstance(topicId), true, "topic")
    }

    // Callback from LoginFragment.Listener; home is shown before the avatar request starts, so the
    // tabs do not wait on the image.
    override fun onLoginSuccess(profile: CommunityProfile) {
        launchHome()

        Glide.with(this)
                .asBitmap()
                .load(profile.user?.avatarUrl)
                .placeholder(R.drawable.placeholder_contact)
                .circleCrop()
                // The overflow icon's 24dp: at the photo's own size the avatar would cover the toolbar.
                .override((24 * resources.displayMetrics.density).toInt())
                .into(object : CustomTarget<Bitmap>(){
                    // Left empty, so a cleared request leaves the current overflow icon in place.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    // With density 2.0 the override above asks for 48 by 48 px, and the
                    // circle-cropped bitmap becomes the toolbar's overflow icon.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        toolbar.overflowIcon = BitmapDrawable(resources, resource)
                    }
                })
    }

    // The up arrow goes back and the profile item opens the profile fragment; in both cases the
    // return value still comes from the superclass call.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == android.R.id.home) {
            onBackPressed()
        } else if(item.itemId == R.id.action_profile) {
            launchProfile()
        }
        return super.onOptionsItemSelected(item)
    }

    fun showTabLayout() {
        tabLayout.show()
    }

    fun hideTabLayout() {
        tabLayout.hide()
    }
}
