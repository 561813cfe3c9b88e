package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.bos.BosRepository
import com.brabetix.homeservice.data.repository.visitor.akuvox.AkuvoxRepository
import com.brabetix.homeservice.ui.aqi.home.AqiHomeContract
import com.brabetix.homeservice.ui.aqi.home.AqiHomeFragment
import com.brabetix.homeservice.ui.aqi.home.AqiHomePresenter
import com.brabetix.homeservice.ui.bos.type.BosTypeActivity
import com.brabetix.homeservice.ui.bos.type.BosTypeContract
import com.brabetix.homeservice.ui.bos.type.BosTypePresenter
import com.brabetix.homeservice.ui.visitor.akuvox.AkuvoxActivity
import com.brabetix.homeservice.ui.visitor.akuvox.login.AkuvoxLoginActivity
import com.brabetix.homeservice.ui.visitor.akuvox.login.AkuvoxLoginContract
import com.brabetix.homeservice.ui.visitor.akuvox.qrcode.AkuvoxQrCodeContract
import com.brabetix.homeservice.ui.visitor.akuvox.qrcode.AkuvoxQrCodeFragment
import com.brabetix.homeservice.ui.visitor.akuvox.qrcode.AkuvoxQrCodePresenter
import com.brabetix.homeservice.ui.visitor.akuvox.video_call.AkuvoxVideoCallContract
import com.brabetix.homeservice.ui.visitor.akuvox.video_call.AkuvoxVideoCallFragment
import com.brabetix.homeservice.ui.visitor.akuvox.video_call.AkuvoxVideoCallPresenter
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module

/**
 * Koin module for the Akuvox screens. Each scope is keyed by the screen class, so a presenter
 * lives as long as that activity's or fragment's scope and is shared by every lookup within it.
 */
val akuvoxModule = module {
    scope(TypeQualifier(AkuvoxActivity::class)) {
        // The bare expression in this scope block registers nothing, so no definition from
        // akuvoxActivityModule is bound to AkuvoxActivity's scope.
        akuvoxActivityModule
    }
    scope(TypeQualifier(AkuvoxLoginActivity::class)) {
        // Returns the same akuvoxLoginPresenter value each time a new AkuvoxLoginActivity scope
        // asks for it, rather than building one per scope.
        scoped<AkuvoxLoginContract.Presenter> { _ ->
            akuvoxLoginPresenter
        }
    }
    scope(TypeQualifier(AkuvoxQrCodeFragment::class)) {
        // The repository is resolved from outside this scope, so it must be declared in some
        // loaded module or creation fails at lookup time.
        scoped<AkuvoxQrCodeContract.Presenter> { _ ->
            val repository = get<AkuvoxRepository>()
            AkuvoxQrCodePresenter(repository)
        }
    }
    scope(TypeQualifier(AkuvoxVideoCallFragment::class)) {
        scoped<AkuvoxVideoCallContract.Presenter> { _ ->
            val repository = get<AkuvoxRepository>()
            AkuvoxVideoCallPresenter(repository)
        }
    }
}

val aqiModule = module {
    scope(TypeQualifier(AqiHomeFragment::class)) {
        // The presenter takes no dependencies, so each AqiHomeFragment scope gets its own fresh
        // instance.
        scoped<AqiHomeContract.Presenter> { _ ->
            AqiHomePresenter()
        }
    }
}

val bosModule = module {
    scope(TypeQualifier(BosTypeActivity::class)) {
        scoped<BosTypeContract.Presenter> { _ ->
            val repository = get<BosRepository>()
            BosTypePresenter(repository)
        }
    }
}
