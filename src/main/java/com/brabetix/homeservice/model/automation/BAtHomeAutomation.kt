/*
 * Holds an item's title, icon, type and action plus an optional BAtHomeComponent, overriding
 * HomeAutomation's abstract properties; action defaults to 0 and the component to null.
 */
package com.brabetix.homeservice.model.automation

import vc.siriventures.bathome.model.BAtHomeComponent

data class BAtHomeAutomation(override var title: String = "", override var icon: Int, override var type: Type,
                             val component: BAtHomeComponent? = null,
                             override var action: Int = 0) : HomeAutomation() {
    /**
     * Type and action names are kept here as String constants, separate from the Int action
     * property.
     */
    companion object {
        const val TYPE_AC = "TYPE_AC"
        const val TYPE_LIGHT = "TYPE_LIGHT"
        const val TYPE_SCENE = "TYPE_SCENE"
        const val ACTION_ON = "on"
        const val ACTION_OFF = "off"
    }
}
