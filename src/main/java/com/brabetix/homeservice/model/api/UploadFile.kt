/*
 * Pairs a file name with the file's content encoded as base64 text.
 */
package com.brabetix.homeservice.model.api

data class UploadFile(val filename: String = "", val base64: String = "")
