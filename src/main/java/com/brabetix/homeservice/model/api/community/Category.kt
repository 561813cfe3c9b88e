/*
 * Gson-parsed category record: the JSON key "_id" fills id, and absent fields stay null.
 */
package com.brabetix.homeservice.model.api.community

import com.google.gson.annotations.SerializedName

data class Category(
        @SerializedName("_id")
        val id: String? = null,
        val title: String? = null,
        val description: String? = null,
        val slug: String? = null
)
