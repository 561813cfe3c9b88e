/*
 * Pairs the mailbox history screen with its presenter: the presenter fetches pages by unit id and
 * page index, and the view renders the results, the loading state and the empty state.
 */
package com.brabetix.homeservice.ui.mailbox.history

import com.brabetix.homeservice.model.api.mailbox.MailBox
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface MailBoxHistoryContract {

    interface View: BaseView {
        fun bindData(list: List<MailBox>)
        fun showLoading()
        fun hideLoading()
        fun showNoData()
    }

    interface Presenter: BasePresenter<View> {
        fun fetchData(unitObjectId: String, page: Int)
    }
}
