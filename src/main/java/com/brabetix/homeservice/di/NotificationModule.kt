/*
 * Ties the notification fragment and the mailbox activity to Koin scopes keyed by their classes,
 * each filled by its own scope lambda.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.mailbox.MailBoxActivity
import com.brabetix.homeservice.ui.notification.NotificationFragment
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier

internal val notificationScopeDeclaration: Module.() -> Unit = {
    scope(TypeQualifier(NotificationFragment::class)) { NotificationFragmentScope() }
    scope(TypeQualifier(MailBoxActivity::class)) { MailBoxActivityScope() }
}
