/*
 * Exposes the raw OkHttp Response through an implementing type.
 */
package com.brabetix.homeservice.data.network

import okhttp3.Response

interface ResponseResult {
    val response: Response
}
