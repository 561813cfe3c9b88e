/*
 * Error consumer for the menu profile request that ignores every failure.
 */
package com.brabetix.homeservice.ui.home

import io.reactivex.functions.Consumer

object SelectMenuErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) { }
}
