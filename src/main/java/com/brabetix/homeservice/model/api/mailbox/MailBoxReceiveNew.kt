/*
 * Holds mailbox ids, defaulting empty, plus optional recipient and customer id.
 */
package com.brabetix.homeservice.model.api.mailbox

data class MailBoxReceiveNew(
        var mailboxIds: List<String> = ArrayList(),
        var recipient: String? = null,
        var customerId: String? = null
)
