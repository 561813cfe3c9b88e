/*
 * Wraps each partner laundry call for a unit in LiveData of Resource by handing the service call
 * to networkCall. Most methods get a LiveData back from networkCall, but the machine list and
 * credit calls pass shared fields, so every call updates the same objects. Card checkout runs in
 * two steps: Omise first turns the card into a token, and only on success is the checkout request
 * sent, into a LiveData the method has already returned in a loading state.
 */
package com.brabetix.homeservice.data.repository.trendywash

import androidx.lifecycle.MutableLiveData

import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.data.network.auth.TrendyWashService
import com.brabetix.homeservice.data.network.networkCall
import com.brabetix.homeservice.data.repository.omise.OmiseRepository
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashCredit
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashLogin
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashMachine
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashMachineStart
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashPaymentGateWayQR
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashPaymentGatewayRequest
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashRegisterCustomer

class TrendyWashRepositoryImpl(val service: TrendyWashService,
                               val omiseRepository: OmiseRepository,
                               val serverUrl: String): TrendyWashRepository {

    /**
     * Every getTrendyWashCredit call passes this same object to networkCall, so observers attached
     * after an earlier call also receive later results.
     */
    val creditInfo = MutableLiveData<Resource<TrendyWashCredit>>()
    /**
     * Shared the same way by getTrendyWashMachines, so one observer follows every refresh of the
     * machine list.
     */
    val machines = MutableLiveData<Resource<List<TrendyWashMachine>>>()

    override fun loginTrendyWash(unitId: String, request: TrendyWashLogin): MutableLiveData<Resource<TrendyWashRegisterCustomer>> {
        return networkCall {
            client = service.loginTrendyWash(unitId, request)
        }
    }

    /**
     * Builds the link by plain concatenation without any request, so serverUrl must end with a
     * separator; with unitId "42" the result ends in
     * "me/units/42/partners/trendyWash/users/login/facebook".
     */
    override fun getFacebookLoginTrendyWashLink(unitId: String): String {
        return serverUrl + "me/units/" + unitId + "/partners/trendyWash/users/login/facebook"
    }

    override fun registerTrendyWashAccount(unitId: String, request: TrendyWashRegisterCustomer): MutableLiveData<Resource<TrendyWashRegisterCustomer>> {
        return networkCall {
            client = service.registerTrendyWashAccount(unitId, request)
        }
    }

    override fun getTrendyWashMachines(unitId: String, userId: String): MutableLiveData<Resource<List<TrendyWashMachine>>> {
        return networkCall(machines) {
            client = service.getTrendyWashMachines(unitId, userId)
        }
    }

    override fun getTrendyWashCredit(unitId: String, userId: String): MutableLiveData<Resource<TrendyWashCredit>> {
        return networkCall(creditInfo) {
            client = service.getTrendyWashCredit(unitId, userId)
        }
    }

    override fun checkoutTrendyWashPaymentQR(unitId: String, trendyWashUserId: String, request: TrendyWashPaymentGatewayRequest): MutableLiveData<Resource<TrendyWashPaymentGateWayQR>> {
        return networkCall {
            client = service.checkoutTrendyWashPaymentQR(unitId, trendyWashUserId, request)
        }
    }

    /**
     * Returns at once while tokenization is still pending; the outcome reaches data later through
     * the Omise callbacks, so callers must observe it rather than read its value immediately.
     */
    override fun checkoutTrendyWashCreditCard(amount: Int, unitId: String, trendyWashUserId: String, cardNumber: String, cardName: String, expirationMonth: Int, expirationYear: Int, securityCode: String): MutableLiveData<Resource<TrendyWashPaymentGateWayQR>> {
        val data = MutableLiveData<Resource<TrendyWashPaymentGateWayQR>>()
        // Set before verifyCard so observers see loading during tokenization, before any checkout
        // request exists.
        data.value = Resource.loading(null)

        // The card is tokenized first; the checkout call then uses the token
        omiseRepository.verifyCard(cardNumber, cardName, expirationMonth, expirationYear, securityCode,
                { tokenId ->
                    networkCall(data) {
                        // The gateway request carries only amount and tokenId, so the raw card
                        // details go no further than the Omise call.
                        client = service.checkoutTrendyWashCreditCard(unitId, trendyWashUserId, TrendyWashPaymentGatewayRequest(amount, tokenId))
                    }
                },
                {
                    // A tokenization failure ends here with code 0 and the exception's message,
                    // and the checkout service is never called.
                    data.value = Resource.error(it.message, 0)
                })

        return data
    }

    override fun startTrendyWashMachine(unitId: String, trendyWashUserId: String, machineId: String, request: TrendyWashMachineStart): MutableLiveData<Resource<TrendyWashMachineStart>> {
        return networkCall {
            client = service.startTrendyWashMachine(unitId, trendyWashUserId, machineId, request)
        }
    }

}
