/*
 * Gson maps the capitalised error keys and the snake_case URL keys onto these properties. Every
 * field is nullable, so a key that is missing stays null.
 */
package vc.siriventures.bathome.model

import com.google.gson.annotations.SerializedName

data class GatewayInfoResponse(
        @SerializedName("ErrorDescription")
        val errorDescription: String? = null,
        @SerializedName("public_url")
        val publicUrl: String? = null,
        @SerializedName("private_url")
        val privateUrl: String? = null,
        @SerializedName("ErrorCode")
        val errorCode: String? = null
)
