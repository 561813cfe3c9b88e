/*
 * Holds a Gson-mapped JSON payload whose optional crTransfer object carries image URI, name,
 * telephone and email strings.
 */
package com.brabetix.homeservice.model.api

import com.google.gson.annotations.SerializedName

data class Cr(
    @SerializedName("crTransfer") val crTransfer: Transfer? = null) {

    /**
     * Every field defaults to null when its key is absent.
     */
    data class Transfer(
        @SerializedName("imageUri") val imageUri: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("telephone") val telephone: String? = null,
        @SerializedName("email") val email: String? = null
    )
}
