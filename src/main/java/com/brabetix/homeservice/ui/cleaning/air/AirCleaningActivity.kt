/*
 * Hosts the air cleaning flow in a navigation graph, started with a title and a unit id that
 * become the start destination's arguments. onCreate reads the extras before setupNavigation so
 * the graph receives them. The toolbar, the app bar configuration and the back handling share one
 * NavController. Up and Back both step back through the graph and only leave the activity from the
 * start destination.
 */
package com.brabetix.homeservice.ui.cleaning.air

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.navigateUp
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.cleaning.air.category.AirCleaningCategoryFragmentArgs

class AirCleaningActivity : LocalizationActivity() {

    private var mTitle: String? = null
    private var mUnitId: String? = null


    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_air_cleaning)

        // Either extra can be missing, which leaves the field null; setupNavigation turns null
        // into an empty string before building the start arguments.
        mTitle = intent?.getStringExtra(TITLE)
        mUnitId = intent?.getStringExtra(UNIT_ID)

        setupNavigation()
    }


    private fun setupNavigation() {
        // setup toolbar and navigation if we need any
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        // setup navigation
        val currentNavController = this.findNavController(R.id.navHostFragment)
        currentNavController.setGraph(R.navigation.navigation_air_cleaning, AirCleaningCategoryFragmentArgs.Builder(mTitle ?: "", mUnitId ?: "").build().toBundle())
        navController = currentNavController
        // navigating up from the start destination falls back to onBackPressed
        appBarConfiguration = AppBarConfiguration.Builder()
                .setFallbackOnNavigateUpListener {
                    onBackPressed()
                    true
                }
                .build()
        // show the destination's "title" argument, or its label, in the collapsing toolbar
        navController.addOnDestinationChangedListener { _, destination, arguments ->
            findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout)?.title = arguments?.getString("title") ?: destination.label
        }
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
    }


    override fun onSupportNavigateUp(): Boolean {
        // if using appBarConfiguration and add onNavigateUpListener, you should delegate implementation to navController.navigateUp
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }


    override fun onBackPressed() {
        // when user press back button we want to check
        // if its actually back or we need to navigate first
        val graph = navController.graph
        // A null current destination also compares unequal here, so navigateUp is tried. Only when
        // the start destination is showing does the default back behaviour close the activity.
        if (graph.startDestination != navController.currentDestination?.id) {
            navController.navigateUp()
        } else {
            super.onBackPressed()
        }
    }


    companion object {

        /**
         * These keys are shared by start and onCreate. Renaming one side loses the extra, and the
         * flow then starts with empty strings.
         */
        const val TITLE = "TITLE"
        const val UNIT_ID = "UNIT_ID"

        fun start(activity: Activity, unitId: String, title: String) {
            val intent = Intent(activity, AirCleaningActivity::class.java)
            intent.putExtra(UNIT_ID, unitId)
            intent.putExtra(TITLE, title)
            activity.startActivity(intent)
        }
    }
}
