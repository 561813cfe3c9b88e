/*
 * Registers Koin singletons: one AppDatabase built from the Android context, three DAOs taken from
 * it, and a set of entries that are each built by calling a named definition or factory function
 * with the resolving scope and the parameters given at lookup. Every entry uses single, so Koin
 * builds each object once and then returns that same object. As a result, all three DAOs come from
 * one shared database instance. The lambda has a Module receiver, so it takes effect only when
 * applied inside a Koin module declaration that is then loaded.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.database.AppDatabase
import com.brabetix.homeservice.data.database.creditcard.SavingCreditCardDao
import com.brabetix.homeservice.data.database.notification.NotificationDao
import com.brabetix.homeservice.data.database.orvibo.OrviboDao
import com.brabetix.homeservice.data.repository.bos.BosRepository
import com.brabetix.homeservice.data.repository.chat.firebase.ChatPrivateRepository
import com.brabetix.homeservice.data.repository.cleaning.CleaningRepository
import com.brabetix.homeservice.data.repository.community.CommunityRepository
import com.brabetix.homeservice.data.repository.event_booking.EventBookingRepository
import com.brabetix.homeservice.data.repository.favourite.FavouriteMenuRepository
import com.brabetix.homeservice.data.repository.gateway2c2p.Gateway2c2pRepository
import com.brabetix.homeservice.data.repository.homefixing.HomefixingRepository
import com.brabetix.homeservice.data.repository.hotdeal.HotDealRepository
import com.brabetix.homeservice.data.repository.mailbox.MailBoxRepository
import com.brabetix.homeservice.data.repository.mea.MeaRepository
import com.brabetix.homeservice.data.repository.meter.SmartMeterRepository
import com.brabetix.homeservice.data.repository.my_payment.MyPaymentRepository
import com.brabetix.homeservice.data.repository.notification.NotificationRepository
import com.brabetix.homeservice.data.repository.omise.OmiseRepository
import com.brabetix.homeservice.data.repository.other_service.OtherServiceRepository
import com.brabetix.homeservice.data.repository.parking.SmartParkingRepository
import com.brabetix.homeservice.data.repository.payment.PaymentRepository
import com.brabetix.homeservice.data.repository.pdpa.PdpaRepository
import com.brabetix.homeservice.data.repository.pet.PetRepository
import com.brabetix.homeservice.data.repository.profile.ProfileRepository
import com.brabetix.homeservice.data.repository.smart_move.SmartMoveRepository
import com.brabetix.homeservice.data.repository.trendywash.TrendyWashRepository
import com.brabetix.homeservice.data.repository.video_playlist.VideoPlaylistRepository
import com.brabetix.homeservice.data.repository.visitor.akuvox.AkuvoxRepository
import com.brabetix.homeservice.data.repository.visitor.pass.VisitorPassRepository
import com.brabetix.homeservice.data.repository.vote.VoteRepository
import com.brabetix.homeservice.data.repository.water_meter.WaterMeterRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import vc.siriventures.facility_booking.repository.facility_booking.AppFacilityBookingRepository

/**
 * The order of entries here is not the order of creation. Each builder runs when its type is first
 * looked up, unless the module is created at start, and a get<AppDatabase>() call inside a DAO
 * entry resolves the database at that moment. androidContext() throws unless an Android context
 * was given when Koin was started, so looking up AppDatabase or any DAO fails without one. For a
 * single, the parameters in it reach the builder only on the first lookup. Later lookups return
 * the cached object and ignore any new parameters.
 */
val repositoryModuleDefinition: Module.() -> Unit = {
    single { TrendyWashRepositoryDefinition(this, it) }
    single { NotificationRepositoryFactory(this, it) }

    //database
    single { AppDatabase.getDatabase(androidContext()) }
    single<OrviboDao> { get<AppDatabase>().orviboDao() }
    single<SavingCreditCardDao> { get<AppDatabase>().savingCreditCardDao() }
    single<NotificationDao> { get<AppDatabase>().notificationDao() }

    //payment repository
    single { PaymentRepositoryDefinition(this, it) }
    // Each repository is built from the Impl definition of its own file; its constructor
    // arguments are resolved when it is first requested. Each is created only once per Koin
    // container.
    single { OmiseRepositoryDefinition(this, it) }
    single { SmartParkingRepositoryDefinition(this, it) }
    single { SmartMeterRepositoryDefinition(this, it) }
    single { MeaRepositoryDefinition(this, it) }
    single { BosRepositoryDefinition(this, it) }
    single { VisitorPassRepositoryDefinition(this, it) }
    single { CleaningRepositoryDefinition(this, it) }
    single { SmartMoveRepositoryDefinition(this, it) }
    single { CommunityRepositoryDefinition(this, it) }
    single { PdpaRepositoryDefinition(this, it) }
    single { EventBookingRepositoryDefinition(this, it) }
    single { ChatPrivateRepositoryDefinition(this, it) }
    single { AkuvoxRepositoryDefinition(this, it) }
    single { MailBoxRepositoryFactory(this, it) }
    single { VideoPlaylistRepositoryFactory(this, it) }
    single { AppFacilityBookingRepositoryFactory(this, it) }
    single { HomefixingRepositoryFactory(this, it) }
    single { OtherServiceRepositoryFactory(this, it) }
    single { FavouriteMenuRepositoryFactory(this, it) }
    single { MyPaymentRepositoryFactory(this, it) }
    single { PetRepositoryFactory(this, it) }
    single { VoteRepositoryFactory(this, it) }

    single { HotDealRepositoryFactory(this, it) }

    single { WaterMeterRepositoryFactory(this, it) }
}
