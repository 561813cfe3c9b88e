/*
 * Shows a project's progress screen. The companion's start passes the project id, the project
 * title and an optional toolbar title as extras, and onCreate sets up the image pager and its
 * indicator before asking the presenter to fetch data. The presenter then calls back through the
 * View methods here. bindData fills the pager, an overall summary and three detail rows, while the
 * other methods toggle the loading, error and coming-soon views.
 */
package com.brabetix.homeservice.ui.projectprogress

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.viewpager.widget.ViewPager
import com.rd.PageIndicatorView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.ProjectProgress
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.reportMMY
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import kotlinx.android.synthetic.main.activity_project_progress.*
import kotlinx.android.synthetic.main.view_project_progress_report.view.*
import org.jetbrains.anko.alert
import java.util.Calendar

class ProjectProgressActivity : BaseActivity<ProjectProgressContract.View, ProjectProgressContract.Presenter>(), ProjectProgressContract.View {

    companion object {

        val PROJECT_ID = "PROJECT_ID"
        val PROJECT_TITLE = "PROJECT_TITLE"
        val TITLE = "TITLE"

        /**
         * title may be null, in which case onCreate falls back to the project_progress string.
         */
        fun start(activity: Activity, projectId: String, projectTitle: String, title: String?) {
            val intent = Intent(activity, ProjectProgressActivity::class.java)
            intent.putExtra(PROJECT_ID, projectId)
            intent.putExtra(PROJECT_TITLE, projectTitle)
            intent.putExtra(TITLE, title)
            activity.startActivity(intent)
        }
    }

    override var mPresenter: ProjectProgressContract.Presenter = ProjectProgressPresenter()

    val mAdapter = PagerImageAdapter(this)
    private var mProjectTitle = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_project_progress)

        val title = intent.getStringExtra(TITLE)?: getString(R.string.project_progress)
        setBackToolbar(title)

        val mViewPager = findViewById<ViewPager>(R.id.viewPager)
        mViewPager.adapter = mAdapter
        val pageIndicatorView = findViewById<PageIndicatorView>(R.id.pageIndicatorView)
        pageIndicatorView.setViewPager(viewPager)

        // Without a project id no fetch starts, so the screen keeps only its static layout.
        val projectId = intent?.getStringExtra(PROJECT_ID)
        mProjectTitle = intent?.getStringExtra(PROJECT_TITLE) ?: ""
        projectId?.let {
            mPresenter.fetchData(it) }

    }

    override fun onResume() {
        super.onResume()
        sendScreenView("PROJECT_PROGRESS")
    }

    /**
     * Home navigates back, and the item is still passed on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun bindData(projectProgress: ProjectProgress) {

        textName.text = mProjectTitle
        // The date shown is the current device time, not a value taken from projectProgress.
        textDate.text = Calendar.getInstance().time.reportMMY()

        // With a URL list, each entry's imageUrl becomes a page, and the indicator is attached
        // again to pick up the new page count. setViewPager returns Unit, so the run branch runs
        // only when imagesUrl is null. It then shows a single page from imageurl, or from an empty
        // string.
        projectProgress.imagesUrl?.let { images ->
            val urls = mutableListOf<String>()
            images.forEach {
                urls.add(it.imageUrl)
            }
            mAdapter.setData(urls)
            pageIndicatorView.setViewPager(viewPager)
        }?: kotlin.run {
            mAdapter.setData(listOf(projectProgress.imageurl ?: ""))
        }

        // Math.round on a Float gives an Int, so 67.5 shows as "68%" and sets the bar to 68.
        textSummaryProgress.text = "${Math.round(projectProgress.progressoverall)}%"
        progressBarSummary.progress = Math.round(projectProgress.progressoverall)
        textSummarySubtitle.text = projectProgress.shorttitle
        textSummaryDescription.text = "${projectProgress.eia}\n${projectProgress.consts}"

        // Each call inflates and appends one more report row. Inside run the row is the innermost
        // receiver, so textTitle, progressBar and the rest resolve to that row's views rather than
        // the activity's.
        panelDetail.inflate(R.layout.view_project_progress_report).run {
            textTitle.text = resources.getString(R.string.structure)
            textProgress.text = "${Math.round(projectProgress.prostructure)}%"
            progressBar.progress = Math.round(projectProgress.prostructure)
            textDescription.text = projectProgress.prostructuretxt.toString()

            panelDetail.addView(this)
        }

        panelDetail.inflate(R.layout.view_project_progress_report).run {
            textTitle.text = resources.getString(R.string.system)
            textProgress.text = "${Math.round(projectProgress.prosystem)}%"
            progressBar.progress = Math.round(projectProgress.prosystem)
            textDescription.text = projectProgress.prosystemtxt.toString()

            panelDetail.addView(this)
        }

        panelDetail.inflate(R.layout.view_project_progress_report).run {
            textTitle.text = resources.getString(R.string.architecture)
            textProgress.text = "${Math.round(projectProgress.proarchitecture)}%"
            progressBar.progress = Math.round(projectProgress.proarchitecture)
            textDescription.text = projectProgress.proarchitecturetxt.toString()

            panelDetail.addView(this)
        }
    }

    override fun hideData() {
        panelDetail.hide()
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    /**
     * The positive button has an empty action, so pressing it only closes the dialog.
     */
    override fun showError(localizedMessage: String) {
        alert(localizedMessage, getString(R.string.error_something_went_wrong)) {
            positiveButton(android.R.string.yes) { }
        }.show()
    }

    /**
     * This is used for a 404 response, and the presenter then also hides the loading bar and the
     * detail panel.
     */
    override fun showComingSoon() {
        textMessage.show()
    }
}
