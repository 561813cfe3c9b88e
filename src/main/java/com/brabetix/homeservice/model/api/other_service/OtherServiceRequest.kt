/*
 * A plain holder for a sub-type id, detail text, image strings and contact fields. It does not
 * implement Parcelable.
 */
package com.brabetix.homeservice.model.api.other_service

class OtherServiceRequest(
    val serviceSubTypeId: String = "",
    val detail: String = "",
    val images: List<String>,
    val contactName: String = "",
    val contactPhoneNumber: String = "",
    val contactEmail: String = ""
)
