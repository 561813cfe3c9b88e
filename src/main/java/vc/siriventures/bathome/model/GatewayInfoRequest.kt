/*
 * Holds the project code and user credentials for a gateway info request.
 */
package vc.siriventures.bathome.model

data class GatewayInfoRequest(
        val projectCode: String? = null,
        val userName: String? = null,
        val password: String? = null
)
