/*
 * Request body for visitor access, where SerializedName maps the first and last name properties to
 * JSON keys spelled with a lowercase n.
 */
package com.brabetix.homeservice.model.api.visitor.teohong

import com.google.gson.annotations.SerializedName

data class VisitorAccessRequest (
        @SerializedName("visitorFirstname") val visitorFirstName: String? = null,
        @SerializedName("visitorLastname") val visitorLastName: String? = null,
        @SerializedName("visitorCitizenId") val visitorCitizenId: String? = null,
        @SerializedName("visitorMobile") val visitorMobile: String? = null,
        @SerializedName("visitorAccessTime") val visitorAccessTime: String? = null,
        @SerializedName("accessOption") val accessOption: String? = null,
        @SerializedName("effectiveTime") val effectiveTime: String? = null
){
    /**
     * Kotlin code reaches these string constants as VisitorAccessRequest.UNLIMITED without an
     * instance; as plain vals, Java sees them through getters on Companion.
     */
    companion object {
        val UNLIMITED = "0"
        val ONE_TIME = "1"
    }
}
