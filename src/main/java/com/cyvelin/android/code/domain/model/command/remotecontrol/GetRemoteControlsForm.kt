/*
 * Request form that holds the home id for listing remote controls; headers and params come from
 * AppyForm.
 */
package com.cyvelin.android.code.domain.model.command.remotecontrol

import com.cyvelin.android.code.data.rest.form.AppyForm

class GetRemoteControlsForm(internal val homeId: String) : AppyForm()
