/*
 * Registers the worksheet list presenter as scoped, so each scope gets one instance, which the
 * factory builds with that scope as receiver.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.homefixing.history.detail.worksheetlist.WorksheetListContract
import org.koin.dsl.ScopeSet

internal object WorksheetListScopeDefinition: (ScopeSet) -> Unit {

    override fun invoke(scopeSet: ScopeSet) {
        scopeSet.scoped<WorksheetListContract.Presenter> { parameters -> WorksheetListPresenterFactory(this, parameters) }
    }

}
