/*
 * Loads and saves a unit's favourite menus through the repository. Each request first calls
 * showLoading, then hideLoading in both the success and error callbacks, so the indicator is
 * cleared either way, and errors go to showError. The view is reached through the nullable mView,
 * so a callback that arrives with no view attached does nothing.
 */
package com.brabetix.homeservice.ui.favourite_menu.favourite

import com.brabetix.homeservice.data.repository.favourite.FavouriteMenuRepository
import com.brabetix.homeservice.model.api.favourite.FavouriteRequest
import com.brabetix.homeservice.model.api.favourite.MenuOrder
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.model.menu.Section
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class FavouritePresenter(val favouriteRepo: FavouriteMenuRepository) : BasePresenterImpl<FavouriteContract.View>(), FavouriteContract.Presenter {

    override fun start() {

    }

    override fun destroy() {

    }

    override fun fetchData(unitId: String) {
        mView?.showLoading()
        favouriteRepo.getFavourite(unitId).observe().subscribe({
            mView?.hideLoading()
            // The response data is cast to ArrayList<Section> and handed to bindMenu.
            mView?.bindMenu(it.data as ArrayList<Section>)
        }, {
            mView?.hideLoading()
            mView?.showError(it.showHttpError())
        })
    }

    override fun saveData(unitId: String, favourite: List<DynamicMenu>) {
        mView?.showLoading()
        // Menu order positions start at 1
        var countOrder = 1
        val menuOrder = arrayListOf<MenuOrder>()
        for (menu in favourite) {
            // Order follows list position: menus A, B, C become orderno 1, 2, 3. Every menu needs
            // a non-null id, or !! throws before the request is sent.
            menuOrder.add(MenuOrder(menu = menu.id!!, orderno = countOrder))
            countOrder++
        }
        val body = FavouriteRequest(menus = menuOrder)
        favouriteRepo.saveFavourite(unitId, body).observe()
                .subscribe({
                    mView?.hideLoading()
                    mView?.savefinish()
                }, {
                    mView?.hideLoading()
                    mView?.showError(it.showHttpError())
                })
    }

}
