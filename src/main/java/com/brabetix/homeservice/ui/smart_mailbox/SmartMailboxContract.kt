/*
 * Links the mailbox screen to its presenter: init, fetch and delete drive the network work, and
 * the results come back through bindData, removeItem, the loading calls and showError.
 */
package com.brabetix.homeservice.ui.smart_mailbox

import com.brabetix.homeservice.model.api.mailbox.SmartMailBox
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface SmartMailboxContract {

    interface View : BaseView {

        fun bindData(mailboxes: List<SmartMailBox>)

        fun showLoading()

        fun hideLoading()

        fun removeItem(id: String)
    }

    interface Presenter : BasePresenter<View> {

        fun init(unitId: String?)

        fun fetch(page: Int)

        fun delete(id: String)
    }
}
