/*
 * Error consumer that ignores every throwable it receives, with no reaction.
 */
package com.brabetix.homeservice.ui.home

import io.reactivex.functions.Consumer

object CheckAppConsentErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) { }
}
