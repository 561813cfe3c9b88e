/*
 * Wraps a reassignable list of pet id strings that is empty by default.
 */
package com.brabetix.homeservice.model.api.pet

data class PetMove(var petIds: List<String> = arrayListOf())
