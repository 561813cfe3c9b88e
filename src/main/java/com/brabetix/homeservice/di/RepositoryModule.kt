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
import org.koin.dsl.module
import vc.siriventures.facility_booking.repository.facility_booking.AppFacilityBookingRepository

/**
 * Koin module that registers one shared instance per repository and database type. Each `single`
 * body runs lazily on the first `get`, not when the module is loaded.
 */
val repositoryModule = module {
    // Registering the same type a second time in another loaded module would clash with this
    // definition, unless overriding is allowed.
    single { ProfileRepository() }
    single { TrendyWashRepository() }
    single { NotificationRepository() }

    //database
    single { AppDatabase.getInstance(androidContext()) }
    // The DAO bindings resolve `AppDatabase` through `get()`, so they depend on the `AppDatabase`
    // single above. Every DAO is taken from that same database instance.
    single<OrviboDao> { get<AppDatabase>().orviboDao() }
    // The explicit type parameter binds this definition under the DAO interface. Consumers must
    // inject `SavingCreditCardDao`, since only that type is registered here.
    single<SavingCreditCardDao> { get<AppDatabase>().savingCreditCardDao() }
    single<NotificationDao> { get<AppDatabase>().notificationDao() }

    //payment repository
    single { PaymentRepository() }
    // These repositories take no constructor arguments, so their creation does not depend on the
    // order of the lines in this module. Each is still created only once per Koin container.
    single { OmiseRepository() }
    single { Gateway2c2pRepository() }
    single { SmartParkingRepository() }
    single { SmartMeterRepository() }
    single { MeaRepository() }
    single { BosRepository() }
    single { VisitorPassRepository() }
    single { CleaningRepository() }
    single { SmartMoveRepository() }
    single { CommunityRepository() }
    single { PdpaRepository() }
    single { EventBookingRepository()  }
    single { ChatPrivateRepository()  }
    single { AkuvoxRepository() }
    single { MailBoxRepository()}
    single { VideoPlaylistRepository()}
    // This repository comes from the `facility_booking` package but is registered here as an
    // app-wide singleton.
    single { AppFacilityBookingRepository()}
    single { HomefixingRepository()}
    single { OtherServiceRepository()}
    single { FavouriteMenuRepository()}
    single { MyPaymentRepository()}
    single { PetRepository()}
    single { VoteRepository()}

    single { HotDealRepository()}

    single { WaterMeterRepository() }
}
