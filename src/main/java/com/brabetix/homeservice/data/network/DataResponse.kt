/*
 * Lets a response type expose its payload through retrieveData.
 */
package com.brabetix.homeservice.data.network

interface DataResponse<T> {
    fun retrieveData(): T
}
