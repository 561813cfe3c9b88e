/*
 * Shows a grid of menu items passed in through the intent and forwards each tap to a handler
 * supplied by the caller. start() stores the handler in a companion field, puts the list and the
 * title into the intent, and launches the activity. onCreate reads them back, builds a grid whose
 * column count comes from a resource, and gives the items to the adapter. The handler lives in a
 * static field, so the latest start() call decides what every open instance does on a tap.
 */
package com.brabetix.homeservice.ui.service

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.menu.GenericMenu
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.ui.adapter.GridMenuAdapter
import com.brabetix.homeservice.util.setBackToolbar

import java.io.Serializable

class MenuServiceActivity : AppCompatActivity() {

    /**
     * The lambda reads onAction at the moment of the tap, so when the handler is null a tap does
     * nothing.
     */
    val mAdapter = GridMenuAdapter(null, null) { onAction?.invoke(this, it) }

    companion object {

        // Menu click handler set by start()
        var onAction: ((Activity, Menu) -> Unit)? = null

        val MENU = "SECTION"
        val TITLE = "TITLE"

        fun start(activity: Activity, title: String, menu: List<Menu>, onAction: (Activity, Menu) -> Unit) {
            // This replaces any handler set by an earlier call, including one an already open
            // instance was using.
            this.onAction = onAction

            val intent = Intent(activity, MenuServiceActivity::class.java)
            intent.putExtra(MENU, menu.toTypedArray() as Serializable)
            intent.putExtra(TITLE, title)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_list)

        // Either extra may be missing: a missing title becomes an empty string, and a missing menu
        // leaves the grid empty.
        val menu = intent?.getParcelableArrayExtra(MENU)
        val title = intent?.getStringExtra(TITLE) ?: ""

        setBackToolbar(this, title)

        with(findViewById<RecyclerView>(R.id.list)) {
            // The column count comes from the grid_column integer resource, so it can differ by
            // resource qualifier.
            this.layoutManager = GridLayoutManager(context, resources.getInteger(R.integer.grid_column))
            adapter = mAdapter
        }

        menu?.let {
            bindData(it.toList() as List<GenericMenu>)
        }
    }

    private fun bindData(menu: List<GenericMenu>) {
        mAdapter.setData(menu)
    }

    /**
     * The toolbar's home arrow acts as a back press, and the superclass result is still returned
     * afterwards.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
