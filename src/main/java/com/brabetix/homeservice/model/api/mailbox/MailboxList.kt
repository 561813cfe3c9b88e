/*
 * Holds four separate MailBox lists, each defaulting to a new empty ArrayList.
 */
package com.brabetix.homeservice.model.api.mailbox

data class MailboxList(
        var waitingMailboxes : List<MailBox> = ArrayList(),
        var appointedMailboxes : List<MailBox> = ArrayList(),
        var cancelMailboxes : List<MailBox> = ArrayList(),
        var successMailboxes : List<MailBox> = ArrayList()
)
