/*
 * Pairs each commercial type with a short code.
 */
package com.brabetix.homeservice.model.api

enum class CommercialType(val value: String){
    COMMERCIAL_SERVICE_AIR_CLEANING("AC"),
    COMMERCIAL_SERVICE_GARDENING("GD"),
    COMMERCIAL_SERVICE_CLEANING("CS"),
    COMMERCIAL_SERVICE_HOME_DECORATION("HD"),
    PROMOTION_HOT_DEAL("PM");

    companion object {
        private val map = CommercialType.values().associateBy(CommercialType::name)
        /**
         * Looks up by constant name, not by code. getValueByName("PROMOTION_HOT_DEAL") gives "PM",
         * and any unmatched name gives "Unknown".
         */
        fun getValueByName(name:String) = map[name]?.value ?: "Unknown"
    }
}
