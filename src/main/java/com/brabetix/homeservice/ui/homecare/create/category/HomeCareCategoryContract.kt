/*
 * Pairs a category view and presenter: the presenter loads categories and hands a chosen one back,
 * while the view shows the list, loading state and next screen.
 */
package com.brabetix.homeservice.ui.homecare.create.category

import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface HomeCareCategoryContract {

    interface View: BaseView {

        fun bindCategories(categories: List<Menu>)

        fun nextScreen(menu: Menu)

        fun showLoading()

        fun hideLoading()
    }

    interface Presenter: BasePresenter<View> {

        fun loadCategories()

        fun selectCategory(menu: Menu)
    }
}
