/*
 * Visitor details with start and end strings; a plain class, so equality compares references.
 */
package com.brabetix.homeservice.model.api.visitor.akuvox

class AkuvoxQrCodeRequest (
        val startedAt: String,
        val endedAt: String,
        val firstName: String,
        val lastName: String,
        val contactNumber: String,
        val idNumber: String
)
