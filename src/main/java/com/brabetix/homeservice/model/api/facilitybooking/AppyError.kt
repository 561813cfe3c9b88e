/*
 * Carries error messages as a plain list of strings.
 */
package com.brabetix.homeservice.model.api.facilitybooking

data class AppyError(val errors: List<String>)
