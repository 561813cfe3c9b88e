/*
 * Wraps one mutable text content string in a data class.
 */
package com.brabetix.homeservice.model.api.mailbox

data class QRMailbox(var qrTextContent: String)
