/*
 * Wraps a list of results with a response code and message.
 */
package com.brabetix.homeservice.model.api

data class APIListResponse<T>(val code:String = "", val message:String = "", var result:List<T>)
