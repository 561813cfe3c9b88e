/*
 * Pairs the pet detail screen with its presenter. The View receives loading state and the fetched
 * PetDetail, and the Presenter stores the ids, fetches and keeps the last loaded detail.
 */
package com.brabetix.homeservice.ui.pet.detail

import com.brabetix.homeservice.model.api.pet.PetDetail
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface PetDetailContract {

    interface View : BaseView {
        fun showLoading()
        fun hideLoading()
        fun bindData(data: PetDetail)
    }

    interface Presenter : BasePresenter<View> {
        fun fetch()
        fun init(unitId: String, petID: String)
        var petDetail: PetDetail
    }
}
