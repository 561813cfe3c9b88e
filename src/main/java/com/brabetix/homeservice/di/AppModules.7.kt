package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.meter.electric.SmartElectricMeterActivity
import com.brabetix.homeservice.ui.meter.electric.SmartElectricMeterContract
import com.brabetix.homeservice.ui.meter.electric.SmartElectricMeterPresenter
import com.brabetix.homeservice.ui.meter.electric.detail.SmartElectricMeterDetailActivity
import com.brabetix.homeservice.ui.meter.electric.detail.SmartElectricMeterDetailContract
import com.brabetix.homeservice.ui.meter.electric.detail.SmartElectricMeterDetailPresenter
import com.brabetix.homeservice.ui.meter.water.SmartWaterMeterActivity
import com.brabetix.homeservice.ui.meter.water.SmartWaterMeterContract
import com.brabetix.homeservice.ui.meter.water.SmartWaterMeterPresenter
import com.brabetix.homeservice.ui.meter.water.detail.SmartWaterMeterDetailActivity
import com.brabetix.homeservice.ui.meter.water.detail.SmartWaterMeterDetailContract
import com.brabetix.homeservice.ui.meter.water.detail.SmartWaterMeterDetailPresenter
import com.brabetix.homeservice.ui.more.MoreContract
import com.brabetix.homeservice.ui.more.MoreFragment
import com.brabetix.homeservice.ui.more.MorePresenter
import com.brabetix.homeservice.ui.my_payment.MyPaymentActivity
import com.brabetix.homeservice.ui.my_payment.MyPaymentContract
import com.brabetix.homeservice.ui.my_payment.MyPaymentPresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

val meterModule = module {

    // The scope is named by the activity class, so the presenter resolves only inside that
    // activity's scope. Asking for it from any other screen's scope fails, because no other scope
    // declares it.
    scope(named<SmartWaterMeterActivity>()) {
        // get() resolves the presenter's one dependency from definitions outside this scope.
        // Startup must load the module that declares it.
        scoped<SmartWaterMeterContract.Presenter> { SmartWaterMeterPresenter(get()) }
    }

    scope(named<SmartWaterMeterDetailActivity>()) {
        scoped<SmartWaterMeterDetailContract.Presenter> { SmartWaterMeterDetailPresenter(get()) }
    }

    scope(named<SmartElectricMeterActivity>()) {
        scoped<SmartElectricMeterContract.Presenter> { SmartElectricMeterPresenter(get()) }
    }

    scope(named<SmartElectricMeterDetailActivity>()) {
        scoped<SmartElectricMeterDetailContract.Presenter> { SmartElectricMeterDetailPresenter(get()) }
    }

}

val moreModule = module {

    // Fragments get their own scope here, so MorePresenter follows the fragment, not its host
    // activity.
    scope(named<MoreFragment>()) {
        scoped<MoreContract.Presenter> { MorePresenter(get()) }
    }

}

val myPaymentModule = module {

    // Koin keeps each scoped presenter for the life of the scope tied to its screen type. A second
    // MyPaymentActivity scope gets its own presenter, so nothing carries over between screens.
    scope(named<MyPaymentActivity>()) {
        scoped<MyPaymentContract.Presenter> { MyPaymentPresenter(get()) }
    }

}
