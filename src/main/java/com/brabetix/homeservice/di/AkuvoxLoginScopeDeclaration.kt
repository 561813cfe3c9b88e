/*
 * Binds AkuvoxLoginContract.Presenter to an AkuvoxLoginPresenter that Koin creates once per scope
 * instance.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.visitor.akuvox.login.AkuvoxLoginContract
import com.brabetix.homeservice.ui.visitor.akuvox.login.AkuvoxLoginPresenter
import org.koin.dsl.ScopeSet

val akuvoxLoginScopeDeclaration: ScopeSet.() -> Unit = {
    scoped<AkuvoxLoginContract.Presenter> {
        // Koin resolves both constructor arguments by type.
        return@scoped AkuvoxLoginPresenter(get(), get())
    }
}
