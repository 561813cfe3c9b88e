package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.gateway2c2p.Gateway2c2pRepository
import com.brabetix.homeservice.data.repository.parking.SmartParkingRepository
import com.brabetix.homeservice.data.repository.payment.PaymentRepository
import com.brabetix.homeservice.ui.downpayment.payment.DownpaymentEPaymentContract
import com.brabetix.homeservice.ui.downpayment.payment.DownpaymentEPaymentPresenter
import com.brabetix.homeservice.ui.epayment.gateway.gateway2c2p.PaymentGateway2C2PContract
import com.brabetix.homeservice.ui.epayment.gateway.gateway2c2p.PaymentGateway2C2PPresenter
import com.brabetix.homeservice.ui.epayment.gateway.phone.PaymentGatewayPhoneVerifyContract
import com.brabetix.homeservice.ui.epayment.gateway.phone.PaymentGatewayPhoneVerifyPresenter
import com.brabetix.homeservice.ui.myaccount_v2.invoice.MyAccountInvoiceDetailContract
import com.brabetix.homeservice.ui.myaccount_v2.invoice.MyAccountInvoiceDetailPresenter
import com.brabetix.homeservice.ui.parking.smartparking.SmartParkingActivity
import com.brabetix.homeservice.ui.parking.smartparking.SmartParkingContract
import com.brabetix.homeservice.ui.parking.smartparking.SmartParkingPresenter
import org.koin.dsl.module

/**
 * Each presenter lives in a Koin scope whose key type is the presenter's contract interface, so a
 * caller must open a scope of that exact type to resolve it; it is not reachable from the root
 * scope.
 */
val paymentModule = module {
    scope<DownpaymentEPaymentContract.Presenter> {
        scoped<DownpaymentEPaymentContract.Presenter> {
            DownpaymentEPaymentPresenter()
        }
    }
    scope<MyAccountInvoiceDetailContract.Presenter> {
        scoped<MyAccountInvoiceDetailContract.Presenter> {
            MyAccountInvoiceDetailPresenter()
        }
    }

    scope<PaymentGatewayPhoneVerifyContract.Presenter> {
        scoped<PaymentGatewayPhoneVerifyContract.Presenter> {
            // The repository comes from a root-level definition in another module, so that module
            // must be loaded with this one.
            PaymentGatewayPhoneVerifyPresenter(get<PaymentRepository>())
        }
    }
    scope<PaymentGateway2C2PContract.Presenter> {
        scoped<PaymentGateway2C2PContract.Presenter> {
            PaymentGateway2C2PPresenter(get<Gateway2c2pRepository>())
        }
    }

}

val parkingModule = module {
    // Unlike the payment scopes, this one is keyed by the activity class, so the presenter is
    // created and dropped with the activity's scope.
    scope<SmartParkingActivity> {
        scoped<SmartParkingContract.Presenter> {
            SmartParkingPresenter(get<SmartParkingRepository>())
        }
    }
}
