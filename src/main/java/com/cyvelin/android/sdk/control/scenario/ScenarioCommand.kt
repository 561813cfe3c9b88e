/*
 * Scenario commands, each paired with the action string it matches in JSON.
 */
package com.cyvelin.android.sdk.control.scenario

import com.cyvelin.android.sdk.control.APCommand

enum class ScenarioCommand : APCommand {
    ACTIVATE {
        override fun action() = "ACTIVATE_SCENE"
    }
}
