package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.utilities_bill.UtilitiesMenuActivity
import com.brabetix.homeservice.ui.utilities_bill.mea.MeaMainActivity
import com.brabetix.homeservice.ui.utilities_bill.mea.register.MeaRegisterActivity
import com.brabetix.homeservice.ui.utilities_bill.mea.setting.MeaSettingActivity
import com.brabetix.homeservice.ui.utilities_bill.water_meter.WaterMeterMainActivity
import org.koin.core.module.Module
import org.koin.core.qualifier.named

/**
 * Each activity gets its own named scope, so a presenter lives only as long as that activity's
 * scope and is never shared with another screen.
 */
internal val utilitiesScopeDeclaration: Module.() -> Unit = {
    //Utilities Menu
    scope(named<UtilitiesMenuActivity>()) {
        // The presenter's MeaRepository comes from the root graph.
        UtilitiesMenuDeclaration(this)
    }

    //MEA Register
    scope(named<MeaRegisterActivity>()) {
        // The get() resolves the constructor's dependency by type from this scope or the root
        // graph; startup fails at first use if nothing is registered for it.
        MeaRegisterDeclaration(this)
    }

    //MEA Setting
    scope(named<MeaSettingActivity>()) {
        // The constructor argument is resolved by its parameter type, so it must be bound somewhere
        // Koin can reach.
        MeaSettingDeclaration(this)
    }

    //MEA Main
    scope(named<MeaMainActivity>()) {
        MeaMainDeclaration(this)
    }

    //Water Meter Main
    scope(named<WaterMeterMainActivity>()) {
        WaterMeterMainDeclaration(this)
    }
}
