/*
 * Holds optional recipient, status and staff note strings, all defaulting null.
 */
package com.brabetix.homeservice.model.api.mailbox

data class MailBoxRecieve(
        var recipient: String? = null,
        var status: String? = null,
        var staffnote: String? = null
)
