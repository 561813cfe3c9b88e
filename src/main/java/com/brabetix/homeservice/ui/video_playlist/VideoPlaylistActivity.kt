/*
 * Shows a unit's video playlists as a two-column grid with full-width section headers, and opens a
 * tapped video in YoutubePlayerActivity. start passes the unit id and title as extras. onCreate
 * reads them, builds the grid and adapter, then calls the presenter's init before start, because
 * fetch reads the stored id. The presenter reports back through showLoading, hideLoading, bindData
 * and showError.
 */
package com.brabetix.homeservice.ui.video_playlist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.RuntimeCache
import com.brabetix.homeservice.model.api.video_playlist.VideoPlaylist
import com.brabetix.homeservice.model.api.video_playlist.YoutubeVideo
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

import org.koin.androidx.scope.currentScope

class VideoPlaylistActivity: BaseV2Activity<VideoPlaylistContract.View, VideoPlaylistContract.Presenter>(), VideoPlaylistContract.View {

    companion object {
        fun start(activity: Activity, unitId: String, title: String?){
            val intent = Intent(activity, VideoPlaylistActivity::class.java)
            intent.putExtra(UNIT_ID, unitId)
            intent.putExtra(TITLE, title)
            activity.startActivity(intent)
        }

        const val UNIT_ID = "UNIT_ID"
        const val TITLE = "TITLE"
    }

    /**
     * The presenter comes from the activity's Koin scope.
     */
    override val mPresenter by currentScope.inject<VideoPlaylistContract.Presenter>()

    /**
     * One sectioned adapter holds every playlist as its own section, and bindData adds to it.
     */
    val mAdapter = SectionedRecyclerViewAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)

        val unitId = intent.getStringExtra(UNIT_ID)
        val title = intent.getStringExtra(TITLE)
        setBackToolbar(title ?: "")
        val listView = findViewById<RecyclerView>(R.id.list)
        val gridLayoutManager = GridLayoutManager(this, 2)
        // Headers take both columns, so each playlist title sits on its own row. Videos take one
        // column each, so they appear two per row.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (mAdapter.getSectionItemViewType(position) == SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER) {
                    2
                } else {
                    1
                }
            }
        }
        listView.layoutManager = gridLayoutManager

        listView.adapter = mAdapter

        // A missing extra becomes an empty id rather than null.
        mPresenter.init(unitId ?: "")
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()

        sendScreenView("XT_WEFITNESS_VIDEO")
    }

    override fun showLoading() {
        findViewById<View>(R.id.progressBar).show()
    }

    override fun hideLoading() {
        findViewById<View>(R.id.progressBar).hide()
    }

    /**
     * Sections are only added, never removed, so each call appends to whatever earlier calls added
     * before refreshing the whole list.
     */
    override fun bindData(playlist: List<VideoPlaylist<YoutubeVideo>>) {
        for (item in playlist){

            (mAdapter).addSection(VideoPlaylistSectionAdapter(item.displayName, item.items){
                sendEvent("XT_WEFITNESS_VIDEO", "SELECT", it.objectId)
                // Records the current orientation in RuntimeCache before the player opens.
                RuntimeCache.currentOrientation = resources.configuration.orientation
                YoutubePlayerActivity.start(this, it.youtubeUrl)
            })
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The toolbar up arrow goes back, and the event still falls through to super.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showError(message: String) {
        alertError(message)
    }
}
