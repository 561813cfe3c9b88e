/*
 * Carries optional lists of contact numbers and emails, each entry an optional note and value.
 */
package com.brabetix.homeservice.model.api.me

data class EditProfileRequest(val contactNumbers: List<Contact>? = null, val contactEmails: List<Contact>? = null){

    data class Contact(val note: String? = null, val value: String? = null)

}
