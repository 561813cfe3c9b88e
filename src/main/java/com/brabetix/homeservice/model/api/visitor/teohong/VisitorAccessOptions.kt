/*
 * Holds the access option and effective time choices, each as a list of TextValue entries.
 */
package com.brabetix.homeservice.model.api.visitor.teohong

import com.brabetix.homeservice.model.api.TextValue

data class VisitorAccessOptions (
        val accessOption: List<TextValue>? = null,
        val effectiveTime: List<TextValue>? = null
)
