/*
 * Wraps one result, which may be null, with a response code and message.
 */
package com.brabetix.homeservice.model.api

data class APIItemResponse<T>(val code:String = "", val message:String = "", val result: T?)
