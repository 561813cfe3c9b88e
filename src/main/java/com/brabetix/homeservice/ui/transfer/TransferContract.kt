/*
 * Pairs the transfer screen with its presenter, which loads a unit's documents and pushes them to
 * the view either as a full list or one entry at a time.
 */
package com.brabetix.homeservice.ui.transfer

import com.brabetix.homeservice.model.api.Doc
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface TransferContract {
    interface View : BaseView {
        fun bindData(docs: List<Doc>)
        fun addData(doc: Doc)

        fun showLoading()
        fun hideLoading()
    }

    interface Presenter : BasePresenter<TransferContract.View> {
        fun fetchData(unitObjectId: String)
    }
}
