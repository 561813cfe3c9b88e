/*
 * Pairs the pop-up view and presenter types; neither adds members to its base interface.
 */
package com.brabetix.homeservice.ui.popup

import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface PopUpContract {

    interface View : BaseView

    interface Presenter : BasePresenter<View>

}
