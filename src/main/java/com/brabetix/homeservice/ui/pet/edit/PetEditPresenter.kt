/*
 * Presenter for editing an existing pet. It loads lookup settings, deletes the pet, changes its
 * card color and saves edited details. bindInfoForUpdate copies form values into mPetInfo and
 * refreshes the local mPetDetail copy for display. It then either uploads images and saves after
 * each upload, or saves right away. init must run first so that unitId and petId are set, and
 * fetch must fill petSetting before any breed, sex or card color lookup. Network work shows the
 * loading indicator, and the result callbacks hide it.
 */
package com.brabetix.homeservice.ui.pet.edit

import android.util.Log
import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.data.repository.pet.PetRepository
import com.brabetix.homeservice.model.api.pet.PetCreate
import com.brabetix.homeservice.model.api.pet.PetDetail
import com.brabetix.homeservice.model.api.pet.PetSetting
import com.brabetix.homeservice.model.api.pet.PetUpdate
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.getErrorMessage
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.reportDMY
import com.brabetix.homeservice.util.showHttpError
import com.brabetix.homeservice.util.toDate
import io.reactivex.rxkotlin.plusAssign
import java.time.LocalDateTime
import java.time.Period
import java.util.ArrayList
import java.util.Locale

class PetEditPresenter(val repository: PetRepository) : BasePresenterImpl<PetEditContract.View>(), PetEditContract.Presenter {
    /**
     * Lookup lists for pet types with their breeds, sexes and card colors. They stay at their
     * defaults until fetch gets an OK response.
     */
    override var petSetting: PetSetting = PetSetting()
    /**
     * Local display copy of the pet, changed in place so the view can show edits without
     * reloading.
     */
    override var mPetDetail: PetDetail = PetDetail()
    override var mPetCardColor: PetUpdate.CardColor = PetUpdate.CardColor()
    /**
     * Payload sent by updatePet. bindInfoForUpdate fills it, and its imageUrl is replaced after a
     * successful upload.
     */
    override var mPetInfo: PetUpdate.Information = PetUpdate.Information()
    private var unitId = ""
    private var petId = ""
    var menuId = ""

    /**
     * unitId and petId set here are passed to every delete and update request, and menuId to file
     * upload creation.
     */
    override fun init(unitId: String, petId: String, menuId: String, petDetail: PetDetail) {
        this.unitId = unitId
        this.petId = petId
        this.menuId = menuId
        this.mPetDetail = petDetail
    }

    override fun fetch() {
        observe(repository.getPetSetting())
            .subscribe({
                // Responses with any other code leave petSetting as it was and trigger no view
                // update.
                if (it.code == "OK") {
                    petSetting = it.data
                    mView?.bindData(petSetting)
                }
            }, {
                mView?.showError(showHttpError(it))
            })
    }

    override fun deletePet() {
        mView?.showLoading()
        observe(repository.deletePet(unitId, petId))
            .subscribe({
                mView?.hideLoading()
                mView?.deleteComplete()
            }, {
                mView?.hideLoading()
                mView?.showError(showHttpError(it))
            })
    }

    /**
     * weight must be non-null here, or the !! throws before anything is sent.
     */
    override fun bindInfoForUpdate(petInfo: PetCreate, images: List<Pair<String, ByteArray>>) {
        mPetInfo.imageUrl = petInfo.imageUrl.toString()
        mPetInfo.petBreedId = petInfo.petBreedId.toString()
        mPetInfo.petBreed = petInfo.petBreed.toString()
        mPetInfo.name = petInfo.name.toString()
        mPetInfo.birthdate = petInfo.birthdate.toString()
        mPetInfo.weight = petInfo.weight!!
        mPetInfo.petSexId = petInfo.petSexId.toString()
        mPetInfo.isNeutered = petInfo.isNeutered
        mPetInfo.characteristic = petInfo.characteristic.toString()
        mPetInfo.disease = petInfo.disease.toString()
        mPetInfo.vaccines = petInfo.vaccines

        // The display copy is updated before any request, so mPetDetail holds the edits even if
        // saving later fails.
        updateInfoForDisplay()
        if (images.isNotEmpty()) {
            uploadImage(images)
        } else {
            // Loading is shown here because updatePet does not show it itself; on the image path
            // uploadImage shows it.
            mView?.showLoading()
            updatePet()
        }
    }

    override fun uploadImage(images: List<Pair<String, ByteArray>>) {
        mView?.showLoading()
        ApiRepositoryProvider.provideApiAuthRepository {
            // A null repository from the provider is reported as a network error, and nothing is
            // uploaded.
            if (it != null) {
                // Each image gets an upload slot, is uploaded, then the pet is saved with its download URL
                images.forEach { (fileName, bytes) ->
                    mCompositeDisposable += observe(it.createFileToUpload(fileName, menuId)).subscribe({ fileResponse ->
                        val imageUrl = fileResponse.downloadUrl.orEmpty()
                        val uploadUrl = fileResponse.uploadUrl.orEmpty()
                        // A failed upload skips updatePet, hides the loading indicator and reports
                        // the error.
                        mCompositeDisposable += observe(ApiRepositoryProvider.provideApiUnAuthRepository().uploadFile(uploadUrl, bytes)).subscribe({
                            // The download URL is set on the payload and on both display copies,
                            // so the saved record and the view match.
                            mPetInfo.imageUrl = imageUrl
                            mPetDetail.card.imageUrl = imageUrl
                            mPetDetail.detail.imageUrl = imageUrl
                            updatePet()
                        }, { error ->
                            mView?.hideLoading()
                            mView?.showError(showHttpError(error))
                        })
                        Log.i("dream", "createFileToUploadForUpdate\n\t$imageUrl\n\t$uploadUrl")
                    }, {
                        mView?.hideLoading()
                        val errorMessage = getErrorMessage(it)
                        mView?.showError("${errorMessage.code} ${errorMessage.message}")

                    })
                }
            } else {
                mView?.hideLoading()
                mView?.showError("Network Error")
            }
        }
    }

    /**
     * Shared end step of the upload and no-image paths. Callers show loading first, and this
     * method hides it on either outcome.
     */
    override fun updatePet() {
        Log.i("dream", mPetInfo.toString())
        observe(repository.updatePet(unitId, petId, mPetInfo)).subscribe({
            mView?.hideLoading()
            mView?.updateComplete()
        }, {
            mView?.hideLoading()
            mView?.showError(showHttpError(it))
        })
    }

    override fun updateCardColor(cardColor: String) {
        mPetCardColor.petCardColorId = cardColor
        // The display color comes from the petCardColors entry whose objectId equals the chosen
        // id, and the display copy changes before the request is sent.
        mPetDetail.card.petCardColor = petSetting.petCardColors[petSetting.petCardColors.indexOfFirst {
            it.objectId == cardColor
        }].color
        mPetDetail.card.petCardColorId = cardColor
        mView?.showLoading()

        observe(repository.updateCardColor(unitId, petId, mPetCardColor)).subscribe({
            mView?.hideLoading()
            mView?.updateComplete()
        }, {
            mView?.hideLoading()
            mView?.showError(showHttpError(it))
        })
    }

    override fun updateInfoForDisplay() {
        mPetDetail.card.name = mPetInfo.name
        mPetDetail.detail.name = mPetInfo.name


        // A changed breed id is looked up inside the pet type given by the detail's petTypeId, so
        // the breed must belong to that type.
        if (mPetDetail.detail.petBreedId != mPetInfo.petBreedId) {
            val type = petSetting.petTypes[petSetting.petTypes.indexOfFirst { it.objectId == mPetDetail.detail.petTypeId }]
            val breedsIndex = type.petBreeds.indexOfFirst { it.objectId == mPetInfo.petBreedId }
            val breeds = type.petBreeds
            mPetDetail.detail.petBreedId = breeds[breedsIndex].objectId
            // For the breed whose English label is "Other", the typed breed name is shown. Other
            // breeds show their English or Thai label, chosen by the default locale language.
            if (breeds[breedsIndex].displayEn == "Other") {
                mPetDetail.card.petBreed = mPetInfo.petBreed
                mPetDetail.detail.petBreed = mPetInfo.petBreed
            } else {
                val isEnglish = Locale.getDefault().language == "en"
                if (isEnglish) {
                    mPetDetail.card.petBreed = breeds[breedsIndex].displayEn
                    mPetDetail.detail.petBreed = breeds[breedsIndex].displayEn
                } else {
                    mPetDetail.card.petBreed = breeds[breedsIndex].displayTh
                    mPetDetail.detail.petBreed = breeds[breedsIndex].displayTh
                }
            }
        } else {
            // If the breed id is unchanged, only a non-empty typed name replaces the shown breed.
            if (mPetInfo.petBreed.isNotEmpty()) {
                mPetDetail.detail.petBreed = mPetInfo.petBreed
                mPetDetail.card.petBreed = mPetInfo.petBreed
            }
        }

        // The sex id is resolved through petSetting.petSexes. The card gets its display text and
        // the detail gets the id.
        val petSex = petSetting.petSexes[petSetting.petSexes.indexOfFirst { it.objectId == mPetInfo.petSexId }]
        mPetDetail.card.sex = petSex.display
        mPetDetail.detail.petSexId = petSex.objectId

        // The card gets a formatted date while the detail keeps the raw birthdate string.
        mPetDetail.card.birthDate = reportDMY(mPetInfo.birthdate.toDate())
        mPetDetail.detail.birthDate = mPetInfo.birthdate
        mPetDetail.detail.weight = mPetInfo.weight
        // The age is recomputed from the new birthdate so the card stays consistent with it.
        mPetDetail.card.age = calculateAge(mPetInfo.birthdate)
        mPetDetail.detail.isNeutered = mPetInfo.isNeutered
        mPetDetail.detail.disease = mPetInfo.disease
        mPetDetail.detail.characteristic = mPetInfo.characteristic
        mPetDetail.detail.vaccines = mPetInfo.vaccines
    }

    override fun start() {
        TODO("Not yet implemented")
    }

    override fun destroy() {
        TODO("Not yet implemented")
    }

    /**
     * Builds a short age label from the year and month parts of the period between the birthdate
     * and today. Days are ignored.
     */
    private fun calculateAge(dataOfBirth: String?): String {
        // The first 19 characters are taken as a date-time without fraction or zone, and only the
        // date part is kept.
        val birthDate = LocalDateTime.parse(dataOfBirth?.substring(0, 19)).toLocalDate()
        val currentDate = java.time.LocalDate.now()
        val period = Period.between(birthDate, currentDate)
        val year = period.years
        val month = period.months
        val isEnglish = Locale.getDefault().language == "en"

        // Examples: under one month gives "< 1 M", 0 years 5 months gives "5 M", 2 years 0 months
        // gives "2 Y", and 2 years 3 months gives "2 Y 3 M". Non-English locales get the Thai unit
        // words instead.
        return when {
            year == 0 && month == 0 -> if (isEnglish) "< 1 M" else "< 1 เดือน"
            year == 0 && month > 0 -> if (isEnglish) "${month} M" else "${month} เดือน"
            year > 0 && month == 0 -> if (isEnglish) "${year} Y" else "${year} ปี"
            else -> if (isEnglish) "${year} Y ${month} M" else "${year} ปี ${month} เดือน"
        }
    }
}
