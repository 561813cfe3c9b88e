/*
 * Wires NewFirebaseAuthManager into Koin by resolving a FirebaseAuth from the scope, which
 * FirebaseAuthDefinition can supply as the default instance.
 */
package com.brabetix.homeservice.di

import com.google.firebase.auth.FirebaseAuth
import com.brabetix.homeservice.data.network.firebase.NewFirebaseAuthManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NewFirebaseAuthManagerDefinition : (Scope, DefinitionParameters) -> NewFirebaseAuthManager {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NewFirebaseAuthManager {
        return NewFirebaseAuthManager(scope.get<FirebaseAuth>())
    }
}
