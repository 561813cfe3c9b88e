/*
 * An activity that shows a type-selection screen for a home unit and can then put a detail screen
 * over it. The companion's start packs the home, and the menu only when it is a DynamicMenu, into
 * the intent. onCreate reads both back, sets the toolbar title and shows the type fragment.
 * Fragments call launchDetail and setToolbarTitle on this activity.
 */
package com.brabetix.homeservice.ui.bos

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.menu.BosMenu
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.ui.bos.detail.BosDetailFragment
import com.brabetix.homeservice.ui.bos.type.BosTypeFragment
import com.brabetix.homeservice.util.addFragment
import com.brabetix.homeservice.util.replaceFragment
import com.brabetix.homeservice.util.setBackToolbar

class BosActivity : LocalizationActivity() {

    companion object {
        fun start(activity: Activity, home: Hut, menu: Menu) {
            val intent = Intent(activity, BosActivity::class.java)
            intent.putExtra(HOME, home)
            // Other Menu kinds are left out, so onCreate reads a null menu and the title falls
            // back to empty text.
            if (menu is DynamicMenu) {
                intent.putExtra(MENU, menu)
            }
            activity.startActivity(intent)
        }

        val HOME = "HOME"
        val MENU = "MENU"
        val TYPE_UNIT = 0
        val TYPE_FACILITY = 1
    }

    /**
     * While this is null, both launch methods do nothing.
     */
    private var mHome: Hut? = null
    private var mMenu: DynamicMenu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        setBackToolbar("")

        mHome = intent.getParcelableExtra(HOME)
        mMenu = intent.getParcelableExtra(MENU)
        setToolbarTitle()

        launchTypeSelect()
    }

    /**
     * The title is chosen in order: the given title, then the menu's title, then an empty string;
     * with no argument and no DynamicMenu extra the toolbar shows nothing.
     */
    fun setToolbarTitle(title: String? = null) {
        (findViewById<View>(R.id.textToolbar) as TextView).text = (title ?: mMenu?.title ?: "")
    }

    fun launchTypeSelect() {
        mHome?.let {
            replaceFragment(BosTypeFragment.newInstance(it.unitId), false)
        }
    }

    /**
     * The detail fragment is added rather than replacing the type fragment, which stays
     * underneath.
     */
    fun launchDetail(groupType: Int, jobType: BosMenu) {
        mHome?.let {
            addFragment(BosDetailFragment.newInstance(it.unitId, groupType, jobType), true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts like the back key, and the super result is still returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

}
