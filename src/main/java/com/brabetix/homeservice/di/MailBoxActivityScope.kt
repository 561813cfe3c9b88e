/*
 * Registers one MailBoxContract.Presenter per applying scope, built by MailBoxPresenterDefinition
 * on first request.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.mailbox.MailBoxContract
import org.koin.dsl.ScopeSet

internal val MailBoxActivityScope: ScopeSet.() -> Unit = {

    scoped<MailBoxContract.Presenter>(definition = MailBoxPresenterDefinition)

}
