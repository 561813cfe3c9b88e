/*
 * Shows a list of Hut items so the user can pick one, and hands the picked unitId back to the
 * caller as an activity result. Either start overload copies the huts into new Hut objects, puts
 * them and the optional selected hut into the Intent under HOME and SELECTED_HOME, and launches
 * with request code CODE. onCreate reads those extras, fills the adapter and scrolls toward the
 * selected hut. Clicking a row returns RESULT_OK and finishes the activity.
 */
package com.brabetix.homeservice.ui.projectlist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.util.withDelay
import kotlinx.android.synthetic.main.activity_project_list.*

class ProjectListActivity : AppCompatActivity() {

    // Runs when a row is clicked. It stores the clicked hut's unitId under HOME, the same key used
    // for the incoming list, so callers read the result with HOME.
    val mAdapter: ProjectListAdapter = ProjectListAdapter {
        val intent = Intent()
        intent.putExtra(HOME, it.unitId)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {
        val CODE = 10
        val HOME = "HOME"
        val SELECTED_HOME = "SELECTED_HOME"

        fun start(activity: Activity, homes: ArrayList<Hut>, selectedHome: Hut? = null) {
            val intent = Intent(activity, ProjectListActivity::class.java)
            val copyHomes = arrayListOf<Hut>()
            // Each Hut is rebuilt from its six fields, so the Intent carries new objects rather
            // than the caller's instances.
            homes.map { Hut(it.unitId, it.title, it.icon, it.image, it.address, it.projectId) }.let { copyHomes.addAll(it) }
            intent.putParcelableArrayListExtra(HOME, copyHomes)
            intent.putExtra(SELECTED_HOME, selectedHome)
            activity.startActivityForResult(intent, CODE)
        }

        /**
         * This overload launches from the fragment, so its onActivityResult gets the result
         * instead of the host activity's.
         */
        fun start(fragment: Fragment, homes: ArrayList<Hut>, selectedHome: Hut? = null) {
            val intent = Intent(fragment.activity, ProjectListActivity::class.java)
            val copyHomes = arrayListOf<Hut>()
            homes.map { Hut(it.unitId, it.title, it.icon, it.image, it.address, it.projectId) }.let { copyHomes.addAll(it) }
            intent.putParcelableArrayListExtra(HOME, copyHomes)
            intent.putExtra(SELECTED_HOME, selectedHome)
            fragment.startActivityForResult(intent, CODE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_project_list)

        val homes: ArrayList<Hut>? = intent?.getParcelableArrayListExtra(HOME)
        val selectedHome: Hut? = intent?.getParcelableExtra(SELECTED_HOME)
        val layoutManager = CenterLayoutManager(this)
        list.adapter = mAdapter
        list.layoutManager = layoutManager

        homes?.let { mAdapter.setData(it) }
        if (homes != null && selectedHome != null) {
            // The match uses unitId because selectedHome is a separate parcel from the list, so
            // object identity cannot be used.
            val targetHomePosition = homes.indexOfFirst { it.unitId == selectedHome.unitId }
            // The scroll is posted 100 ms later instead of running right after setData.
            withDelay({ list.smoothScrollToPosition(targetHomePosition) }, millis = 100)
        }
    }

}
