/*
 * Shows the pop-ups passed in the intent as swipeable pages with a page indicator, and reports
 * each page viewed and each action tapped through sendEvent. Depending on actionType, a tap either
 * opens the pop-up's url in WebActivity or passes it to launchDeepLink. When a story pop-up is
 * also passed, the pager starts on the page with the same objectId. On close or back, two
 * checkboxes decide whether every listed pop-up is marked read and whether future pop-ups are
 * disabled, both through PreferenceHelper.
 */
package com.brabetix.homeservice.ui.popup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityOptionsCompat
import androidx.viewpager.widget.ViewPager
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.database.PreferenceHelper
import com.brabetix.homeservice.model.api.PopUp
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.ui.base.BaseView
import com.brabetix.homeservice.ui.web.WebActivity
import com.brabetix.homeservice.util.launchDeepLink
import kotlinx.android.synthetic.main.activity_pop_up.*

class PopUpActivity : BaseActivity<PopUpContract.View, PopUpContract.Presenter>(), PopUpContract.View {

    override var mPresenter: PopUpContract.Presenter = PopUpPresenter()
    private var mPopUps: ArrayList<PopUp>? = null
    private var popupStory: PopUp? = null
    companion object {
        private const val POP_UPS = "POP_UPS"

        fun start(activity: Activity, popups: ArrayList<PopUp>, popupStory: PopUp?) {
            val intent = Intent(activity, PopUpActivity::class.java)
            intent.putParcelableArrayListExtra(POP_UPS, popups)
            // The story pop-up is stored under a literal key that onCreate reads back with the
            // same string.
            intent.putExtra("ID_STORY", popupStory)
            // Scene-transition options go to startActivity together with the intent.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity)
            activity.startActivity(intent, options.toBundle())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pop_up)
        mPopUps = intent.getParcelableArrayListExtra(POP_UPS)
        popupStory = intent.getParcelableExtra("ID_STORY")
        // If the intent carries no list, the run branch below finishes the screen and skips all
        // pager setup.
        mPopUps?.let {
            viewPager.apply {
                val padding = resources.getDimension(R.dimen.activity_vertical_margin).toInt()
                val marginPage = resources.getDimension(R.dimen.space_half).toInt()
                // Side padding combined with clipToPadding turned off lets the neighbouring pages
                // show at the edges, with pageMargin as the gap between them.
                setPadding(padding, 0, padding, 0)
                clipToPadding = false
                pageMargin = marginPage

                // A tap on a pop-up whose action type is neither of these two does nothing.
                adapter = PopUpPagerAdapter(it, { popup ->
                    if (popup.actionType == PopUp.EXTERNAL_BROWSER) {
                        sendEvent("POPUP", "EXTERNAL_BROWSER", popup.objectId)
                        launchWeb(popup)
                    } else if (popup.actionType == PopUp.DEEP_LINK) {
                        sendEvent("POPUP", "DEEP_LINK", popup.objectId)

                        popup.url?.let { launchDeepLink(this@PopUpActivity, it, "com.plus.app") }
                    }
                })
            }
            pageIndicatorView.setViewPager(viewPager)
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    if (mPopUps?.get(position) != null) {
                        sendEvent("POPUP", "VIEW", mPopUps?.get(position)?.objectId)
                    }
                }
            })
            // ViewPager does not call onPageSelected for the page it opens on, so the view of the
            // first page is reported here.
            if (mPopUps?.get(0) != null) {
                sendEvent("POPUP", "VIEW", mPopUps?.get(0)?.objectId)
            }

            if (mPopUps != null && popupStory != null) {
                // Finds the page whose objectId matches the story's. The pager and the indicator
                // are both set, so the dots stay in step with the page jumped to.
                val storyIndex = mPopUps!!.indexOfFirst { v -> v.objectId == popupStory!!.objectId }

                viewPager.setCurrentItem(storyIndex)
                pageIndicatorView.selection = storyIndex
            }

        } ?: kotlin.run {
            finish()
        }

        buttonClose.setOnClickListener {
            // The close button goes through onBackPressed, so the checkbox choices are saved
            // exactly as for a back press.
            onBackPressed()
        }
    }

    private fun launchWeb(popup: PopUp) {
        WebActivity.start(this, popup.url ?: "", popup.title ?: "")
    }

    private fun setReadPopUp(popups: List<PopUp>) {
        // Marks as read every pop-up in the list that has a non-null objectId, including pages
        // never swiped to.
        if (checkboxDontShowAgain.isChecked) {
            popups.forEach { popUp ->
                if (popUp.objectId != null) {
                    PreferenceHelper.setReadPopup(this, popUp.objectId!!)
                }
            }
        }

    }

    private fun setDisablePopUp() {
        if (checkboxDisableFuture.isChecked) {
            PreferenceHelper.setDisablePopup(this)
        }
    }

    override fun onBackPressed() {
        // Preferences are written before super.onBackPressed finishes the activity.
        setReadPopUp(mPopUps!!)
        setDisablePopUp()
        super.onBackPressed()
    }

    // Errors are ignored on this screen.
    override fun showError(message: String) {

    }
}
