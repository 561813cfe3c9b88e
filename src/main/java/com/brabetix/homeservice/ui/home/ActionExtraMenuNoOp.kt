/*
 * Callback that takes no arguments and does nothing when invoked.
 */
package com.brabetix.homeservice.ui.home

object ActionExtraMenuNoOp : Function0<Unit> {
    override fun invoke() { }
}
