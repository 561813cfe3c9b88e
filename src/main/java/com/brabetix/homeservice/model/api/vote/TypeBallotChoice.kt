/*
 * Ties each ballot choice type to a string code.
 */
package com.brabetix.homeservice.model.api.vote

enum class TypeBallotChoice(val code: String) {
    /**
     * Matching by code needs "ABSTAIN", not the constant's name.
     */
    MULTIPLE("ABSTAIN")
}
