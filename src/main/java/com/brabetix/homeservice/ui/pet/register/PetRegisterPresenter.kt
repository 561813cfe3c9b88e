/*
 * Drives pet registration. fetch loads the pet setting for the view. uploadImage pushes picture
 * bytes and then triggers createPet, and createPet posts the draft for the unit. Results and
 * failures return through the view's loading, error and completion callbacks. The mCreatePet draft
 * and the ids set by init are shared state that the upload and create calls read, so these should
 * be filled before uploadImage runs.
 */
package com.brabetix.homeservice.ui.pet.register

import android.util.Log

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.data.repository.pet.PetRepository
import com.brabetix.homeservice.model.api.pet.PetCreate
import com.brabetix.homeservice.model.api.pet.PetSetting
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.getErrorMessage
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

import io.reactivex.rxkotlin.plusAssign

class PetRegisterPresenter(val repository: PetRepository): BasePresenterImpl<PetRegisterContract.View>(), PetRegisterContract.Presenter {
    override var petSetting: PetSetting = PetSetting()
    override var mCreatePet: PetCreate = PetCreate()
    override var imageToUpload: List<Pair<String, ByteArray>> = mutableListOf()
    override var unitId: String = ""
    override var menuId: String = ""

    override fun start() {

    }

    override fun destroy() {

    }

    /**
     * unitId is later sent with postCreatePet, and menuId with each createFileToUpload call.
     */
    override fun init(unitId: String, menuId: String) {
        this@PetRegisterPresenter.unitId = unitId
        this@PetRegisterPresenter.menuId = menuId
    }

    /**
     * Only a response coded "OK" replaces petSetting and rebinds the pager; any other code just
     * hides the loading indicator.
     */
    override fun fetch() {
        mView?.showLoading()
        observe(repository.getPetSetting()).subscribe({
            mView?.hideLoading()
            if (it.code == "OK") {
                this@PetRegisterPresenter.petSetting = it.data
                mView?.bindDataOnViewPager(petSetting)
            }
        }, {
            mView?.hideLoading()
            mView?.showError(it.showHttpError())
        })
    }

    /**
     * Does not show the loading indicator itself; it hides the one shown by uploadImage when the
     * post succeeds or fails.
     */
    override fun createPet() {
        Log.i("PetRegister", "unitId: $unitId" +
                        "\nmodelCreatePet: " +
                        "\n\tpetTypeId = ${mCreatePet.petTypeId}" +
                        "\n\tpetBreedId = ${mCreatePet.petBreedId}" +
                        "\n\tpetTypeName = ${mCreatePet.petType}" +
                        "\n\tpetBreedName = ${mCreatePet.petBreed}" +
                        "\n\tImageUrl = ${mCreatePet.imageUrl}" +
                        "\n\tname = ${mCreatePet.name}" +
                        "\n\tbirthdate = ${mCreatePet.birthdate}" +
                        "\n\tweight = ${mCreatePet.weight}" +
                        "\n\tsex = ${mCreatePet.petSexId}" +
                        "\n\tisNeutered = ${mCreatePet.isNeutered}" +
                        "\n\tcharacteristic = ${mCreatePet.characteristic}" +
                        "\n\tdisease = ${mCreatePet.disease}" +
                        "\n\tPetCardColorId = ${mCreatePet.petCardColorId}" +
                        "\n\tPetVaccineHistory = ${mCreatePet.vaccines}" +
                        "\n")
        observe(repository.postCreatePet(unitId, mCreatePet)).subscribe({
            mView?.hideLoading()
            mView?.createComplete()
        },{
            mView?.hideLoading()
            mView?.showError(it.showHttpError())
        })
    }


    override fun uploadImage(images: List<Pair<String, ByteArray>>) {
        mView?.showLoading()
        // The authenticated repository arrives through a callback; if it is null, the call ends
        // with a "Network Error" message.
        ApiRepositoryProvider.provideApiAuthRepository { repo ->
            repo?.run {
                // createPet runs once, after the last image finishes uploading, with the download
                // URL of the image that finished last.
                var uploaded = 0
                // Each image takes two steps: createFileToUpload returns an upload URL and a
                // download URL, then the bytes go to the upload URL through the unauthenticated
                // repository. With three images the counter reaches 1, 2 and 3, and createPet
                // fires at 3. With an empty list no request starts and createPet is not reached.
                images.forEach { pair ->
                    val filePath = pair.first
                    val bytes = pair.second
                    mCompositeDisposable += observe(createFileToUpload(filePath, menuId)).subscribe({
                        val downloadUrl = it.downloadUrl ?: ""
                        val uploadUrl = it.uploadUrl ?: ""
                        mCompositeDisposable += observe(ApiRepositoryProvider.provideApiUnAuthRepository().uploadFile(uploadUrl, bytes)).subscribe({
                            mCreatePet.imageUrl = downloadUrl
                            // The counter rises only on a successful upload, so one failure keeps
                            // it below images.size and createPet is not called.
                            uploaded++
                            if (uploaded == images.size) createPet()
                        }, {
                            mView?.hideLoading()
                            mView?.showError(it.showHttpError())
                        })
                        // This log runs right after the upload is subscribed, before that upload
                        // has finished.
                        Log.i("PetRegister", "createFileToUpload\n\t" +
                                "$downloadUrl\n\t" +
                                uploadUrl)
                    }, {
                        mView?.hideLoading()
                        val error = it.getErrorMessage()
                        mView?.showError("${error.code} ${error.message}")
                    })
                }
            } ?: { mView?.hideLoading(); mView?.showError("Network Error")}.invoke()
        }
    }

}
