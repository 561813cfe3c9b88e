/*
 * Declares the smart mailbox presenter as scoped, so SmartMailboxPresenterProvider builds one per
 * scope instance.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.smart_mailbox.SmartMailboxContract
import org.koin.dsl.ScopeSet

internal val MailBoxScopeDefinitions: ScopeSet.() -> Unit = {
    scoped<SmartMailboxContract.Presenter>(definition = SmartMailboxPresenterProvider)
}
