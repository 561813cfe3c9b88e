/*
 * Declares the Retrofit endpoints for pets. Reads cover the pet list, global settings and vaccine
 * settings, while create, detail, update, card colour, delete and move work under a unit. Reads
 * return Observables in DataMapResponse or DataListResponse envelopes, whereas writes return
 * Completable and bring no data back. Calls for a single pet need both unitId and petId in the
 * path.
 */
package com.brabetix.homeservice.data.network.auth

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

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PetService {
    /**
     * unitId is a nullable query parameter: when it is null, Retrofit drops it and requests
     * pet/me/pets with no filter.
     */
    @GET("pet/me/pets")
    fun getPetList(@Query("unitId") unitId: String?): Observable<DataListResponse<PetList>>

    @GET("pet/settings")
    fun getPetSetting(): Observable<DataMapResponse<PetSetting>>

    @GET("pet/settings/vaccines")
    fun getPetVaccineSetting(): Observable<DataListResponse<PetVaccinesSetting>>

    @POST("pet/units/{unitId}/pets")
    fun postCreatePet(@Path("unitId") unitId: String, @Body body: PetCreate): Completable

    @GET("pet/units/{unitId}/pets/{petId}")
    fun getPetDetail(@Path("unitId") unitId: String, @Path("petId") petId: String): Observable<DataMapResponse<PetDetail>>

    @PATCH("pet/units/{unitId}/pets/{petId}/cards")
    fun updateCardColor(
        @Path("unitId") unitId: String, @Path("petId") petId: String,
        @Body body: PetUpdate.CardColor,
    ): Completable

    /**
     * Card colour and general information are patched separately, each with its own nested
     * PetUpdate body type.
     */
    @PATCH("pet/units/{unitId}/pets/{petId}")
    fun updatePet(
        @Path("unitId") unitId: String, @Path("petId") petId: String,
        @Body body: PetUpdate.Information,
    ): Completable

    /**
     * Deletion is a PATCH to a delete sub-path, not an HTTP DELETE, and it sends no body.
     */
    @PATCH("pet/units/{unitId}/pets/{petId}/delete")
    fun deletePet(@Path("unitId") unitId: String, @Path("petId") petId: String): Completable

    /**
     * Only unitId is in the path; the PetMove body alone says what moves.
     */
    @POST("pet/units/{unitId}/pets/move")
    fun movePet(@Path("unitId") unitId: String, @Body body: PetMove): Completable
}
