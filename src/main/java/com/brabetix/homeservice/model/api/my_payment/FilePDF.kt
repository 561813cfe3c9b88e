/*
 * Carries the URL of one PDF file as its single field.
 */
package com.brabetix.homeservice.model.api.my_payment

data class FilePDF(val fileUrl: String)
