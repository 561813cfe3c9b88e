package com.cyvelin.android.code.domain.model.command.blind

import com.cyvelin.android.code.data.rest.form.AppyForm

/**
 * Get List Blinds
 */
class GetBlindsForm constructor(internal val homeId: String) : AppyForm()
