/*
 * Koin definition that builds a ShargePresenter, with two get() calls resolving both constructor
 * arguments by type.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.sharge.ShargeContract
import com.brabetix.homeservice.ui.sharge.ShargePresenter
import org.koin.core.definition.Definition

internal val shargeDefinition: Definition<ShargeContract.Presenter> = {
    ShargePresenter(get(), get())
}
