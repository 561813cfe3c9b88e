/*
 * Shows a grid of menu sections received through the launching intent and routes each tapped entry
 * to another app, a nested copy of this screen, or an in-app web page. start packs the sections
 * and a title into the intent, and onCreate unpacks them. onCreate then sets up a grid whose
 * headers span a whole row, and bindData adds one GridMenuSectionAdapter per section to the shared
 * SectionedRecyclerViewAdapter. Item clicks flow into actionExtraMenu, which picks a launch path
 * by the menu's ActionType.
 */
package com.brabetix.homeservice.ui.service

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem

import androidx.recyclerview.widget.GridLayoutManager

import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.brabetix.homeservice.AppController
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.AnalyticProvider
import com.brabetix.homeservice.model.menu.ActionType
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.model.menu.Section
import com.brabetix.homeservice.ui.adapter.GridMenuSectionAdapter
import com.brabetix.homeservice.ui.web.WebActivity
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.snackError
import com.brabetix.homeservice.util.startApp

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

import kotlinx.android.synthetic.main.activity_list.*

class MenuServiceSectionActivity : LocalizationActivity() {

    // Shared by the span lookup and bindData; the lookup queries it by position, so it must hold
    // the same sections the list displays.
    val mAdapter = SectionedRecyclerViewAdapter()
    private lateinit var analyticProvider: AnalyticProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)

        analyticProvider = AnalyticProvider(application as AppController)
        val sections = intent?.getParcelableArrayExtra(SECTION)
        val sectionTitle = intent?.getStringExtra(TITLE) ?: ""

        setBackToolbar(sectionTitle)
        // With grid_column at 3, for example, a header gets span 3 and fills its row, while each
        // item gets span 1, so items sit three to a row.
        list.layoutManager = GridLayoutManager(this, list.resources.getInteger(R.integer.grid_column)).apply {
            // Section headers span the full row, items take one cell
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (mAdapter.getSectionItemViewType(position) == SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER) {
                        list.resources.getInteger(R.integer.grid_column)
                    } else {
                        1
                    }
                }
            }
        }

        list.adapter = mAdapter

        sections?.toList()?.let {
            // The extra comes back as an array of Parcelable, so it is cast to List<Section>; a
            // missing extra leaves sections null and the grid empty.
            bindData(it as List<Section>)
        }
    }


    private fun bindData(sections: List<Section>) {
        // Sections are added in list order, which is their order on screen; each must have
        // non-null items, since the !! throws otherwise.
        sections.forEach { section ->
            mAdapter.addSection(GridMenuSectionAdapter(R.color.colorSecondary, section.displayName
                    ?: "", section.items!!, {
                // Only DynamicMenu items react to a click; other item types are ignored.
                if (it is DynamicMenu) {
                    actionExtraMenu(it)
                }
            }))
        }
    }

    private fun actionExtraMenu(selectedMenu: DynamicMenu) {
        // A deep link URI is tried before the package name, because launchDeepLink can fall back
        // to the package when no activity handles the URI; with neither set, an error snackbar is
        // shown, and action types not listed here do nothing.
        when (selectedMenu.type) {
            ActionType.EXTERNAL_APP -> {
                if (selectedMenu.androidUri != null) {
                    launchDeepLink(selectedMenu.id ?: "", selectedMenu.title
                            ?: "", selectedMenu.androidUri!!, selectedMenu.androidPackageName)
                } else if (selectedMenu.androidPackageName != null) {
                    launchAnotherApp(selectedMenu.id ?: "", selectedMenu.title
                            ?: "", selectedMenu.androidPackageName!!)
                } else {
                    showError("Cannot open the app.")
                }
            }
            ActionType.MORE_MENU -> selectedMenu.items?.let {
                launchMenuService(selectedMenu.title ?: "", it)
            }
            ActionType.EXTERNAL_BROWSER -> selectedMenu.url?.let { launchWeb(it, selectedMenu.title ?: "") }
            else -> {
            }
        }
    }

    private fun launchDeepLink(id: String, title: String, uri: String, androidPackageName: String?) {
        try {
            val deepLinkIntet = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(uri)
            }
            startActivity(deepLinkIntet)

            // The event is sent only after startActivity returns, so a failed deep link is not
            // counted; the fallback through launchAnotherApp sends its own event instead.
            analyticProvider.sendEvent("Shopping & Service", "Open", id)
        } catch (e: ActivityNotFoundException) {
            // Without a package name the failure is swallowed and nothing opens.
            if (androidPackageName != null) {
                launchAnotherApp(id, title, androidPackageName)
            }
        }
    }

    fun launchAnotherApp(id: String, title: String, packageName: String) {
        analyticProvider.sendEvent("Shopping & Service", "Open", id)
        startApp(packageName)
    }

    private fun launchMenuService(title: String, section: List<Section>) {
        // Opens another instance of this activity for the submenu, so nested menus stack and Back
        // returns one level at a time.
        MenuServiceSectionActivity.start(this@MenuServiceSectionActivity, title, section)
    }

    private fun launchWeb(url: String, title: String) {
        WebActivity.start(this@MenuServiceSectionActivity, url, title)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home)
            onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    fun showError(message: String?) {
        snackError(message ?: "")
    }

    companion object {

        val SECTION = "SECTION"
        val TITLE = "TITLE"

        fun start(activity: Activity, title: String, sections: List<Section>) {
            val intent = Intent(activity, MenuServiceSectionActivity::class.java)
            // The list is turned into an array because the section list travels in the intent as a
            // Parcelable array, read back with getParcelableArrayExtra.
            intent.putExtra(SECTION, sections.toTypedArray())
            intent.putExtra(TITLE, title)
            activity.startActivity(intent)
        }
    }
}
