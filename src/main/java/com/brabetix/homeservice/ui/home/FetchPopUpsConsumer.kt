/*
 * Passes each loaded pop-up list, as received, to the attached view for display.
 */
package com.brabetix.homeservice.ui.home

import com.brabetix.homeservice.model.api.PopUp
import io.reactivex.functions.Consumer

class FetchPopUpsConsumer(private val fetchPopUp: FetchPopUpAction) : Consumer<List<PopUp>> {
    override fun accept(t: List<PopUp>) {
        fetchPopUp.presenter.mView?.showPopUps(t)
    }
}
