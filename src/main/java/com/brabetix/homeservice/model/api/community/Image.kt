/*
 * Image entry with a caption; orderNo defaults to 0 when unspecified.
 */
package com.brabetix.homeservice.model.api.community

data class Image(
        val imageUrl: String? = null,
        val caption: String? = null,
        val orderNo: Int = 0
)
