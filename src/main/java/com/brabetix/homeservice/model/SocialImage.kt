/*
 * Image file to share, with an optional caption that defaults to null.
 */
package com.brabetix.homeservice.model

import java.io.File

data class SocialImage(val file: File, val caption: String? = null)
