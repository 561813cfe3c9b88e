/*
 * Presenter for the worksheet screen, built with a HomefixingRepository that it keeps as a public
 * property, and tied to its view through BasePresenterImpl.
 */
package com.brabetix.homeservice.ui.homefixing.history.detail.worksheet

import com.brabetix.homeservice.data.repository.homefixing.HomefixingRepository
import com.brabetix.homeservice.ui.base.BasePresenterImpl

class WorksheetPresenter (val repository: HomefixingRepository): BasePresenterImpl<WorksheetContract.View>(), WorksheetContract.Presenter {

    override fun start() {
        TODO("Not yet implemented")
    }

    override fun destroy() {
        TODO("Not yet implemented")
    }

}
