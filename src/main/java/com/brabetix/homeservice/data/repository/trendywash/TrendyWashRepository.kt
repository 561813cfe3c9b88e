/*
 * Declares the TrendyWash operations: login and registration, credit and machine lookups, payment
 * by card or QR, and starting a machine. Every call takes a unit id, and most also need a
 * TrendyWash user id. Unlike the other repositories, these return MutableLiveData wrapping a
 * Resource instead of Rx streams, so callers observe the returned holder for results.
 */
package com.brabetix.homeservice.data.repository.trendywash

import androidx.lifecycle.MutableLiveData

import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashCredit
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashLogin
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashMachine
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashMachineStart
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashPaymentGateWayQR
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashPaymentGatewayRequest
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashRegisterCustomer

interface TrendyWashRepository {

    /**
     * Returns a plain String synchronously, with no Resource wrapper, so it cannot report loading
     * or failure the way the other calls do.
     */
    fun getFacebookLoginTrendyWashLink(unitId: String): String

    fun getTrendyWashCredit(unitId: String, userId: String): MutableLiveData<Resource<TrendyWashCredit>>

    fun getTrendyWashMachines(unitId: String, userId: String): MutableLiveData<Resource<List<TrendyWashMachine>>>

    /**
     * Login and registration both emit a TrendyWashRegisterCustomer, so either path yields the
     * same customer shape.
     */
    fun loginTrendyWash(unitId: String, request: TrendyWashLogin): MutableLiveData<Resource<TrendyWashRegisterCustomer>>

    fun registerTrendyWashAccount(unitId: String, request: TrendyWashRegisterCustomer): MutableLiveData<Resource<TrendyWashRegisterCustomer>>

    /**
     * Card details are passed as separate arguments, not as a request object. The amount and the
     * expiry month and year are Ints.
     */
    fun checkoutTrendyWashCreditCard(
        amount: Int,
        unitId: String,
        trendyWashUserId: String,
        cardNumber: String,
        cardName: String,
        expirationMonth: Int,
        expirationYear: Int,
        securityCode: String
    ): MutableLiveData<Resource<TrendyWashPaymentGateWayQR>>

    fun checkoutTrendyWashPaymentQR(
        unitId: String,
        trendyWashUserId: String,
        request: TrendyWashPaymentGatewayRequest
    ): MutableLiveData<Resource<TrendyWashPaymentGateWayQR>>

    /**
     * The start request type is also the result type, so the caller receives a
     * TrendyWashMachineStart back.
     */
    fun startTrendyWashMachine(
        unitId: String,
        trendyWashUserId: String,
        machineId: String,
        request: TrendyWashMachineStart
    ): MutableLiveData<Resource<TrendyWashMachineStart>>

}
