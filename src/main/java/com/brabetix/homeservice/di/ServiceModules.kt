/*
 * Builds the Koin definitions for networking and for two repositories. One Retrofit singleton is
 * assembled from named parts found in the scope. Each remote API interface gets a factory that
 * resolves that Retrofit and asks it for an implementation, so every service shares one HTTP
 * client, base URL, converter chain and set of call adapters. networkModuleDefinition registers
 * all of these as lazy singletons. repositoryModule adds the profile and 2c2p repositories, whose
 * constructor arguments Koin fills from the same graph by type.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.auth.AkuvoxLoginService
import com.brabetix.homeservice.data.network.auth.AkuvoxService
import com.brabetix.homeservice.data.network.auth.ApiAuthService
import com.brabetix.homeservice.data.network.auth.BosService
import com.brabetix.homeservice.data.network.auth.CleaningService
import com.brabetix.homeservice.data.network.auth.CommunityService
import com.brabetix.homeservice.data.network.auth.EventBookingService
import com.brabetix.homeservice.data.network.auth.FavoureiteService
import com.brabetix.homeservice.data.network.auth.Gateway2c2pService
import com.brabetix.homeservice.data.network.auth.HomeFixingService
import com.brabetix.homeservice.data.network.auth.HotDealService
import com.brabetix.homeservice.data.network.auth.MEAService
import com.brabetix.homeservice.data.network.auth.MailBoxService
import com.brabetix.homeservice.data.network.auth.MyPaymentService
import com.brabetix.homeservice.data.network.auth.OtherServiceService
import com.brabetix.homeservice.data.network.auth.ParkingService
import com.brabetix.homeservice.data.network.auth.PaymentService
import com.brabetix.homeservice.data.network.auth.PdpaService
import com.brabetix.homeservice.data.network.auth.PetService
import com.brabetix.homeservice.data.network.auth.ProfileService
import com.brabetix.homeservice.data.network.auth.SmartMeterService
import com.brabetix.homeservice.data.network.auth.SmartMoveService
import com.brabetix.homeservice.data.network.auth.TrendyWashService
import com.brabetix.homeservice.data.network.auth.VideoPlaylistService
import com.brabetix.homeservice.data.network.auth.VisitorPassService
import com.brabetix.homeservice.data.network.auth.VoteService
import com.brabetix.homeservice.data.network.auth.WaterMeterService
import com.brabetix.homeservice.data.repository.gateway2c2p.Gateway2c2pRepository
import com.brabetix.homeservice.data.repository.gateway2c2p.Gateway2c2pRepositoryImpl
import com.brabetix.homeservice.data.repository.profile.ProfileRepository
import com.brabetix.homeservice.data.repository.profile.ProfileRepositoryImpl
import com.brabetix.homeservice.data.network.NullOnEmptyConverterFactory
import com.brabetix.homeservice.data.network.RetrofitBuilder
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import kotlin.reflect.KClass
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.CallAdapter
import retrofit2.Retrofit
import vc.siriventures.facility_booking.api.service.FacilityBookingNextService

/**
 * Every create… factory below has this shape. It ignores the definition parameters, fetches the
 * shared Retrofit through the private get helper, and calls create, which returns a
 * Retrofit-generated implementation of the interface. The factory runs only when Koin first builds
 * the single. So a problem in the interface, such as a non-interface type or a badly annotated
 * method, surfaces at the first lookup or the first call, not when the module is declared.
 */
private val createApiAuthService: Function2<Scope, DefinitionParameters, ApiAuthService> = { scope, parameters ->
    scope.get<Retrofit>(Retrofit::class).create(ApiAuthService::class.java)
}
/**
 * Koin 2.0.1 looks a class up with its qualifier and parameters given; the factories here give only
 * the class.
 */
private fun <T> Scope.get(clazz: KClass<*>): T = get(clazz, null, null)
/**
 * This factory sits after the get helper while the one above sits before it. Private top-level
 * functions are visible across the whole file, so placement does not matter here.
 */
private val createGateway2c2pService: Function2<Scope, DefinitionParameters, Gateway2c2pService> = { scope, parameters ->
    scope.get<Retrofit>(Retrofit::class).create(Gateway2c2pService::class.java)
}
private val createProfileService: Function2<Scope, DefinitionParameters, ProfileService> = { scope, parameters ->
    scope.get<Retrofit>(Retrofit::class).create(ProfileService::class.java)
}
private val createPaymentService: Function2<Scope, DefinitionParameters, PaymentService> = { scope, parameters ->
    scope.get<Retrofit>(Retrofit::class).create(PaymentService::class.java)
}
private val createTrendyWashService: Function2<Scope, DefinitionParameters, TrendyWashService> = { scope, parameters ->
    scope.get<Retrofit>(Retrofit::class).create(TrendyWashService::class.java)
}
private val createParkingService: Function2<Scope, DefinitionParameters, ParkingService> = { scope, parameters ->
    scope.get<Retrofit>(Retrofit::class).create(ParkingService::class.java)
}
private val createEventBookingService: Function2<Scope, DefinitionParameters, EventBookingService> = { scope, parameters ->
    scope.get<Retrofit>(Retrofit::class).create(EventBookingService::class.java)
}
private val createSmartMeterService: Function2<Scope, DefinitionParameters, SmartMeterService> = { scope, parameters ->
    scope.get<Retrofit>(Retrofit::class).create(SmartMeterService::class.java)
}
private val createWaterMeterService: Function2<Scope, DefinitionParameters, WaterMeterService> = { scope, parameters ->
    scope.get<Retrofit>(Retrofit::class).create(WaterMeterService::class.java)
}
private val createMEAService: Function2<Scope, DefinitionParameters, MEAService> = { scope, parameters ->
    scope.get<Retrofit>(Retrofit::class).create(MEAService::class.java)
}

private val createBosService: Function2<Scope, DefinitionParameters, BosService> = { scope, parameters ->
    scope.get<Retrofit>(Retrofit::class).create(BosService::class.java)
}
private val createVisitorPassService: Function2<Scope, DefinitionParameters, VisitorPassService> = { scope, parameters ->
    scope.get<Retrofit>(Retrofit::class).create(VisitorPassService::class.java)
}
private val createCleaningService: Function2<Scope, DefinitionParameters, CleaningService> = { scope, parameters ->
    scope.get<Retrofit>(Retrofit::class).create(CleaningService::class.java)
}
private val createPdpaService: Function2<Scope, DefinitionParameters, PdpaService> = { scope, parameters ->
    scope.get<Retrofit>(Retrofit::class).create(PdpaService::class.java)
}
private val createSmartMoveService: Function2<Scope, DefinitionParameters, SmartMoveService> = { scope, parameters ->
    scope.get<Retrofit>(Retrofit::class).create(SmartMoveService::class.java)
}

private val createCommunityService: Function2<Scope, DefinitionParameters, CommunityService> = { scope, parameters ->
    scope.get<Retrofit>(Retrofit::class).create(CommunityService::class.java)
}

/**
 * Both Akuvox interfaces, including the login one, are built on the same Retrofit as every other
 * service. They share its signed-in client and its SERVER_URL base, and no separate Retrofit is
 * made for login calls.
 */
private val createAkuvoxService: Function2<Scope, DefinitionParameters, AkuvoxService> = { scope, parameters ->
    scope.get<Retrofit>(Retrofit::class).create(AkuvoxService::class.java)
}

private val createAkuvoxLoginService: Function2<Scope, DefinitionParameters, AkuvoxLoginService> = { scope, parameters ->
    scope.get<Retrofit>(Retrofit::class).create(AkuvoxLoginService::class.java)
}

private val createMailBoxService: Function2<Scope, DefinitionParameters, MailBoxService> = { scope, parameters ->
    scope.get<Retrofit>(Retrofit::class).create(MailBoxService::class.java)
}

private val createVideoPlaylistService: Function2<Scope, DefinitionParameters, VideoPlaylistService> = { scope, parameters ->
    scope.get<Retrofit>(Retrofit::class).create(VideoPlaylistService::class.java)
}

private val createHomeFixingService: Function2<Scope, DefinitionParameters, HomeFixingService> = { scope, parameters ->
    scope.get<Retrofit>(Retrofit::class).create(HomeFixingService::class.java)
}

private val createOtherServiceService: Function2<Scope, DefinitionParameters, OtherServiceService> = { scope, parameters ->
    scope.get<Retrofit>(Retrofit::class).create(OtherServiceService::class.java)
}

private val createFavoureiteService: Function2<Scope, DefinitionParameters, FavoureiteService> = { scope, parameters ->
    scope.get<Retrofit>(Retrofit::class).create(FavoureiteService::class.java)
}

private val createMyPaymentService: Function2<Scope, DefinitionParameters, MyPaymentService> = { scope, parameters ->
    scope.get<Retrofit>(Retrofit::class).create(MyPaymentService::class.java)
}

private val createPetService: Function2<Scope, DefinitionParameters, PetService> = { scope, parameters ->
    scope.get<Retrofit>(Retrofit::class).create(PetService::class.java)
}

private val createVoteService: Function2<Scope, DefinitionParameters, VoteService> = { scope, parameters ->
    scope.get<Retrofit>(Retrofit::class).create(VoteService::class.java)
}

private val createHotDealService: Function2<Scope, DefinitionParameters, HotDealService> = { scope, parameters ->
    scope.get<Retrofit>(Retrofit::class).create(HotDealService::class.java)
}

/**
 * This interface comes from a different package, but it is still built on the shared Retrofit. Its
 * relative paths therefore resolve against the same SERVER_URL as the app's own services.
 */
private val createFacilityBookingNextService: Function2<Scope, DefinitionParameters, FacilityBookingNextService> = { scope, parameters ->
    scope.get<Retrofit>(Retrofit::class).create(FacilityBookingNextService::class.java)
}

/**
 * The one shared Retrofit every factory above resolves: the signed-in client of the
 * "retrofitAuthRxJava2" builder, the SERVER_URL property as base URL, empty bodies read as null
 * before Gson, and a call adapter for each return type the services declare (RxJava2, coroutine
 * Deferred, LiveData).
 */
private val createRetrofit: Function2<Scope, DefinitionParameters, Retrofit> = { scope, parameters ->
    val builder = scope.get<RetrofitBuilder>(named("retrofitAuthRxJava2"))
    Retrofit.Builder()
        .client(builder.okHttpClient)
        .baseUrl(scope.getProperty<String>("SERVER_URL"))
        .addConverterFactory(NullOnEmptyConverterFactory())
        .addConverterFactory(builder.converterFactory)
        .addCallAdapterFactory(builder.adapterFactory)
        .addCallAdapterFactory(scope.get<CallAdapter.Factory>(named("CoroutineFactory")))
        .addCallAdapterFactory(scope.get<CallAdapter.Factory>(named("liveDataFactory")))
        .build()
}
/**
 * This is a Module extension lambda rather than a Module, so networkModule applies it inside
 * module { }. With createdAtStart = false each single is lazy: Koin runs its factory on the first
 * get and returns that instance afterwards. For example, the first request for ParkingService runs
 * createParkingService. That asks for Retrofit, which is not built yet, so createRetrofit runs and
 * looks up the named RetrofitBuilder, CoroutineFactory, liveDataFactory and the SERVER_URL
 * property. The result is cached before ParkingService is created. A later request for PetService
 * reuses that cached Retrofit. The order of lines here therefore does not affect resolution.
 */
val networkModuleDefinition: Module.() -> Unit = {
    single(createdAtStart = false, definition = createRetrofit)
    single(createdAtStart = false, definition = createApiAuthService)
    single(createdAtStart = false, definition = createProfileService)
    single(createdAtStart = false, definition = createPaymentService)
    single(createdAtStart = false, definition = createTrendyWashService)
    single(createdAtStart = false, definition = createGateway2c2pService)
    single(createdAtStart = false, definition = createParkingService)
    single(createdAtStart = false, definition = createSmartMeterService)
    single(createdAtStart = false, definition = createMEAService)
    single(createdAtStart = false, definition = createBosService)
    single(createdAtStart = false, definition = createVisitorPassService)
    single(createdAtStart = false, definition = createCleaningService)
    single(createdAtStart = false, definition = createPdpaService)
    single(createdAtStart = false, definition = createSmartMoveService)
    single(createdAtStart = false, definition = createCommunityService)
    single(createdAtStart = false, definition = createEventBookingService)
    single(createdAtStart = false, definition = createAkuvoxService)
    single(createdAtStart = false, definition = createAkuvoxLoginService)
    single(createdAtStart = false, definition = createMailBoxService)
    single(createdAtStart = false, definition = createVideoPlaylistService)
    single(createdAtStart = false, definition = createHomeFixingService)
    single(createdAtStart = false, definition = createOtherServiceService)
    single(createdAtStart = false, definition = createFavoureiteService)
    single(createdAtStart = false, definition = createMyPaymentService)
    single(createdAtStart = false, definition = createPetService)
    single(createdAtStart = false, definition = createVoteService)
    single(createdAtStart = false, definition = createHotDealService)
    single(createdAtStart = false, definition = createWaterMeterService)
    single(createdAtStart = false, definition = createFacilityBookingNextService)
}

/**
 * The argument type of get() is inferred from ProfileRepositoryImpl's constructor parameter. Koin
 * returns whatever single is registered for that type, and the lookup fails on first use if none
 * is registered.
 */
private val createProfileRepository: Function2<Scope, DefinitionParameters, ProfileRepository> = { scope, parameters ->
    ProfileRepositoryImpl(scope.get())
}

/**
 * Each of the three get() calls takes its type from the matching constructor parameter, by
 * position. The order of the calls follows the constructor, not any order in the modules. The
 * definition parameters are unused, as in the service factories.
 */
private val createGateway2c2pRepository: Function2<Scope, DefinitionParameters, Gateway2c2pRepository> = { scope, _ ->
    Gateway2c2pRepositoryImpl(scope.get(), scope.get(), scope.get())
}

/**
 * The repositories are created lazily, like the services. Building one pulls in its dependencies,
 * and through them the shared Retrofit, only when the repository is first requested.
 */
val repositoryModule = module {
    // repositoryModuleDefinition runs first inside the same module builder, so its definitions and
    // the two singles below end up in one Module.
    repositoryModuleDefinition()
    single(createdAtStart = false, definition = createProfileRepository)
    single(createdAtStart = false, definition = createGateway2c2pRepository)
}

/**
 * Wrapping a definition lambda in module { } turns it into a Module value that can be passed to
 * Koin with the others.
 */
val baseModule = module { baseModuleDefinition() }
/**
 * The service singles are declared only inside networkModule. A repository that asks for a service
 * can resolve it only when networkModule is loaded into the same Koin container.
 */
val networkModule = module { networkModuleDefinition() }
