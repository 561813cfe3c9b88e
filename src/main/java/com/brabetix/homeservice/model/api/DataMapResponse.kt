/*
 * Code and message envelope whose replaceable data holds a single T.
 */
package com.brabetix.homeservice.model.api

data class DataMapResponse<T>(
        val code: String = "",
        val message: String = "",
        var data: T)
