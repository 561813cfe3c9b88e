/*
 * Navigation error handler that ignores every throwable passed to it.
 */
package com.brabetix.homeservice.ui.home

object RequestMenuNavigationErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) { }
}
