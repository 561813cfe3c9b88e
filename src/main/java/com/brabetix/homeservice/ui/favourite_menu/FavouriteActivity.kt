/*
 * Hosts the favourites editor: it reads a unit id and title from the launching Intent, shows a
 * FavouriteFragment for that unit, and routes both toolbar-home and the hardware Back key through
 * checkFavouritesisSave. That check asks the fragment whether anything is unsaved; if so a dialog
 * offers saving or leaving, and otherwise finishFavourite copies the fragment's list into the
 * cached home's favourite section. Either way of leaving first pops the fragment back stack and
 * then finishes.
 */
package com.brabetix.homeservice.ui.favourite_menu

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.RuntimeCache
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.ui.base.ActivityDialog
import com.brabetix.homeservice.ui.favourite_menu.favourite.FavouriteFragment
import com.brabetix.homeservice.util.replaceFragment
import com.brabetix.homeservice.util.setBackToolbar

class FavouriteActivity : AppCompatActivity() {

    /**
     * Defaults to an empty string when the launching Intent has no UNIT_ID extra.
     */
    var mUnitId = ""
    var mTile = ""
    lateinit var favouriteFragment: FavouriteFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favourite)
        mUnitId = intent?.getStringExtra("UNIT_ID") ?: ""
        mTile = intent.getStringExtra("TITLE") ?: ""
        setBackToolbar(mTile, true)
        lunchFavourite()
    }


    private fun lunchFavourite() {
        favouriteFragment = FavouriteFragment.newInstance(mUnitId)
        // Must run in onCreate, because the save check and finishFavourite read the lateinit
        // favouriteFragment and would throw if it were unset.
        replaceFragment(favouriteFragment, true)
    }

    fun lunchDialog(needCancle : Boolean, message: String, title: String, btnSuccess: String) {

        // An empty title falls back to the activity title; both buttons only dismiss the dialog.
        ActivityDialog(this, false, needCancle, message, if(title.length > 0) title else mTile, btnSuccess).show().apply {
            setCanceledOnTouchOutside(false)
            findViewById<AppCompatButton>(R.id.buttonConfirm)?.setOnClickListener({
                dismiss()
            })
            findViewById<AppCompatButton>(R.id.buttonCancel)?.setOnClickListener({
                dismiss()
            })

        }
    }


    /**
     * Returns true without inflating anything, so the options menu has no items.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }


    companion object {
        /**
         * Extra keys must match the ones read in onCreate.
         */
        fun start(activity: Activity, uniId : String, title: String) {
            val intent = Intent(activity, FavouriteActivity::class.java)
            intent.putExtra("UNIT_ID", uniId)
            intent.putExtra("TITLE", title)
            activity.startActivity(intent)
        }
    }

    fun clearAllFragmentInStack() {
        // The count is read once before popping, so the loop issues one pop per entry present at
        // the start.
        var count = supportFragmentManager.backStackEntryCount
        for (i in 0 until count) {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem) : Boolean {
        if (item.itemId == android.R.id.home) {
            checkFavouritesisSave()
        }
        // Home still reaches the superclass after the check.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Back is consumed after the check, so the activity closes only through the save prompt or
     * finishFavourite.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                checkFavouritesisSave()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    fun checkFavouritesisSave() {
        if (!favouriteFragment.checkChange()) {
            // Unsaved changes: confirm saves them, cancel leaves without saving
            ActivityDialog(this, false, true, getString(R.string.fav_not_save_info), mTile, getString(R.string.confirm)).show().apply {
                setCanceledOnTouchOutside(false)
                findViewById<AppCompatButton>(R.id.buttonConfirm)?.setOnClickListener({
                    dismiss()
                    favouriteFragment.saveFavourite()
                })
                findViewById<AppCompatButton>(R.id.buttonCancel)?.setOnClickListener({
                    clearAllFragmentInStack()
                    finish()
                })
            }
        }
        else finishFavourite()
    }

    fun finishFavourite() {
        // Throws if the cached home or its section list is null.
        val sections = RuntimeCache.selectedHome!!.section!!
        val favourite  = sections.mapNotNull {
            // Case-sensitive match, so only a section named exactly Feature.FAVOURITE receives the
            // list.
            val haveFav = it.sectionName.equals(Feature.FAVOURITE, ignoreCase = false)
            if (haveFav) {
                // A copy of the fragment's current list replaces the section's items.
                it.items = favouriteFragment.mFavourite.toList()
            }
            return@mapNotNull if (haveFav) it else null
        }

        clearAllFragmentInStack()
        finish()
    }
}
