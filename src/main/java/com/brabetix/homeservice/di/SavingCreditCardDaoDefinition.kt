/*
 * Builds the SavingCreditCardDao for Koin by resolving getDatabase's argument from the scope and
 * returning that database's saved-credit-card DAO.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.database.AppDatabase
import com.brabetix.homeservice.data.database.creditcard.SavingCreditCardDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SavingCreditCardDaoDefinition : Function2<Scope, DefinitionParameters, SavingCreditCardDao> {
    /**
     * Follows the same lookup as the notification DAO, so both DAOs come from whatever
     * AppDatabase.getDatabase returns.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SavingCreditCardDao =
        AppDatabase.getDatabase(scope.get()).savingCreditCardDao()
}
