/*
 * Declares the view and presenter pair for the custom card screen, whose presenter offers fetch,
 * init with a unit id and createPet.
 */
package com.brabetix.homeservice.ui.pet.register.custom_card

import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface PetCustomCardContract {
    interface View: BaseView {

    }
    interface Presenter: BasePresenter<View> {
      fun fetch()
      fun init(unitId: String)
      fun createPet()
    }
}
