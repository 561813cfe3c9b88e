/*
 * Pairs the progress screen with its presenter: fetchData takes a project id, and the view's
 * methods receive the loaded data, the loading state, errors or the coming-soon notice.
 */
package com.brabetix.homeservice.ui.projectprogress

import com.brabetix.homeservice.model.api.ProjectProgress
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface ProjectProgressContract {

    interface View : BaseView {

        fun bindData(projectProgress: ProjectProgress)

        fun hideData()

        fun showLoading()

        fun hideLoading()

        fun showComingSoon()
    }

    interface Presenter : BasePresenter<View> {

        fun fetchData(projectId: String)
    }
}
