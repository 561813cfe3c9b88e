/*
 * Response envelope pairing code and message strings with a replaceable list of T.
 */
package com.brabetix.homeservice.model.api

data class DataListResponse<T>(
        val code: String = "",
        val message: String = "",
        var data: List<T>)
