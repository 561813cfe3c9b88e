/*
 * getHome requests the auth API repository through getAuthApi, which hands its callback to
 * ApiRepositoryProvider.
 */
package com.brabetix.homeservice.data

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.data.network.auth.ApiAuthRepository

class DataManager {
    fun getHome(){
        getAuthApi {  }
    }

    private fun getAuthApi(callback: (repository: ApiAuthRepository?) -> Unit){
        ApiRepositoryProvider.provideApiAuthRepository(callback)
    }
}
