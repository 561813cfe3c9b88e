/*
 * Picks a drawable for a room menu entry by matching keywords in the lower-cased title, trying
 * groups in a fixed order so the first match wins and anything unmatched gets the door icon.
 */
package com.brabetix.homeservice.model.menu

import com.brabetix.homeservice.R

class AppyHomeAutomationRoomMenu(
        override val id: String,
        override val icon: String,
        override var title: String?
) : Menu {

    override val localIcon: Int
        get() {
            // A null title throws here, so the title must be set before the icon is read;
            // lower-casing makes matching case-insensitive.
            val text = title!!.toLowerCase()
            // Order matters: "Master Bedroom" also contains "bed" but hits the first branch, and
            // "Hall Bathroom" becomes a living room because "hall" is checked before "bath".
            return when {
                listOf("master bed", "masterbed").any { text.contains(it) } -> R.drawable.ic_bedroom
                listOf("bed").any { text.contains(it) } -> R.drawable.ic_single_bed
                listOf("kitchen", "pantry").any { text.contains(it) } -> R.drawable.ic_kitchen
                listOf("living", "hall").any { text.contains(it) } -> R.drawable.ic_living_room
                listOf("dining").any { text.contains(it) } -> R.drawable.ic_dining_room
                listOf("dress", "walk in", "walk-in", "closet").any { text.contains(it) } -> R.drawable.ic_dressing_table
                listOf("balcony", "porch").any { text.contains(it) } -> R.drawable.ic_balcony_2
                listOf("stair").any { text.contains(it) } -> R.drawable.ic_stairs
                listOf("game").any { text.contains(it) } -> R.drawable.ic_game
                listOf("elevator", "lift").any { text.contains(it) } -> R.drawable.ic_elevator
                listOf("bath", "shower", "toilet").any { text.contains(it) } -> R.drawable.ic_bathroom
                else -> R.drawable.ic_door
            }
        }
}
