/*
 * Carries a single required, non-null reject reason string for a mailbox.
 */
package com.brabetix.homeservice.model.api.mailbox

data class MailBoxReject(
        var rejectReason: String
)
