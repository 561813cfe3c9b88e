/*
 * Click handler for Home items that ignores the item and does nothing.
 */
package com.brabetix.homeservice.ui.home

import com.brabetix.homeservice.model.Home

internal object HomeAdapterClick : (Home) -> Unit {
    override fun invoke(home: Home) {

    }
}
