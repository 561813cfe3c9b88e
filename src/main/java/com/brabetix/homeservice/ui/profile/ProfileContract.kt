/*
 * Pairs a profile view that renders a Profile through bindData with a presenter that loads one
 * through fetchData.
 */
package com.brabetix.homeservice.ui.profile

import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface ProfileContract {

    interface View : BaseView {

        fun bindData(profile: Profile)
    }

    interface Presenter : BasePresenter<View> {

        fun fetchData()
    }
}
