package com.cyvelin.android.code.domain.model.command.coolautomation

import com.cyvelin.android.code.data.rest.form.AppyForm

/**
 * Get List CoolAutomations
 */
class GetCoolAutomationsForm constructor(internal val homeId: String) : AppyForm()
