/*
 * Error consumer for the pop-up request that ignores every failure.
 */
package com.brabetix.homeservice.ui.home

import io.reactivex.functions.Consumer

object FetchPopUpErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) { }
}
