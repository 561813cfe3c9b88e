/*
 * Holds root-level permission strings plus per-category permission lists under string keys.
 */
package com.brabetix.homeservice.model.api.community

data class Permission(
        val root: List<String>? = null,
        val categories: Map<String, List<String>>? = null
)
