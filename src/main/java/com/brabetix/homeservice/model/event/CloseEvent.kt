/*
 * Carries a close request; forceClose is false unless set.
 */
package com.brabetix.homeservice.model.event

data class CloseEvent(val forceClose: Boolean = false)
