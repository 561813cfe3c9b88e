/*
 * Declares the pet operations for a unit. Reads emit wrapped responses, either one map-style
 * record or a list. Writes only signal completion or failure.
 */
package com.brabetix.homeservice.data.repository.pet

import com.brabetix.homeservice.model.api.DataListResponse
import com.brabetix.homeservice.model.api.DataMapResponse
import com.brabetix.homeservice.model.api.pet.PetCreate
import com.brabetix.homeservice.model.api.pet.PetDetail
import com.brabetix.homeservice.model.api.pet.PetList
import com.brabetix.homeservice.model.api.pet.PetMove
import com.brabetix.homeservice.model.api.pet.PetSetting
import com.brabetix.homeservice.model.api.pet.PetUpdate
import com.brabetix.homeservice.model.api.pet.PetVaccinesSetting

import io.reactivex.Completable
import io.reactivex.Observable

interface PetRepository {
    /**
     * Lookups, edits and deletes of one pet are keyed by both a unit id and a pet id. Creation and
     * moves take only the unit id plus a body.
     */
    fun getPetDetail(unitId: String, petId: String): Observable<DataMapResponse<PetDetail>>
    /**
     * The vaccine and general settings reads take no unit id, so they are not scoped to any unit.
     */
    fun getPetVaccineSetting(): Observable<DataListResponse<PetVaccinesSetting>>
    fun getPetSetting(): Observable<DataMapResponse<PetSetting>>
    fun getPetList(unitId: String): Observable<DataListResponse<PetList>>
    fun postCreatePet(unitId: String, body: PetCreate): Completable
    /**
     * Information edits and card colour edits are separate calls with different nested PetUpdate
     * types, so a caller changing both makes two requests.
     */
    fun updatePet(unitId: String, petId: String, body: PetUpdate.Information): Completable
    fun updateCardColor(unitId: String, petId: String, body: PetUpdate.CardColor): Completable
    fun deletePet(unitId: String, petId: String): Completable
    fun movePet(unitId: String, body: PetMove): Completable
}
