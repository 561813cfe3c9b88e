/*
 * Builds the Koin dependency graph for the app's screens. Each feature declares scopes keyed by a
 * screen class, and each scope holds that screen's presenter, which is created on first request
 * and kept while the scope is open. Scope bodies are either written inline or kept in ScopeSet
 * lambdas and extension functions, and the module vals near the end pass them to Koin's module
 * builder. Presenters get their collaborators through get(), usually resolved by the constructor's
 * parameter type, so every such type must be defined in some loaded module. The private modules
 * list gathers the feature modules with baseModule, repositoryModule and networkModule, and
 * getModules returns it.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.appy.AppyRepositoryImpl
import com.brabetix.homeservice.data.repository.bos.BosRepository
import com.brabetix.homeservice.data.repository.cleaning.CleaningRepository
import com.brabetix.homeservice.data.repository.gateway2c2p.Gateway2c2pRepository
import com.brabetix.homeservice.data.repository.parking.SmartParkingRepository
import com.brabetix.homeservice.data.repository.payment.PaymentRepository
import com.brabetix.homeservice.data.repository.visitor.akuvox.AkuvoxRepository
import com.brabetix.homeservice.ui.aqi.home.AqiHomeContract
import com.brabetix.homeservice.ui.aqi.home.AqiHomeFragment
import com.brabetix.homeservice.ui.aqi.home.AqiHomePresenter
import com.brabetix.homeservice.ui.auth.invitecode.InviteCodeContract
import com.brabetix.homeservice.ui.auth.invitecode.InviteCodePresenter
import com.brabetix.homeservice.ui.auth.invitecode.InviteCodeVerifyActivity
import com.brabetix.homeservice.ui.automation.appy.HomeAutomationActivity
import com.brabetix.homeservice.ui.automation.appy.HomeAutomationContract
import com.brabetix.homeservice.ui.automation.appy.HomeAutomationPresenter
import com.brabetix.homeservice.ui.automation.bathome.control.BAtHomeControlActivity
import com.brabetix.homeservice.ui.automation.bathome.control.BAtHomeControlContract
import com.brabetix.homeservice.ui.automation.bathome.control.BAtHomeControlPresenter
import com.brabetix.homeservice.ui.automation.bathome.widget.BAtHomeWidgetContract
import com.brabetix.homeservice.ui.automation.bathome.widget.BAtHomeWidgetFragment
import com.brabetix.homeservice.ui.automation.bathome.widget.BAtHomeWidgetPresenter
import com.brabetix.homeservice.ui.bos.detail.BosDetailContract
import com.brabetix.homeservice.ui.bos.detail.BosDetailFragment
import com.brabetix.homeservice.ui.bos.detail.BosDetailPresenter
import com.brabetix.homeservice.ui.bos.type.BosTypeAdapter
import com.brabetix.homeservice.ui.bos.type.BosTypeContract
import com.brabetix.homeservice.ui.bos.type.BosTypeFragment
import com.brabetix.homeservice.ui.bos.type.BosTypePresenter
import com.brabetix.homeservice.ui.chat.one_on_one.ChatPrivateContract
import com.brabetix.homeservice.ui.cleaning.air.category.AirCleaningCategoryContract
import com.brabetix.homeservice.ui.cleaning.air.category.AirCleaningCategoryFragment
import com.brabetix.homeservice.ui.cleaning.air.category.AirCleaningCategoryPresenter
import com.brabetix.homeservice.ui.cleaning.air.contact.AirCleaningContactContract
import com.brabetix.homeservice.ui.cleaning.air.contact.AirCleaningContactFragment
import com.brabetix.homeservice.ui.cleaning.air.contact.AirCleaningContactPresenter
import com.brabetix.homeservice.ui.cleaning.air.selection.AirCleaningSelectionContract
import com.brabetix.homeservice.ui.cleaning.air.selection.AirCleaningSelectionFragment
import com.brabetix.homeservice.ui.cleaning.air.selection.AirCleaningSelectionPresenter
import com.brabetix.homeservice.ui.cleaning.air.summary.AirCleaningSummaryContract
import com.brabetix.homeservice.ui.cleaning.air.summary.AirCleaningSummaryFragment
import com.brabetix.homeservice.ui.cleaning.air.summary.AirCleaningSummaryPresenter
import com.brabetix.homeservice.ui.commercial.CommercialActivity
import com.brabetix.homeservice.ui.commercial.CommercialContract
import com.brabetix.homeservice.ui.commercial.CommercialPresenter
import com.brabetix.homeservice.ui.commercial.calendar.CalendarSlotActivity
import com.brabetix.homeservice.ui.commercial.calendar.CalendarSlotContract
import com.brabetix.homeservice.ui.commercial.calendar.CalendarSlotPresenter
import com.brabetix.homeservice.ui.commercial.detail.CommercialDetailActivity
import com.brabetix.homeservice.ui.commercial.detail.CommercialDetailContract
import com.brabetix.homeservice.ui.commercial.detail.CommercialDetailPresenter
import com.brabetix.homeservice.ui.commercial.history.CommercialHistoryActivity
import com.brabetix.homeservice.ui.commercial.history.CommercialHistoryContract
import com.brabetix.homeservice.ui.commercial.history.CommercialHistoryPresenter
import com.brabetix.homeservice.ui.commercial.option.CommercialOptionContract
import com.brabetix.homeservice.ui.commercial.option.CommercialOptionFragment
import com.brabetix.homeservice.ui.commercial.option.CommercialOptionPresenter
import com.brabetix.homeservice.ui.commercial.rating.CommercialRatingActivity
import com.brabetix.homeservice.ui.commercial.rating.CommercialRatingContract
import com.brabetix.homeservice.ui.commercial.rating.CommercialRatingPresenter
import com.brabetix.homeservice.ui.commercial.service.CommercialServiceContract
import com.brabetix.homeservice.ui.commercial.service.CommercialServiceFragment
import com.brabetix.homeservice.ui.commercial.service.CommercialServicePresenter
import com.brabetix.homeservice.ui.commercial.summary.CommercialSummaryContract
import com.brabetix.homeservice.ui.commercial.summary.CommercialSummaryFragment
import com.brabetix.homeservice.ui.commercial.summary.CommercialSummaryPresenter
import com.brabetix.homeservice.ui.downpayment.DownPaymentActivity
import com.brabetix.homeservice.ui.downpayment.DownpaymentContract
import com.brabetix.homeservice.ui.downpayment.DownpaymentPresenter
import com.brabetix.homeservice.ui.downpayment.payment.DownpaymentEPaymentActivity
import com.brabetix.homeservice.ui.downpayment.payment.DownpaymentEPaymentContract
import com.brabetix.homeservice.ui.downpayment.payment.DownpaymentEPaymentPresenter
import com.brabetix.homeservice.ui.electric.mea.MEAElectricMainActivity
import com.brabetix.homeservice.ui.electric.mea.MEAElectricMainContract
import com.brabetix.homeservice.ui.electric.mea.MEAElectricMainPresenter
import com.brabetix.homeservice.ui.electric.mea.consent.MeaElectricConsentContract
import com.brabetix.homeservice.ui.electric.mea.consent.MeaElectricConsentFragment
import com.brabetix.homeservice.ui.electric.mea.consent.MeaElectricConsentPresenter
import com.brabetix.homeservice.ui.electric.mea.home.MeaElectricHomeContract
import com.brabetix.homeservice.ui.electric.mea.home.MeaElectricHomeFragment
import com.brabetix.homeservice.ui.electric.mea.home.MeaElectricHomePresenter
import com.brabetix.homeservice.ui.electric.mea.login.MeaElectricLoginContract
import com.brabetix.homeservice.ui.electric.mea.login.MeaElectricLoginFragment
import com.brabetix.homeservice.ui.electric.mea.login.MeaElectricLoginPresenter
import com.brabetix.homeservice.ui.electric.mea.setting.MeaElectricSettingContract
import com.brabetix.homeservice.ui.electric.mea.setting.MeaElectricSettingFragment
import com.brabetix.homeservice.ui.electric.mea.setting.MeaElectricSettingPresenter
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
import com.brabetix.homeservice.ui.event_booking.all.EventBookingAllContract
import com.brabetix.homeservice.ui.event_booking.all.EventBookingAllPresenter
import com.brabetix.homeservice.ui.event_booking.detail.EventBookingDetailContract
import com.brabetix.homeservice.ui.event_booking.detail.EventBookingDetailPresenter
import com.brabetix.homeservice.ui.event_booking.question.EventBookingQuestionContract
import com.brabetix.homeservice.ui.event_booking.question.EventBookingQuestionPresenter
import com.brabetix.homeservice.ui.forum.chat.ChatContract
import com.brabetix.homeservice.ui.forum.chat.marketplace.MarketplaceChatFragment
import com.brabetix.homeservice.ui.forum.chat.marketplace.MarketplaceChatPresenter
import com.brabetix.homeservice.ui.forum.chat.marketplace.room.MarketplaceChatRoomActivity
import com.brabetix.homeservice.ui.forum.chat.marketplace.room.MarketplaceChatRoomPresenter
import com.brabetix.homeservice.ui.forum.create.marketplace.MarketplaceCreateTopicFragment
import com.brabetix.homeservice.ui.forum.home.community.CommunityHomeFragment
import com.brabetix.homeservice.ui.forum.home.marketplace.MarketplaceHomeFragment
import com.brabetix.homeservice.ui.forum.login.community.CommunityLoginFragment
import com.brabetix.homeservice.ui.forum.login.marketplace.MarketplaceLoginFragment
import com.brabetix.homeservice.ui.forum.profile.ProfileContract
import com.brabetix.homeservice.ui.forum.profile.marketplace.MarketplaceProfileFragment
import com.brabetix.homeservice.ui.forum.profile.marketplace.MarketplaceProfilePresenter
import com.brabetix.homeservice.ui.forum.topic.community.CommunityTopicFragment
import com.brabetix.homeservice.ui.forum.topic.marketplace.MarketplaceTopicFragment
import com.brabetix.homeservice.ui.home.HomeContract
import com.brabetix.homeservice.ui.home.HomePresenter
import com.brabetix.homeservice.ui.homefixing.calendar.HomefixingCalendarFragment
import com.brabetix.homeservice.ui.homefixing.detail.HomefixingDetailFragment
import com.brabetix.homeservice.ui.homefixing.history.HomefixingHistoryActivity
import com.brabetix.homeservice.ui.homefixing.history.detail.HomefixingHistoryDetailActivity
import com.brabetix.homeservice.ui.homefixing.history.detail.HomefixingHistoryDetailActivityContract
import com.brabetix.homeservice.ui.homefixing.history.detail.HomefixingHistoryDetailActivityPresenter
import com.brabetix.homeservice.ui.homefixing.history.detail.detail.HomefixingHistoryFragment
import com.brabetix.homeservice.ui.homefixing.history.detail.quotation.QuotationContract
import com.brabetix.homeservice.ui.homefixing.history.detail.quotation.QuotationFragment
import com.brabetix.homeservice.ui.homefixing.history.detail.quotation.QuotationPresenter
import com.brabetix.homeservice.ui.homefixing.history.detail.worksheet.WorksheetContract
import com.brabetix.homeservice.ui.homefixing.history.detail.worksheet.WorksheetDetailFragment
import com.brabetix.homeservice.ui.homefixing.history.detail.worksheetlist.WorksheetListFragment
import com.brabetix.homeservice.ui.homefixing.history.questionnaire.HomefixingQuestionnaireActivity
import com.brabetix.homeservice.ui.homefixing.type.HomeFixingFragment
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
import com.brabetix.homeservice.ui.my_payment.MyPaymentContract
import com.brabetix.homeservice.ui.my_payment.MyPaymentPresenter
import com.brabetix.homeservice.ui.myaccount_v2.invoice.MyAccountInvoiceDetailActivity
import com.brabetix.homeservice.ui.myaccount_v2.invoice.MyAccountInvoiceDetailContract
import com.brabetix.homeservice.ui.myaccount_v2.invoice.MyAccountInvoiceDetailPresenter
import com.brabetix.homeservice.ui.parking.smartparking.SmartParkingActivity
import com.brabetix.homeservice.ui.parking.smartparking.SmartParkingContract
import com.brabetix.homeservice.ui.parking.smartparking.SmartParkingPresenter
import com.brabetix.homeservice.ui.pdpa.consent.PdpaConsentContract
import com.brabetix.homeservice.ui.pdpa.consent.PdpaConsentDialogFragment
import com.brabetix.homeservice.ui.pdpa.consent.PdpaConsentPresenter
import com.brabetix.homeservice.ui.visitor.akuvox.AkuvoxActivity
import com.brabetix.homeservice.ui.visitor.akuvox.login.AkuvoxLoginActivity
import com.brabetix.homeservice.ui.visitor.akuvox.qrcode.AkuvoxQrCodeContract
import com.brabetix.homeservice.ui.visitor.akuvox.qrcode.AkuvoxQrCodeFragment
import com.brabetix.homeservice.ui.visitor.akuvox.qrcode.AkuvoxQrCodePresenter
import com.brabetix.homeservice.ui.visitor.akuvox.video_call.AkuvoxVideoCallContract
import com.brabetix.homeservice.ui.visitor.akuvox.video_call.AkuvoxVideoCallFragment
import com.brabetix.homeservice.ui.visitor.akuvox.video_call.AkuvoxVideoCallPresenter
import com.brabetix.homeservice.ui.visitor.pass.VisitorPassActivity
import com.brabetix.homeservice.ui.visitor.pass.consent.VisitorPassConsentFragment
import com.brabetix.homeservice.ui.visitor.pass.create.VisitorPassCreateContract
import com.brabetix.homeservice.ui.visitor.pass.create.VisitorPassCreateFragment
import com.brabetix.homeservice.ui.visitor.pass.create.VisitorPassCreatePresenter
import com.brabetix.homeservice.ui.visitor.pass.detail.VisitorPassDetailContract
import com.brabetix.homeservice.ui.visitor.pass.detail.VisitorPassDetailFragment
import com.brabetix.homeservice.ui.visitor.pass.detail.VisitorPassDetailPresenter
import com.brabetix.homeservice.ui.visitor.pass.home.VisitorPassHomeFragment
import com.brabetix.homeservice.ui.vote.ballot.VoteBallotActivity
import com.brabetix.homeservice.ui.vote.ballot.VoteBallotContract
import com.brabetix.homeservice.ui.vote.ballot.VoteBallotPresenter
import com.brabetix.homeservice.ui.vote.lobby.VoteLobbyActivity
import com.brabetix.homeservice.ui.vote.lobby.VoteLobbyContract
import com.brabetix.homeservice.ui.vote.lobby.VoteLobbyPresenter
import com.brabetix.homeservice.ui.vote.meeting.VoteMeetingActivity
import com.brabetix.homeservice.ui.vote.meeting.VoteMeetingContract
import com.brabetix.homeservice.ui.vote.meeting.VoteMeetingPresenter
import com.brabetix.homeservice.ui.vote.result.VoteResultListActivity
import com.brabetix.homeservice.ui.vote.result.VoteResultListContract
import com.brabetix.homeservice.ui.vote.result.VoteResultListPresenter
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.ScopeSet
import org.koin.dsl.module
import vc.siriventures.bathome.BAtHomeSDK

/**
 * Koin 2.0.1 declares a scope by its qualifier only; this keys one by the screen class T, as
 * named<T>() does, for the scope<Screen> { } blocks of the modules below.
 */
inline fun <reified T> Module.scope(noinline scopeSet: ScopeSet.() -> Unit) = scope(named<T>(), scopeSet)

/**
 * Koin module for the Akuvox screens. Each scope is keyed by the screen class, so a presenter
 * lives as long as that activity's or fragment's scope and is shared by every lookup within it.
 * Two separate scopes, so the call screen and the login screen each get their own presenter
 * instance, released when its scope closes.
 */
val akuvoxModule = module {
    // The reified scope helper keys this scope by the activity class. Its body is the ScopeSet
    // lambda held in akuvoxScopeDeclaration, and the login activity's body comes from
    // akuvoxLoginScopeDeclaration.
    scope<AkuvoxActivity>(akuvoxScopeDeclaration)
    scope<AkuvoxLoginActivity>(akuvoxLoginScopeDeclaration)
    // TypeQualifier(X::class) is the same key that named<X>() and the scope<X> helper produce. The
    // three notations used across this file are interchangeable, and mixing them does not change
    // which screen a scope belongs to.
    scope(TypeQualifier(AkuvoxQrCodeFragment::class)) {
        // The _ -> lambda discards the DefinitionParameters a caller may pass. Any parameters
        // given when the fragment asks for this presenter therefore have no effect on the
        // instance.
        scoped<AkuvoxQrCodeContract.Presenter> { _ ->
            val repository = get<AkuvoxRepository>()
            // Built on the first lookup inside a QR code fragment scope and cached there, so later
            // lookups in that scope return this instance. A fragment instance with a new scope
            // gets a new presenter and a fresh AkuvoxRepository lookup.
            AkuvoxQrCodePresenter(repository)
        }
    }
    scope(TypeQualifier(AkuvoxVideoCallFragment::class)) {
        scoped<AkuvoxVideoCallContract.Presenter> { _ ->
            val repository = get<AkuvoxRepository>()
            // Follows the same pattern as the QR code binding: one AkuvoxRepository lookup per new
            // scope. The presenter is held until the video call fragment's scope is closed.
            AkuvoxVideoCallPresenter(repository)
        }
    }
}

/**
 * Covers only the AQI home fragment. Its presenter takes no constructor arguments, so this scope
 * needs nothing else from the graph and cannot fail on a missing dependency.
 */
val aqiScopeDeclaration: Module.() -> Unit = {
    scope(TypeQualifier(AqiHomeFragment::class)) {
        scoped<AqiHomeContract.Presenter> { _ ->
            AqiHomePresenter()
        }
    }
}

val bosScopeDeclaration: Module.() -> Unit = {
    scope(named<BosTypeFragment>()) {
        // Declared with no explicit type, so the adapter is bound as BosTypeAdapter itself and the
        // fragment must ask for that concrete class. Its one argument is resolved by constructor
        // parameter type, and the same adapter is returned for the whole scope.
        scoped { BosTypeAdapter(get()) }
        // Bound under the contract interface rather than BosTypePresenter. A lookup for the
        // concrete presenter class would find no definition, because Koin matches the declared
        // type.
        scoped<BosTypeContract.Presenter> { _ ->
            val repository = get<BosRepository>()
            BosTypePresenter(repository)
        }
    }
    scope(named<BosDetailFragment>()) {
        // Written without the _ -> parameter; the implicit it is simply unused, which behaves the
        // same as the explicit discard above.
        scoped<BosDetailContract.Presenter> { BosDetailPresenter(get<BosRepository>()) }
    }
}

// Each screen gets its own scope holding its presenter.
/**
 * Every presenter here but the air cleaning selection one takes the single CleaningRepository,
 * resolved from an enclosing definition.
 */
val cleaningScopeDeclaration: Module.() -> Unit = {
    /* Air */
    // Scopes are keyed by the screen class, so a screen resolving from a scope of its own type
    // gets this presenter; renaming or moving the screen class needs no change here.
    scope(named<AirCleaningCategoryFragment>()) {
        // The explicit type argument pins this lookup to CleaningRepository. Most other bindings
        // in this block leave get() to infer its type from the presenter's constructor parameter.
        scoped<AirCleaningCategoryContract.Presenter> {AirCleaningCategoryPresenter(get<CleaningRepository>()) }
    }

    // Each fragment binds the presenter of its own contract; the scope name decides which screen
    // receives it, so a fragment outside these scopes cannot resolve one.
    scope(named<AirCleaningSelectionFragment>()) {
        scoped<AirCleaningSelectionContract.Presenter> {
            AirCleaningSelectionPresenter()
        }
    }

    scope(named<AirCleaningSummaryFragment>()) {
        scoped<AirCleaningSummaryContract.Presenter> {
            // This get() is inferred from AirCleaningSummaryPresenter's constructor parameter, so
            // changing that type changes what is looked up. A type with no definition in the
            // loaded modules fails only when this presenter is first requested, not at startup.
            AirCleaningSummaryPresenter(get())
        }
    }

    scope(named<AirCleaningContactFragment>()) {
        scoped<AirCleaningContactContract.Presenter> {
            AirCleaningContactPresenter(get())
        }
    }

    // CommercialServiceFragment, CommercialOptionFragment and CommercialActivity each ask for the
    // presenter of their own contract, one per scope.
    scope(named<CommercialServiceFragment>()) {
        scoped<CommercialServiceContract.Presenter> {
            CommercialServicePresenter(get())
        }
    }

    scope(named<CommercialOptionFragment>()) {
        scoped<CommercialOptionContract.Presenter> {
            CommercialOptionPresenter(get())
        }
    }

    // CommercialPresenter takes one dependency, resolved by type.
    scope(named<CommercialActivity>()) {
        scoped<CommercialContract.Presenter> {
            CommercialPresenter(get())
        }
    }

    scope(named<CommercialSummaryFragment>()) {
        scoped<CommercialSummaryContract.Presenter> {
            CommercialSummaryPresenter(get())
        }
    }

    scope(named<CalendarSlotActivity>()) {
        scoped<CalendarSlotContract.Presenter> {
            // The calendar slot, history, rating and detail activities below follow one pattern.
            // Each activity scope holds one presenter whose single dependency is found by the
            // constructor's parameter type.
            CalendarSlotPresenter(get())
        }
    }

    scope(named<CommercialHistoryActivity>()) {
        scoped<CommercialHistoryContract.Presenter> {
            CommercialHistoryPresenter(get())
        }
    }

    scope(named<CommercialRatingActivity>()) {
        scoped<CommercialRatingContract.Presenter> {
            CommercialRatingPresenter(get())
        }
    }

    scope(named<CommercialDetailActivity>()) {
        scoped<CommercialDetailContract.Presenter> {
            CommercialDetailPresenter(get())
        }
    }
}

/**
 * Most bodies here pass the scope's ScopeSet to a helper as this. Only the marketplace profile,
 * chat and chat room screens bind their presenters inline.
 */
val communityScopeDeclaration: Module.() -> Unit = {
    scope(TypeQualifier(CommunityLoginFragment::class)) {
        // Each community and marketplace fragment resolves the presenter of its own contract.
        // Changing the binding here affects only the fragment named in the qualifier.
        CommunityLoginPresenterDefinition(this)
    }

    scope(TypeQualifier(CommunityHomeFragment::class)) {
        // HomePresenterDefinition is invoked with this scope's ScopeSet, so whatever it declares
        // belongs only to the CommunityHomeFragment scope.
        HomePresenterDefinition(this)
    }

    scope(TypeQualifier(CommunityTopicFragment::class)) {
        CommunityTopicPresenterDefinition(this)
    }

    scope(TypeQualifier(MarketplaceLoginFragment::class)) {
        LoginPresenterDefinition(this)
    }

    scope(TypeQualifier(MarketplaceCreateTopicFragment::class)) {
        CreateTopicPresenterDefinition(this)
    }

    scope(TypeQualifier(MarketplaceHomeFragment::class)) {
        MarketplaceHomePresenterDefinition(this)
    }

    scope(TypeQualifier(MarketplaceTopicFragment::class)) {
        MarketplaceTopicPresenterDefinition(this)
    }

    scope(TypeQualifier(MarketplaceProfileFragment::class)) {
        scoped<ProfileContract.Presenter> {
            // ProfileContract and ChatContract come from the forum packages. Within these scopes
            // they are answered by the marketplace presenter implementations.
            MarketplaceProfilePresenter(get())
        }
    }

    scope(TypeQualifier(MarketplaceChatFragment::class)) {
        scoped<ChatContract.Presenter> {
            MarketplaceChatPresenter(get())
        }
    }

    scope(TypeQualifier(MarketplaceChatRoomActivity::class)) {
        scoped<ChatPrivateContract.Presenter> {
            // The two get() calls are resolved separately, by the types of the presenter's first
            // and second constructor parameters. If both parameters shared a type, both would
            // receive what that one definition yields.
            MarketplaceChatRoomPresenter(get(), get())
        }
    }
}

/**
 * Three of the five scopes take their body from the ScopeSet vals below instead of an inline
 * block. The resulting definitions are the same as writing each block in place.
 */
val electricScopeDeclaration: Module.() -> Unit = {

    scope(named<MeaElectricConsentFragment>(), electricConsentScope)

    scope(named<MeaElectricLoginFragment>(), electricLoginScope)

    scope(named<MeaElectricHomeFragment>(), electricHomeScope)

    scope(named<MeaElectricSettingFragment>()) {
        // The setting and main screens inline their bodies instead. Each presenter takes a single
        // dependency inferred from its constructor.
        scoped<MeaElectricSettingContract.Presenter> { MeaElectricSettingPresenter(get()) }
    }

    scope(named<MEAElectricMainActivity>()) {
        scoped<MEAElectricMainContract.Presenter> { MEAElectricMainPresenter(get()) }
    }

}

/**
 * Held as a value so the body can be passed as the second argument of scope(qualifier, body).
 * electricModule is built eagerly further down this file, so this val must stay declared before
 * that line; otherwise it would still be null when Koin invokes it.
 */
val electricConsentScope: ScopeSet.() -> Unit = {
    scoped<MeaElectricConsentContract.Presenter> {
        MeaElectricConsentPresenter(get())
    }
}

val electricLoginScope: ScopeSet.() -> Unit = {
    scoped<MeaElectricLoginContract.Presenter> {
        MeaElectricLoginPresenter(get())
    }
}

/**
 * Same shape as the consent and login bodies: one presenter for the scope, with its dependency
 * resolved by constructor type.
 */
val electricHomeScope: ScopeSet.() -> Unit = {
    scoped<MeaElectricHomeContract.Presenter> {
        MeaElectricHomePresenter(get())
    }
}

/**
 * A scope body for an event booking screen, ready to pass to scope(qualifier, body).
 * eventBookingModule itself is built from eventBookingScopeDeclaration.
 */
val eventBookingAllScope: ScopeSet.() -> Unit = {
    scoped<EventBookingAllContract.Presenter> { EventBookingAllPresenter(get()) }
}

/**
 * The detail presenter takes two constructor dependencies, each resolved by its own parameter
 * type.
 */
val eventBookingDetailScope: ScopeSet.() -> Unit = {
    scoped<EventBookingDetailContract.Presenter> { EventBookingDetailPresenter(get(), get()) }
}

val eventBookingQuestionScope: ScopeSet.() -> Unit = {
    scoped<EventBookingQuestionContract.Presenter> { EventBookingQuestionPresenter(get()) }
}

/**
 * Mixes three ways of filling a scope: helpers that take the ScopeSet as an argument, ScopeSet
 * extension functions called on the implicit receiver, and inline scoped bindings.
 */
val homeFixingScopeDeclaration: Module.() -> Unit = {
    scope<HomeFixingFragment> { HomeFixingTypeScopeDefinition(this) }
    scope<HomefixingDetailFragment> { homefixingDetailScope() }
    scope<HomefixingCalendarFragment> { homefixingCalendarScope() }
    scope<HomefixingHistoryActivity> { homefixingHistoryScope() }
    scope<HomefixingHistoryFragment> { homefixingHistoryFragmentScope() }
    scope<HomefixingQuestionnaireActivity> { homefixingQuestionnaireScope() }
    scope<WorksheetDetailFragment> {
        // Built from the home fixing repository of the graph; the fragment passes no parameters.
        scoped<WorksheetContract.Presenter> { WorksheetPresenterFactory(this, it) }
    }
    scope<QuotationFragment> {
        // The quotation and history detail presenters each take one dependency inferred from their
        // constructor.
        scoped<QuotationContract.Presenter> { QuotationPresenter(get()) }
    }
    scope<HomefixingHistoryDetailActivity> {
        scoped<HomefixingHistoryDetailActivityContract.Presenter> { HomefixingHistoryDetailActivityPresenter(get()) }
    }
    scope<WorksheetListFragment> {
        // Here this is the ScopeSet of the WorksheetListFragment scope, so the helper's
        // definitions are keyed to that fragment.
        WorksheetListScopeDefinition(this)
    }
}

/**
 * Combines an unscoped factory for the home presenter with per-screen scopes for invite code
 * verification and home automation.
 */
val homeScopeDeclaration: Module.() -> Unit = {
    factory<HomeContract.Presenter> {
        // Declared with factory at module level, so every lookup builds a new HomePresenter and
        // nothing is cached. Its three dependencies are resolved by the types of its three
        // constructor parameters, and no screen scope is needed to reach it.
        HomePresenter(get(), get(), get())
    }

    // scope
    scope<InviteCodeVerifyActivity> {
        // InviteCodePresenter takes no arguments, so nothing is looked up. The instance lives as
        // long as the InviteCodeVerifyActivity scope.
        scoped<InviteCodeContract.Presenter> { InviteCodePresenter() }
    }

    // Home automation screens (Appy and BAtHome) of the home's automation section.
    scope<HomeAutomationActivity> {
        // The activity passes its id as a parameter; the presenter takes the Appy repository,
        // which it re-creates for the chosen project in fetchData.
        scoped<HomeAutomationContract.Presenter> { HomeAutomationPresenter(AppyRepositoryImpl()) }
    }
    scope<BAtHomeControlActivity> {
        // The SDK object is built inside the definition, so each BAtHomeControlActivity scope gets
        // its own BAtHomeSDK that no other screen shares. Its one argument is resolved by the SDK
        // constructor's parameter type.
        scoped<BAtHomeControlContract.Presenter> { BAtHomeControlPresenter(BAtHomeSDK(get())) }
    }
    scope<BAtHomeWidgetFragment> {
        // Unlike the control activity's binding, this widget presenter binding supplies no SDK or
        // other dependency.
        scoped<BAtHomeWidgetContract.Presenter> { BAtHomeWidgetPresenter() }
    }
}

/**
 * Water and electric meters each have a list screen and a detail screen, four scopes in all. Each
 * scope holds a presenter with one inferred dependency.
 */
val meterScopeDeclaration: Module.() -> Unit = {

    scope(named<SmartWaterMeterActivity>()) {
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

val moreScopeDeclaration: Module.() -> Unit = {

    scope(named<MoreFragment>()) {
        // The More fragment's scope holds one presenter, with one dependency inferred from its
        // constructor.
        scoped<MoreContract.Presenter> { MorePresenter(get()) }
    }

}

/**
 * internal keeps this body visible only within the same Kotlin module. It is a ScopeSet body
 * shaped for scope(qualifier, body).
 */
internal val MyPaymentActivityScope: ScopeSet.() -> Unit = {
    scoped<MyPaymentContract.Presenter> { MyPaymentPresenter(get()) }
}

val parkingScopeDeclaration: Module.() -> Unit = {
    // Keyed by the activity class, so the presenter is created and dropped with the activity's
    // scope.
    scope<SmartParkingActivity> {
        scoped<SmartParkingContract.Presenter> {
            // The explicit SmartParkingRepository type keeps this lookup fixed even if the
            // presenter's constructor parameter is widened to a supertype.
            SmartParkingPresenter(get<SmartParkingRepository>())
        }
    }
}

val paymentScopeDeclaration: Module.() -> Unit = {

    scope(named<DownpaymentEPaymentActivity>()) {
        scoped<DownpaymentEPaymentContract.Presenter>{
            // The down payment e-payment and invoice detail presenters are built with no
            // arguments, so these two scopes resolve nothing from the graph.
            DownpaymentEPaymentPresenter()
        }
    }
    scope(named<MyAccountInvoiceDetailActivity>()) {
        scoped<MyAccountInvoiceDetailContract.Presenter>{
            MyAccountInvoiceDetailPresenter()
        }
    }


    scope(named<PaymentGatewayPhoneVerifyFragment>()) {
        scoped<PaymentGatewayPhoneVerifyContract.Presenter>{
            // Repository types are written out for the phone verify and 2C2P screens. Their
            // lookups therefore do not depend on inference from the presenter constructors.
            PaymentGatewayPhoneVerifyPresenter(get<PaymentRepository>())
        }
    }

    scope(named<PaymentGateway2C2PFragment>()) {
        scoped<PaymentGateway2C2PContract.Presenter>{
            PaymentGateway2C2PPresenter(get<Gateway2c2pRepository>())
        }
    }

    scope(named<PaymentGateway2C2PTransactionResultFragment>()) {
        scoped<PaymentGateway2C2PTransactionResultContract.Presenter>{
            // The transaction result, options and down payment presenters rely on inference
            // instead. Each takes one dependency of its constructor's parameter type.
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

/**
 * The activity, consent and home scopes are filled by ScopeSet extension functions; the create and
 * detail screens bind inline.
 */
val visitorPassScopeDeclaration: Module.() -> Unit = {
    scope(named<VisitorPassActivity>()) {
        // The activity, consent and home screens ask for the presenters of their contracts.
        visitorPassScope()
    }

    scope(named<VisitorPassConsentFragment>()) {
        // Called on this scope's ScopeSet receiver, so its definitions apply only to the consent
        // fragment.
        visitorPassConsentScope()
    }

    scope(named<VisitorPassHomeFragment>()) {
        visitorPassHomeScope()
    }

    scope(named<VisitorPassCreateFragment>()) {
        // The create and detail presenters are bound inline, each with one dependency inferred
        // from its constructor.
        scoped<VisitorPassCreateContract.Presenter> { VisitorPassCreatePresenter(get()) }
    }

    scope(named<VisitorPassDetailFragment>()) {
        scoped<VisitorPassDetailContract.Presenter> { VisitorPassDetailPresenter(get()) }
    }
}

// Each voting screen gets its own scope holding its presenter.
val voteScopeDeclaration: Module.() -> Unit = {
    scope(named<VoteMeetingActivity>()) {
        // Each voting presenter takes one dependency by constructor type and lives as long as its
        // activity's scope.
        scoped<VoteMeetingContract.Presenter> { VoteMeetingPresenter(get()) }
    }
    scope(named<VoteBallotActivity>()) {
        scoped<VoteBallotContract.Presenter> { VoteBallotPresenter(get()) }
    }
    scope(named<VoteResultListActivity>()) {
        scoped<VoteResultListContract.Presenter> { VoteResultListPresenter(get()) }
    }
    scope(named<VoteLobbyActivity>()) {
        scoped<VoteLobbyContract.Presenter> { VoteLobbyPresenter(get()) }
    }
}

/**
 * Declared as a ScopeSet extension, so it adds a binding only when called on a scope's receiver,
 * as PDPAModule does for the consent dialog fragment.
 */
fun ScopeSet.pdpaConsentScopeDeclaration(){
    scoped<PdpaConsentContract.Presenter> {
        // return@scoped leaves the definition lambda with this value, the same as ending the
        // lambda with the expression. The presenter gets one dependency by constructor type.
        return@scoped PdpaConsentPresenter(get())
    }
}

/**
 * module(moduleDeclaration = ...) runs the declaration lambda at once, so each val named here must
 * already be initialised. Top-level vals in this file initialise in textual order, so the scope
 * declarations must stay above these lines.
 */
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
 * Built from an inline block rather than a named declaration. The reified scope helper keys it by
 * PdpaConsentDialogFragment.
 */
val PDPAModule = module { scope<PdpaConsentDialogFragment> { pdpaConsentScopeDeclaration() } }
val communityModule = module(moduleDeclaration = communityScopeDeclaration)
val smartMoveModule = module(moduleDeclaration = smartMoveScopeDeclaration)
val aqiModule = module(moduleDeclaration = aqiScopeDeclaration)
val eventBookingModule = module(moduleDeclaration = eventBookingScopeDeclaration)
val moreModule = module(moduleDeclaration = moreScopeDeclaration)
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
 * Gathers every module val above with baseModule, repositoryModule and networkModule. Each get()
 * in the presenter bindings needs a definition in some module that is loaded with them. Dropping
 * an entry can leave lookups unresolved, which surfaces only when a screen first asks for its
 * presenter.
 */
private val modules = listOf(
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

/**
 * Returns the same private list on every call. Being a read-only List, it cannot be added to or
 * removed from through this reference.
 */
fun getModules() = modules
