/*
 * Enumerates exactly two menu codes, MEA and WATER_METER, as constants.
 */
package com.brabetix.homeservice.model.api.utilities

enum class MenuCode {
    MEA, WATER_METER
}
