/*
 * Registers, inside a Koin module, a scope keyed by the SmartMailboxActivity type whose
 * definitions come from MailBoxScopeDefinitions.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.smart_mailbox.SmartMailboxActivity
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.module.Module

internal val mailBoxScopeDeclaration: Module.() -> Unit = {
    scope(TypeQualifier(SmartMailboxActivity::class), MailBoxScopeDefinitions)
}
