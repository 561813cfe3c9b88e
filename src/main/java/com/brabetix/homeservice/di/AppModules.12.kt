package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.pdpa.consent.PdpaConsentContract
import com.brabetix.homeservice.ui.pdpa.consent.PdpaConsentDialogFragment
import com.brabetix.homeservice.ui.pdpa.consent.PdpaConsentPresenter
import com.brabetix.homeservice.ui.visitor.akuvox.AkuvoxActivity
import com.brabetix.homeservice.ui.visitor.akuvox.login.AkuvoxLoginActivity
import org.koin.dsl.ScopeSet
import org.koin.dsl.module

/**
 * Registers the consent presenter inside an existing scope, so it lives as long as that scope and
 * one instance is shared by everything resolved from it.
 */
fun ScopeSet.pdpaConsentScopeDeclaration(){
    scoped<PdpaConsentContract.Presenter> {
        return@scoped PdpaConsentPresenter(get())
    }
}

val homeModule = module(moduleDeclaration = homeScopeDeclaration)
val trendyWashModule = module(moduleDeclaration = trendyWashScopeDeclaration)
val paymentModule = module(moduleDeclaration = paymentScopeDeclaration)
val electricModule = module(moduleDeclaration = electricScopeDeclaration)
val parkingModule = module(moduleDeclaration = parkingScopeDeclaration)
val meterModule = module(moduleDeclaration = meterScopeDeclaration)
val notificationModule = module(moduleDeclaration = notificationScopeDeclaration)
val homeFixingModule = module(moduleDeclaration = homeFixingScopeDeclaration)
val bosModule = module(moduleDeclaration = bosScopeDeclaration)
val visitorPassModule = module(moduleDeclaration = visitorPassScopeDeclaration)
val cleaningModule = module(moduleDeclaration = cleaningScopeDeclaration)
/**
 * Unlike most modules here, this one binds its declarations to the PdpaConsentDialogFragment
 * scope, so the presenter resolves only from within that fragment's scope.
 */
val PDPAModule = module { scope<PdpaConsentDialogFragment> { pdpaConsentScopeDeclaration() } }
val communityModule = module(moduleDeclaration = communityScopeDeclaration)
val smartMoveModule = module(moduleDeclaration = smartMoveScopeDeclaration)
val aqiModule = module(moduleDeclaration = aqiScopeDeclaration)
val eventBookingModule = module(moduleDeclaration = eventBookingScopeDeclaration)
val moreModule = module(moduleDeclaration = moreScopeDeclaration)
/**
 * Two separate scopes, so the call screen and the login screen each get their own presenter
 * instance, released when its scope closes.
 */
val akuvoxModule = module {
    scope<AkuvoxActivity>(akuvoxScopeDeclaration)
    scope<AkuvoxLoginActivity>(akuvoxLoginScopeDeclaration)
}
val mailBoxModule = module(moduleDeclaration = mailBoxScopeDeclaration)
val videoPlaylistModule = module(moduleDeclaration = videoPlaylistScopeDeclaration)
val facilityBookingModule = module(moduleDeclaration = facilityBookingScopeDeclaration)
val otherserviceModule = module(moduleDeclaration = otherserviceScopeDeclaration)
val favouriteMenuModule = module(moduleDeclaration = favouriteMenuScopeDeclaration)
val myPaymentModule = module(moduleDeclaration = myPaymentScopeDeclaration)
val mediaModule = module(moduleDeclaration = mediaScopeDeclaration)
val petModule = module(moduleDeclaration = petScopeDeclaration)
val voteModule = module(moduleDeclaration = voteScopeDeclaration)
val hotDealModule = module(moduleDeclaration = hotDealScopeDeclaration)
val utilitiesModule = module(moduleDeclaration = utilitiesScopeDeclaration)

/**
 * Only modules in this list get loaded, so a module declared above but left out here will not
 * resolve at runtime. Each module appears exactly once; adding the same module twice can trigger
 * Koin's definition-override checks.
 */
val modules = listOf(
    homeModule,
    trendyWashModule,
    paymentModule,
    parkingModule,
    meterModule,
    bosModule,
    visitorPassModule,
    cleaningModule,
    communityModule,
    smartMoveModule,
    aqiModule,
    baseModule,
    PDPAModule,
    electricModule,
    repositoryModule,
    notificationModule,
    eventBookingModule,
    moreModule,
    akuvoxModule,
    mailBoxModule,
    videoPlaylistModule,
    facilityBookingModule,
    networkModule,
    homeFixingModule,
    otherserviceModule,
    favouriteMenuModule,
    myPaymentModule,
    mediaModule,
    petModule,
    voteModule,
    hotDealModule,
    utilitiesModule
)
