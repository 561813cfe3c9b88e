package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.utilities_bill.UtilitiesMenuActivity
import com.brabetix.homeservice.ui.utilities_bill.UtilitiesMenuContract
import com.brabetix.homeservice.ui.utilities_bill.UtilitiesMenuViewModel
import com.brabetix.homeservice.ui.utilities_bill.mea.MeaMainActivity
import com.brabetix.homeservice.ui.utilities_bill.mea.MeaMainContract
import com.brabetix.homeservice.ui.utilities_bill.mea.MeaMainViewModel
import com.brabetix.homeservice.ui.utilities_bill.mea.register.MeaRegisterActivity
import com.brabetix.homeservice.ui.utilities_bill.mea.register.MeaRegisterContract
import com.brabetix.homeservice.ui.utilities_bill.mea.register.MeaRegisterViewModel
import com.brabetix.homeservice.ui.utilities_bill.mea.setting.MeaSettingActivity
import com.brabetix.homeservice.ui.utilities_bill.mea.setting.MeaSettingContract
import com.brabetix.homeservice.ui.utilities_bill.mea.setting.MeaSettingViewModel
import com.brabetix.homeservice.ui.utilities_bill.water_meter.WaterMeterMainActivity
import com.brabetix.homeservice.ui.utilities_bill.water_meter.WaterMeterMainContract
import com.brabetix.homeservice.ui.utilities_bill.water_meter.WaterMeterMainViewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named

/**
 * Each activity gets its own named scope, so a view model lives only as long as that activity's
 * scope and is never shared with another screen.
 */
internal val utilitiesModule: Module.() -> Unit = {
    //Utilities Menu
    scope(named<UtilitiesMenuActivity>()) {
        // No dependencies, so this view model can be built without any other binding.
        scoped<UtilitiesMenuContract.ViewModel> { UtilitiesMenuViewModel() }
    }

    //MEA Register
    scope(named<MeaRegisterActivity>()) {
        // The get() resolves the constructor's dependency by type from this scope or the root
        // graph; startup fails at first use if nothing is registered for it.
        scoped<MeaRegisterContract.ViewModel> { MeaRegisterViewModel(get()) }
    }

    //MEA Setting
    scope(named<MeaSettingActivity>()) {
        // Two get() calls resolve the two constructor arguments by their parameter types, so both
        // types must be bound somewhere Koin can reach.
        scoped<MeaSettingContract.ViewModel> { MeaSettingViewModel(get(), get()) }
    }

    //MEA Main
    scope(named<MeaMainActivity>()) {
        scoped<MeaMainContract.ViewModel> { MeaMainViewModel(get()) }
    }

    //Water Meter Main
    scope(named<WaterMeterMainActivity>()) {
        scoped<WaterMeterMainContract.ViewModel> { WaterMeterMainViewModel() }
    }
}
