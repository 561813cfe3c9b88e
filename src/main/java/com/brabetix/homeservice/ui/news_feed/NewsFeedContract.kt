/*
 * The presenter loads pages and pushes them to the view, either replacing the feed with setData or
 * extending it with appendData; the view owns the list and the loading indicator.
 */
package com.brabetix.homeservice.ui.news_feed

import com.brabetix.homeservice.model.api.news_feed.NewsFeed
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

/**
 * Contract between the news feed ("plus story") tab and its presenter.
 */
interface NewsFeedContract {

    interface View : BaseView {
        /**
         * Replaces the feed with the first page.
         */
        fun setData(items: List<NewsFeed>)

        /**
         * Adds a later page below the posts already shown.
         */
        fun appendData(items: List<NewsFeed>)

        fun showLoading()

        /**
         * Also expected to end any pull-to-refresh in progress.
         */
        fun hideLoading()
    }

    interface Presenter : BasePresenter<View> {
        /**
         * Loads page [page] (from 0) and appends it.
         */
        fun fetch(page: Int)

        /**
         * Loads the first page again.
         */
        fun refresh()
    }
}
