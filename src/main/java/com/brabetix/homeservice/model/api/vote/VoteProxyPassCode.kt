/*
 * Holds one nullable proxyCode string, null until it is set.
 */
package com.brabetix.homeservice.model.api.vote

data class VoteProxyPassCode (

        var proxyCode: String? = null
)
