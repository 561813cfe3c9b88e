/*
 * Handles a tap on a menu item in a section: logs a click event tagged with the section name
 * (empty if null) and menu id, stores the menu on the activity, then passes it to the presenter.
 */
package com.brabetix.homeservice.ui.home

import com.google.android.flexbox.FlexboxLayoutManager
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.model.menu.Section
import com.brabetix.homeservice.ui.main.MainActivity
import kotlin.jvm.internal.Ref

internal class BindSectionMenuClick(
        private val flexBoxLayoutManager: FlexboxLayoutManager, private val section: Section,
        private val fragment: HomeFragment,
        private val titleFavourite: Ref.ObjectRef<*>,
        private val update: Boolean
) : Function1<Menu, Unit> {

    override fun invoke(menu: Menu) {
        fragment.sendEvent(section.sectionName ?: "", "CLICK", menu.id)
        (fragment.activity as MainActivity).mMenu = menu
        fragment.mPresenter.selectMenu(menu)
    }
}
