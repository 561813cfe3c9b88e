/*
 * Holds the state of the contact step: the unit id handed over by the fragment, and one
 * AirCleaningSubmit that the fragment fills field by field through getInfo.
 */
package com.brabetix.homeservice.ui.cleaning.air.contact

import com.brabetix.homeservice.data.repository.cleaning.CleaningRepository
import com.brabetix.homeservice.model.api.cleaning.air.AirCleaningSubmit
import com.brabetix.homeservice.ui.base.BasePresenterImpl

class AirCleaningContactPresenter(val repository: CleaningRepository) : BasePresenterImpl<AirCleaningContactContract.View>(), AirCleaningContactContract.Presenter {

    private var mUnitId: String? = null
    /**
     * Created once per presenter and returned by reference from getInfo, so the fragment's edits
     * land directly in this instance.
     */
    private val info: AirCleaningSubmit = AirCleaningSubmit()

    override fun getInfo(): AirCleaningSubmit {
        return info
    }

    override fun init(unitId: String) {
        // Stores the unit id that the fragment reads from its navigation arguments.
        mUnitId = unitId
    }

    override fun start() {
        fetch()
    }

    private fun fetch() {

    }

    override fun destroy() {

    }

    override fun submit() {

    }
}
