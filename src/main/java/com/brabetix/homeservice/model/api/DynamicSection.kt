/*
 * Gson maps the JSON keys SECTION and SHOPPING to two GenericMenu lists, exposed as menu and
 * shopping.
 */
package com.brabetix.homeservice.model.api

import com.google.gson.annotations.SerializedName
import com.brabetix.homeservice.model.menu.GenericMenu

data class DynamicSection(
        @SerializedName("SECTION") val menu: List<GenericMenu>,
        @SerializedName("SHOPPING") val shopping: List<GenericMenu>)
