/*
 * Holds in-memory state for the whole process, which screens read and write directly: the
 * signed-in profile, the selected home, project and home-care lists, menu sections, huts, and
 * lookup maps of events, rooms and controls keyed by string ids.
 */
package com.brabetix.homeservice.data.network

import com.cyvelin.android.sdk.control.APControl
import com.cyvelin.android.sdk.room.APRoom
import com.brabetix.homeservice.model.Home
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.ProjectInfo
import com.brabetix.homeservice.model.api.event_booking.Event
import com.brabetix.homeservice.model.api.homecare.HomeCareRequest
import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.model.menu.HomeCareMenu
import com.brabetix.homeservice.model.menu.Section

object RuntimeCache {
    var me: Profile? = null
    var currentOrientation: Int? = null
    var selectedHome: Home? = null
    var projects: MutableList<ProjectInfo> = mutableListOf()

    var dynamicButton: Map<String, List<Section>>? = null
    var homeCareRequests: MutableList<HomeCareRequest> = mutableListOf()
    var homeCareType: MutableList<HomeCareMenu> = mutableListOf()

    val cacheEventBooking: HashMap<String, List<Event>> = HashMap()

    /** Home-automation rooms by home id and controls by room id (AppyRepositoryImpl.clearCache empties them). */
    val cacheRoom: HashMap<String, List<APRoom>> = HashMap()
    val cacheDevice: HashMap<String, List<APControl>> = HashMap()

    var huts: ListResponse<Hut>? = null

    /**
     * Resets only the projects, the two home-care lists and the profile; selectedHome,
     * currentOrientation, dynamicButton, huts and the three maps keep their contents.
     */
    fun clear() {
        projects.clear()
        homeCareRequests.clear()
        homeCareType.clear()
        me = null
    }
}
