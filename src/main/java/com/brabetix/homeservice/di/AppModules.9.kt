package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.downpayment.DownPaymentActivity
import com.brabetix.homeservice.ui.downpayment.DownpaymentContract
import com.brabetix.homeservice.ui.downpayment.DownpaymentPresenter
import com.brabetix.homeservice.ui.downpayment.payment.DownpaymentEPaymentActivity
import com.brabetix.homeservice.ui.downpayment.payment.DownpaymentEPaymentContract
import com.brabetix.homeservice.ui.downpayment.payment.DownpaymentEPaymentPresenter
import com.brabetix.homeservice.ui.epayment.gateway.gateway2c2p.PaymentGateway2C2PContract
import com.brabetix.homeservice.ui.epayment.gateway.gateway2c2p.PaymentGateway2C2PFragment
import com.brabetix.homeservice.ui.epayment.gateway.gateway2c2p.PaymentGateway2C2PPresenter
import com.brabetix.homeservice.ui.epayment.gateway.gateway2c2p.result.PaymentGateway2C2PTransactionResultContract
import com.brabetix.homeservice.ui.epayment.gateway.gateway2c2p.result.PaymentGateway2C2PTransactionResultFragment
import com.brabetix.homeservice.ui.epayment.gateway.gateway2c2p.result.PaymentGateway2C2PTransactionResultPresenter
import com.brabetix.homeservice.ui.epayment.gateway.phone.PaymentGatewayPhoneVerifyContract
import com.brabetix.homeservice.ui.epayment.gateway.phone.PaymentGatewayPhoneVerifyFragment
import com.brabetix.homeservice.ui.epayment.gateway.phone.PaymentGatewayPhoneVerifyPresenter
import com.brabetix.homeservice.ui.epayment.options.EPaymentOptionsContract
import com.brabetix.homeservice.ui.epayment.options.EPaymentOptionsFragment
import com.brabetix.homeservice.ui.epayment.options.EPaymentOptionsPresenter
import com.brabetix.homeservice.ui.myaccount_v2.invoice.MyAccountInvoiceDetailActivity
import com.brabetix.homeservice.ui.myaccount_v2.invoice.MyAccountInvoiceDetailContract
import com.brabetix.homeservice.ui.myaccount_v2.invoice.MyAccountInvoiceDetailPresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin module for the payment screens. Each presenter is bound inside a scope named after its
 * screen class, so one presenter instance is created per screen scope and released when that scope
 * closes, not shared app-wide.
 */
val paymentModule = module {

    // Only code running inside a scope created for this activity can resolve this presenter;
    // resolving it from outside that scope fails at runtime.
    scope(named<DownpaymentEPaymentActivity>()) {
        scoped<DownpaymentEPaymentContract.Presenter>{
            // get() resolves the single constructor dependency by type, so that type must be
            // declared in some loaded module or creation throws when the scope first asks for the
            // presenter.
            DownpaymentEPaymentPresenter(get())
        }
    }
    scope(named<MyAccountInvoiceDetailActivity>()) {
        scoped<MyAccountInvoiceDetailContract.Presenter>{
            // Named arguments keep the two repositories from being swapped if the constructor's
            // parameter order changes; both are resolved by type through get().
            MyAccountInvoiceDetailPresenter(invoiceRepository= get(),myAccountSummaryRepository = get())
        }
    }


    scope(named<PaymentGatewayPhoneVerifyFragment>()) {
        scoped<PaymentGatewayPhoneVerifyContract.Presenter>{
            PaymentGatewayPhoneVerifyPresenter(get())
        }
    }

    scope(named<PaymentGateway2C2PFragment>()) {
        scoped<PaymentGateway2C2PContract.Presenter>{
            PaymentGateway2C2PPresenter(get())
        }
    }

    scope(named<PaymentGateway2C2PTransactionResultFragment>()) {
        scoped<PaymentGateway2C2PTransactionResultContract.Presenter>{
            PaymentGateway2C2PTransactionResultPresenter(get())
        }
    }

    // This repeats the scope and presenter binding above for the same fragment, so changing one
    // block without the other leaves two diverging definitions for a single key.
    scope(named<PaymentGateway2C2PTransactionResultFragment>()) {
        scoped<PaymentGateway2C2PTransactionResultContract.Presenter>{
            PaymentGateway2C2PTransactionResultPresenter(get())
        }
    }

    scope(named<EPaymentOptionsFragment>()) {
        scoped<EPaymentOptionsContract.Presenter>{
            EPaymentOptionsPresenter(get())
        }
    }

    scope(named<DownPaymentActivity>()) {
        scoped<DownpaymentContract.Presenter>{
            DownpaymentPresenter(get())
        }
    }
}
