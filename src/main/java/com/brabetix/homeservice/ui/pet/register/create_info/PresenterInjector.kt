/*
 * Acts as a function that resolves the presenter from the Koin scope with the stored qualifier and
 * lazily supplied parameters each time it is invoked.
 */
package com.brabetix.homeservice.ui.pet.register.create_info

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class PresenterInjector(

    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?

) : () -> PetCreateInfoContract.Presenter {

    override fun invoke(): PetCreateInfoContract.Presenter = scope.get(PetCreateInfoContract.Presenter::class, qualifier, parameters)
}
