/*
 * Gives each RecyclerView holder its own Lifecycle, so observers can be scoped to its visibility.
 * The adapter moves it to STARTED through onAppear and to DESTROYED through onDisappear, which
 * ends the observations.
 */
package com.brabetix.homeservice.ui.adapter

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView

abstract class LifecycleViewHolder(view: View): RecyclerView.ViewHolder(view), LifecycleOwner {
    /**
     * The registry is owned by this holder and is exposed only as its Lifecycle.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    init {
        lifecycleRegistry.markState(Lifecycle.State.INITIALIZED)
    }

    fun onAppear() {
        lifecycleRegistry.markState(Lifecycle.State.STARTED)
    }

    /**
     * DESTROYED is final; a holder that disappears cannot be moved back to STARTED by onAppear.
     */
    fun onDisappear() {
        lifecycleRegistry.markState(Lifecycle.State.DESTROYED)
    }
}
