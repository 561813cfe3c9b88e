/*
 * Defines the calls between the forum home screen and its presenter. The presenter fetches topics
 * by page and tag and pushes topics, tags, loading and empty states back to the view.
 */
package com.brabetix.homeservice.ui.forum.home

import com.brabetix.homeservice.model.api.community.Tag
import com.brabetix.homeservice.model.api.community.Topic
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface HomeContract {
    interface View : BaseView {
        fun hideLoading()
        fun showLoading()
        fun bindData(topics : List<Topic>)
        fun bindTag(tags: List<Tag>)
        fun showNoCategory()
        fun resetScrollView()
    }

    interface Presenter : BasePresenter<View> {
        fun fetch(page: Int)
        /**
         * Null means the answer is not known yet, and the fragment then leaves the create button
         * as it is.
         */
        fun getCanCreateTopic(): Boolean?
        fun updateTagId(tagId : String? = null)
    }
}
