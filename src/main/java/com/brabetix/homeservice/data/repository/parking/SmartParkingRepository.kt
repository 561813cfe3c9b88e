/*
 * Exposes a unit's smart parking status as LiveData of Resource, which keeps updating until
 * destroy is called.
 */
package com.brabetix.homeservice.data.repository.parking

import androidx.lifecycle.MutableLiveData

import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.model.api.partner.parking.SmartParkingStatus

interface SmartParkingRepository {
    fun getSmartParkingStatus(unitId: String): MutableLiveData<Resource<SmartParkingStatus>>
    fun destroy()
}
