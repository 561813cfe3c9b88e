/*
 * Holds a target value and a type string, which the companion's SMS and EMAIL values can fill.
 * service defaults to APP.
 */
package com.brabetix.homeservice.model.api.pdpa

data class OtpRequest(
    val value: String? = null,
    val type: String? = null,
    val service: String = "APP"
) {

    companion object Type {
        val SMS = "SMS"
        val EMAIL = "EMAIL"
    }
}
