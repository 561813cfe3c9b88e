/*
 * Base fragment for a forum home screen that lists topics under a row of tag filters and leaves
 * all loading to a HomeContract presenter. Tapping a tag or pulling to refresh makes the presenter
 * reload from page 0. The presenter sends results back through bindData and bindTag, which update
 * the adapters, the create button and the empty-state text. The inflated view is cached, so
 * viewInit and the presenter start run only on the first onCreateView. Subclasses give the
 * analytics screen name.
 */
package com.brabetix.homeservice.ui.forum.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.OnVerticalScrollListener
import com.brabetix.homeservice.model.api.community.Tag
import com.brabetix.homeservice.model.api.community.Topic
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.forum.ForumActivity
import com.brabetix.homeservice.ui.forum.create.CreateTopicActivity
import com.brabetix.homeservice.util.EndlessScrollListener
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError
import kotlinx.android.synthetic.main.fragment_community_home.*
import kotlinx.android.synthetic.main.fragment_community_home.view.*

abstract class HomeFragment : BaseV2Fragment<HomeContract.View, HomeContract.Presenter>(), HomeContract.View {

    // Reset through resetScrollView whenever the presenter restarts paging at page 0.
    var endlessScrollListener: EndlessScrollListener? = null
    lateinit var linearLayoutManager: LinearLayoutManager

    // Opens a tapped topic only when it has an id and the host is a ForumActivity. Otherwise it
    // shows the default error snackbar.
    private val mAdapter = TopicListAdapter { topic ->
        if (topic.id != null && requireActivity() is ForumActivity) {
            (requireActivity() as ForumActivity).launchTopic(topic.id!!)
        } else {
            showError(getString(R.string.error_default_message))
        }
    }

    // Logs the tag click, stores the tag in the presenter, and then fetches page 0, which clears
    // the list before loading that tag's topics.
    private val mTagAdapter = TagListAdapter { tag ->
        sendEvent(SCREEN_NAME, "CLICK", "TAG", optionalProp = *arrayOf("tagId" to tag.id))

        mPresenter.updateTagId(tag.id)
        mPresenter.fetch(0)
    }

    // Holds the inflated layout so that later onCreateView calls return the same view.
    private var fragmentView : View? = null

    // Screen name used for screen-view and click analytics events.
    abstract val SCREEN_NAME : String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuse the view inflated earlier so the list keeps its state
        if (fragmentView != null) {
            return fragmentView
        }

        fragmentView = inflater.inflate(R.layout.fragment_community_home, container, false)
        // viewInit wires the adapters and starts the presenter, so it must run only once for each
        // cached view.
        viewInit(fragmentView!!)

        return fragmentView
    }

    open fun viewInit(view: View) {
        val listView = view.findViewById<RecyclerView>(R.id.list)
        linearLayoutManager = LinearLayoutManager(listView.context)
        listView.layoutManager = linearLayoutManager
        listView.adapter = mAdapter

        // Scrolling up slides the create button in, and scrolling down slides it out.
        listView.addOnScrollListener(object : OnVerticalScrollListener() {
            override fun onScrolledUp() {
                showCreateButton()
            }

            override fun onScrolledDown() {
                hideCreateButton()
            }
        })

       view.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorAccent))
       view.swipeRefresh.setOnRefreshListener {
           mPresenter.fetch(0)
       }

        view.buttonCreate.setOnClickListener {
            CreateTopicActivity.start(this)
        }

        // The tag row stays hidden until bindTag receives tags.
        val tagListView = view.findViewById<RecyclerView>(R.id.listTag)
        tagListView.hide()
        tagListView.adapter = mTagAdapter

        // Starting the presenter triggers the first topic fetch and the tag fetch.
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView(SCREEN_NAME)
    }

    // When topic creation returns RESULT_OK, the id in the TOPIC_ID extra opens the new topic
    // directly, but only when the host is a ForumActivity.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                CreateTopicActivity.CODE -> {
                    val topicId = data?.getStringExtra("TOPIC_ID")
                    topicId?.let {
                        if (requireActivity() is ForumActivity) {
                            (requireActivity() as ForumActivity).launchTopic(it)
                        }
                    }
                }
            }
        }
    }

    override fun bindData(topics: List<Topic>) {
        // The presenter passes its whole accumulated items list each time, so the adapter always
        // gets every loaded page, not just the newest one.
        mAdapter.submitList(topics)
        mAdapter.notifyDataSetChanged()

        // A null answer leaves the create button's visibility unchanged.
        mPresenter.getCanCreateTopic()?.let {
            if (it) {
                buttonCreate.show()
            } else {
                buttonCreate.hide()
            }
        }
        // Stops the pull-to-refresh spinner once data arrives.
        swipeRefresh.isRefreshing = false

        // For example, a page-0 fetch that returns no topics leaves itemCount at 0 and shows the
        // no-data text.
        if (mAdapter.itemCount <= 0) {
            textNoData.show()
        } else {
            textNoData.hide()
        }
    }

    override fun bindTag(tags: List<Tag>) {
        // Tag.allTag is inserted first, so 3 server tags give 4 entries. Choosing it makes the
        // presenter request topics with no tag filter.
        val list = tags.toMutableList().also {
            it.add(0, Tag.allTag)
        }
        if (list.isNotEmpty()) {
            listTag.show()
            mTagAdapter.submitList(list)
        }
    }

    override fun showLoading() {
        progressBar?.show()
    }

    override fun hideLoading() {
        progressBar?.hide()
    }

    fun showCreateButton() {
        val slide = Slide()
        slide.slideEdge = Gravity.BOTTOM

        // The Slide from the bottom edge animates the visibility change inside buttonContainer.
        TransitionManager.beginDelayedTransition(buttonContainer, slide)
        buttonCreate.show()
    }

    fun hideCreateButton() {
        val slide = Slide()
        slide.slideEdge = Gravity.BOTTOM

        TransitionManager.beginDelayedTransition(buttonContainer, slide)
        buttonCreate.hide()
    }

    // Called on a 404, and shows the same text as an empty list.
    override fun showNoCategory() {
        textNoData.show()
    }

    override fun showError(message: String) {
        requireActivity().snackError(message)
    }

    override fun resetScrollView() {
        endlessScrollListener?.resetState()
    }
}
