/*
 * Wires the feed list to NewsFeedPresenter: the presenter pushes the first page through setData
 * and later pages through appendData. The scroll listener asks the presenter for the next page,
 * and the refresh gesture resets paging and asks again for the first page. The loading state is
 * shared between the progress bar and the refresh spinner, and hideLoading clears both.
 */
package com.brabetix.homeservice.ui.news_feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.news_feed.NewsFeed
import com.brabetix.homeservice.ui.base.BaseFragment
import com.brabetix.homeservice.ui.photo.PreviewImageActivity
import com.brabetix.homeservice.util.EndlessScrollListener
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError

/**
 * The "plus story" tab of MainActivity: the resident news feed, newest first, loaded a page at a
 * time as the list nears its end; pull to refresh reloads the first page and an image opens full
 * screen.
 */
class NewsFeedFragment : BaseFragment<NewsFeedContract.View, NewsFeedContract.Presenter>(), NewsFeedContract.View {

    companion object {
        fun newInstance() = NewsFeedFragment()
    }

    /**
     * Created directly rather than injected, one per fragment instance.
     */
    override var mPresenter: NewsFeedContract.Presenter = NewsFeedPresenter()

    /**
     * Built with the fragment, before any view exists. Item views send an analytics event with the
     * post's objectId, and image taps open the full-screen preview.
     */
    private val mAdapter = NewsFeedAdapter({ newsFeed ->
        sendEvent("PLUS_STORY", "VIEW", newsFeed.objectId)
    }, { url ->
        PreviewImageActivity.start(requireActivity(), url)
    })

    private var scrollListener: EndlessScrollListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_news_feed, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val linearLayoutManager = LinearLayoutManager(requireContext())
        scrollListener = object : EndlessScrollListener(linearLayoutManager) {
            override fun onLoadMore(currentPage: Int) {
                // The page number comes from the listener, which hands it to fetch.
                mPresenter.fetch(currentPage)
            }
        }
        view.findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = linearLayoutManager
            adapter = mAdapter
            addOnScrollListener(scrollListener!!)
        }

        view.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // Reset first, so the listener's page count starts over together with the reloaded
            // first page.
            scrollListener?.resetState()
            mPresenter.refresh()
        }

        // Started last, once the list, adapter and refresh handler exist to receive what it loads.
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("PLUS_STORY")
    }

    override fun onDestroyView() {
        // The presenter is released with the view, before the base class tears the view down.
        mPresenter.destroy()
        super.onDestroyView()
    }

    override fun setData(items: List<NewsFeed>) = mAdapter.setData(items)

    override fun appendData(items: List<NewsFeed>) = mAdapter.addData(items)

    override fun showLoading() {
        view?.findViewById<View>(R.id.progressBar).show()
    }

    override fun hideLoading() {
        // Clears the pull-to-refresh spinner too, so one call ends either kind of loading.
        view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = false
        view?.findViewById<View>(R.id.progressBar).hide()
    }

    override fun showError(message: String) {
        activity.snackError(message)
    }

    private class NewsFeedAdapter(val itemClick: (NewsFeed) -> Unit, val onImageClick: (String) -> Unit) : RecyclerView.Adapter<NewsFeedViewHolder>() {

        private val mData = mutableListOf<NewsFeed>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsFeedViewHolder =
                NewsFeedViewHolder(parent.inflate(R.layout.view_news_feed), itemClick, onImageClick)

        override fun onBindViewHolder(holder: NewsFeedViewHolder, position: Int) = holder.bind(mData[position])

        override fun getItemCount(): Int = mData.size

        /**
         * Full replacement, used for the first page or a refresh.
         */
        fun setData(items: List<NewsFeed>) {
            mData.clear()
            mData.addAll(items)
            notifyDataSetChanged()
        }

        fun addData(items: List<NewsFeed>) {
            val start = mData.size
            mData.addAll(items)
            // Only the new range is announced: with 10 posts shown and 10 appended, positions 10
            // to 19 are inserted and the list keeps its scroll position.
            notifyItemRangeInserted(start, items.size)
        }
    }
}
