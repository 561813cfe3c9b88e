/*
 * Hands Koin the default FirebaseStorage instance; nothing is read from the scope or parameters,
 * so it needs no other definitions.
 */
package com.brabetix.homeservice.di

import com.google.firebase.storage.FirebaseStorage
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FirebaseStorageDefinition : (Scope, DefinitionParameters) -> FirebaseStorage {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FirebaseStorage {
        return FirebaseStorage.getInstance()
    }
}
