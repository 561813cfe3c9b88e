/*
 * Implements the pet repository as a one-to-one pass-through to the service. Each method forwards
 * its arguments unchanged and returns the service's Observable or Completable as is. No caching,
 * mapping or validation happens here, so wrapped responses reach callers exactly as the service
 * builds them, and errors surface on the returned stream.
 */
package com.brabetix.homeservice.data.repository.pet

import com.brabetix.homeservice.data.network.auth.PetService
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

/**
 * The service is a public property, so other code can reach it directly without going through this
 * class.
 */
class PetRepositoryImpl(val service: PetService) : PetRepository {

    override fun getPetDetail(unitId: String, petId: String): Observable<DataMapResponse<PetDetail>> {
        return service.getPetDetail(unitId, petId)
    }

    override fun getPetVaccineSetting(): Observable<DataListResponse<PetVaccinesSetting>> {
        return service.getPetVaccineSetting()
    }

    override fun getPetSetting(): Observable<DataMapResponse<PetSetting>> {
        return service.getPetSetting()
    }

    override fun getPetList(unitId: String): Observable<DataListResponse<PetList>> {
        return service.getPetList(unitId)
    }

    /**
     * The created pet is not returned, only completion. A caller that needs its details must read
     * the list or detail again afterwards.
     */
    override fun postCreatePet(unitId: String, body: PetCreate): Completable {
        return service.postCreatePet(unitId, body)
    }

    override fun updatePet(unitId: String, petId: String, body: PetUpdate.Information): Completable {
        return service.updatePet(unitId, petId, body)
    }

    override fun updateCardColor(unitId: String, petId: String, body: PetUpdate.CardColor): Completable {
        return service.updateCardColor(unitId, petId, body)
    }

    override fun deletePet(unitId: String, petId: String): Completable {
        return service.deletePet(unitId, petId)
    }

    /**
     * A move takes only the unit id alongside its body, unlike the per-pet update and delete
     * calls, which also take a pet id.
     */
    override fun movePet(unitId: String, body: PetMove): Completable {
        return service.movePet(unitId, body)
    }
}
