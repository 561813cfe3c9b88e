/*
 * Declares four plain enum constants with no data or behavior.
 */
package com.brabetix.homeservice.model.api.vote

enum class VoterButtonAction {
    VIEW_BALLOT,
    NO_VOTE,
    VIEW_PASSCODE,
    NO_ACTION,
}
