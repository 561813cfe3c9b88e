/*
 * Sends the move request for the selected pets of one unit through PetRepository and reports the
 * outcome to the attached view.
 */
package com.brabetix.homeservice.ui.pet.transfer

import com.brabetix.homeservice.data.repository.pet.PetRepository
import com.brabetix.homeservice.model.api.pet.PetMove
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class PetTransferPresenter(val repository: PetRepository) : BasePresenterImpl<PetTransferContract.View>(), PetTransferContract.Presenter {

    /**
     * unitId is lateinit, so init must be called before movePet, or reading it throws.
     */
    override lateinit var unitId: String
    override var petMoveList: PetMove = PetMove()

    override fun start() {
    }

    override fun destroy() {
    }


    override fun init(unitId: String) {
        this.unitId = unitId
    }

    override fun movePet() {
        mView?.showLoading()
        // Both outcomes hide loading first. Success lets the view close, and failure passes the
        // message from showHttpError to showError.
        repository.movePet(unitId, petMoveList).observe()
                .subscribe({
                    mView?.hideLoading()
                    mView?.movePetComplete()
                }, {
                    mView?.hideLoading()
                    mView?.showError(it.showHttpError())
                })
    }
}
