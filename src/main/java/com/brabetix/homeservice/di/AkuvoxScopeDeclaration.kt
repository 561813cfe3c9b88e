/*
 * Binds AkuvoxContract.Presenter to an AkuvoxPresenter that Koin creates once per scope instance.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.visitor.akuvox.AkuvoxContract
import com.brabetix.homeservice.ui.visitor.akuvox.AkuvoxPresenter
import org.koin.dsl.ScopeSet

val akuvoxScopeDeclaration: ScopeSet.() -> Unit = {
    scoped<AkuvoxContract.Presenter> {
        // Koin resolves the first two arguments by type and reads the third from the SERVER_URL
        // property.
        return@scoped AkuvoxPresenter(get(), get(),
            getProperty<String>("SERVER_URL"))
    }
}
