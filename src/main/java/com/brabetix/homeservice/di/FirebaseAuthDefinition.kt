/*
 * Supplies Firebase's default FirebaseAuth to Koin and ignores the scope and parameters, so each
 * call returns that same instance.
 */
package com.brabetix.homeservice.di

import com.google.firebase.auth.FirebaseAuth
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FirebaseAuthDefinition : (Scope, DefinitionParameters) -> FirebaseAuth {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FirebaseAuth {
        return FirebaseAuth.getInstance()
    }
}
