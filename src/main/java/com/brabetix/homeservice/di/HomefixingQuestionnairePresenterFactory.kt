/*
 * Builds the questionnaire presenter for Koin, taking its HomefixingRepository from the scope the
 * definition is resolved in. The parameters argument only matches the Function2 signature and is
 * never read.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.homefixing.HomefixingRepository
import com.brabetix.homeservice.ui.homefixing.history.questionnaire.HomefixingQuestionnaireContract
import com.brabetix.homeservice.ui.homefixing.history.questionnaire.HomefixingQuestionnairePresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HomefixingQuestionnairePresenterFactory : Function2<Scope, DefinitionParameters, HomefixingQuestionnaireContract.Presenter> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomefixingQuestionnaireContract.Presenter {
        // Resolution fails with a Koin error when no HomefixingRepository is reachable from this
        // scope.
        return HomefixingQuestionnairePresenter(scope.get<HomefixingRepository>())
    }
}
