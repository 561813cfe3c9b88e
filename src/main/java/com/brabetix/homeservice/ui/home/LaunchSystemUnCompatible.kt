/*
 * No-op callback: invoking it has no effect.
 */
package com.brabetix.homeservice.ui.home

internal object LaunchSystemUnCompatible : () -> Unit {
    override fun invoke() {

    }
}
