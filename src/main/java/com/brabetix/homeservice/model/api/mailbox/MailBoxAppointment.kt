/*
 * Pairs one appointment date string with the mailbox ids it covers.
 */
package com.brabetix.homeservice.model.api.mailbox

data class MailBoxAppointment(
        var appointmentDate: String,
        var mailboxIds : List<String>
)
