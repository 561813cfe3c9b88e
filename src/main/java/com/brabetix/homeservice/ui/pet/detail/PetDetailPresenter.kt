/*
 * Loads one pet's detail for the view. init stores the unit and pet ids, and fetch asks
 * PetRepository for that pet. The presenter then reports loading, the bound result or an HTTP
 * error message back through the nullable mView.
 */
package com.brabetix.homeservice.ui.pet.detail

import com.brabetix.homeservice.data.repository.pet.PetRepository
import com.brabetix.homeservice.model.api.DataMapResponse
import com.brabetix.homeservice.model.api.pet.PetDetail
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import io.reactivex.functions.Consumer

class PetDetailPresenter(
        val repository: PetRepository
) : BasePresenterImpl<PetDetailContract.View>(), PetDetailContract.Presenter {

    /**
     * Assigned only when a response carries code OK; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var petDetail: PetDetail
    private lateinit var unitId: String
    private var petID = ""

    override fun init(unitId: String, petID: String) {
        this.unitId = unitId
        this.petID = petID
    }

    /**
     * Requires init to have run first, because reading the lateinit unitId otherwise throws.
     */
    override fun fetch() {
        mView?.showLoading()
        repository.getPetDetail(unitId, petID).observe()
                .subscribe(Consumer<DataMapResponse<PetDetail>> {

                    mView?.hideLoading()
                    // A response with any other code hides the loading indicator but binds nothing
                    // and shows no error.
                    if (it.code == "OK") {
                        petDetail = it.data
                        mView?.bindData(petDetail)
                    }

                }, Consumer<Throwable> { e ->
                    mView?.hideLoading()
                    mView?.showError(e.showHttpError())
                })
    }

    override fun start() {
        TODO("Not yet implemented")
    }

    override fun destroy() {
        TODO("Not yet implemented")
    }
}
