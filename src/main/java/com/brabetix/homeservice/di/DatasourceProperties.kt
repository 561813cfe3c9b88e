/*
 * Defines four string constants, each holding exactly its own name as value.
 */
package com.brabetix.homeservice.di

object DatasourceProperties {

    const val SERVER_URL = "SERVER_URL"
    const val MEA_CLIENT_CODE = "MEA_CLIENT_CODE"
    const val MEA_API_KEY = "MEA_API_KEY"
    const val OMISE_PKEY = "OMISE_PKEY"

}
