/*
 * Plain class holding an object id, a QR code URL, and start and end strings.
 */
package com.brabetix.homeservice.model.api.visitor.akuvox

class AkuvoxQrCodeResponse(
        val objectId: String,
        val qrCodeUrl: String,
        val startedAt: String,
        val endedAt: String
)
