/*
 * Exposes the default FirebaseFirestore instance to Koin through getInstance, which needs the
 * default Firebase app to be initialized first.
 */
package com.brabetix.homeservice.di

import com.google.firebase.firestore.FirebaseFirestore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FirebaseFirestoreDefinition : (Scope, DefinitionParameters) -> FirebaseFirestore {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FirebaseFirestore {
        return FirebaseFirestore.getInstance()
    }
}
