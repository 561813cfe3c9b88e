package com.brabetix.homeservice.model.api

/**
 * A transfer document of the unit, shown in the list beside the cost document.
 */
data class Transfer(override var title: String? = null, override var url: String? = null) : Doc
