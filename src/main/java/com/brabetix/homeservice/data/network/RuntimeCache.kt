package com.brabetix.homeservice.data.network

import com.brabetix.homeservice.model.Home
import com.brabetix.homeservice.model.api.ProjectInfo
import com.brabetix.homeservice.model.api.event_booking.Event
import com.brabetix.homeservice.model.api.homecare.HomeCareRequest
import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.model.menu.HomeCareMenu
import com.brabetix.homeservice.model.menu.Section

/**
 * Process-wide mutable state with no synchronization; reads and writes are expected from one
 * thread.
 */
object RuntimeCache {
    var me: Profile? = null
    var currentOrientation: Int? = null
    var selectedHome: Home? = null
    var projects: MutableList<ProjectInfo> = mutableListOf()

    var dynamicButton: Map<String, List<Section>>? = null
    var homeCareRequests: MutableList<HomeCareRequest> = mutableListOf()
    var homeCareType: MutableList<HomeCareMenu> = mutableListOf()

    val cacheEventBooking: HashMap<String, List<Event>> = HashMap()

    /**
     * Only these four fields are reset; selectedHome, currentOrientation, dynamicButton and
     * cacheEventBooking keep their values.
     */
    fun clear() {
        projects.clear()
        homeCareRequests.clear()
        homeCareType.clear()
        me = null
    }
}
