@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package app.di

import analytics.QonversionAnalytics
import analytics.QonversionPurchaseSync
import analytics3.AnalyticsEventLogger
import analytics3.AnalyticsEvents
import app.analytics.OnboardingAnalyticEvents
import app.analytics.OnboardingAnalytics
import app.analytics.analyticsModule
import app.consent.FacebookAuthManager
import app.consent.GoogleAuthManager
import app.data.interactor.AuthInteractorImpl
import app.data.interactor.RateUsInteractorImpl
import app.data.interactor.UserDataInteractorImpl
import app.session.TimerSource
import app.sync.SyncUserData
import domain.SyncObjectInfoInCollectionsAndHistoryUseCase
import usecase.SyncObjectInfoInCollectionsAndHistoryUseCaseImpl
import app.data.interactor.UserConsentStatusInteractor
import app.data.repository.BillingRepositoryImpl
import app.data.repository.DeviceInfoProvider
import app.data.repository.RemoteConfigRepositoryImpl
import app.data.repository.UserAuthRepositoryImpl
import app.database.DatabaseModules
import app.di.core.CoreModuleInit
import app.di.features.identificationModule
import app.di.features.recognitionHistoryModule
import app.di4.ServiceModule
import app.di7.CoreModules
import app.di7.WorkerModule
import app.domain.domainModule
import app.firebase.AuthSessionObserver
import app.analytics.capture.CaptureAnalytics
import app.analytics.capture.CaptureAnalyticsImpl
import app.camera.CameraController
import app.camera.CameraInfoRepository
import app.capture.CaptureViewModel
import app.crop.CropMushroomImageViewModel
import app.di5.ScopeCloser
import app.di6.AppModules
import app.files.FilesLocalDataSource
import app.gallery.GalleryImageRepository
import app.imagecrop.ImageCropService
import app.imagecrop.ImageCropper
import app.permissions.CaptureMushroomPermissionsViewModel
import app.source.ChannelSource
import app.storage.DataHolder
import app.tips.IdentificationTipsRepository
import org.koin.core.qualifier.named
import app.main.MainViewModel
import app.main.StartViewModel
import app.di7.PairSingleton
import app.di7.TripleFactoryAlt
import app.session.PermissionChecker
import app.collection.AddItemToCollectionUseCase
import app.provider.ModuleDsl
import app.remote.api.MainApiService
import app.repository.PremiumStateRepository
import app.repository.UserAuthRepository
import app.consent.BillingConnectionManager
import app.subscription.banner.SubsBannerViewModel
import banners.SubscriptionAnalyticEvents
import banners.SubscriptionAnalytics
import domain.KBillingConnectionManager
import dynamic.DynamicSubscriptionRepository
import dynamic.DynamicSubscriptionRepositoryImpl
import ui.banner.floating.FloatingSubsBannerPlateViewModel
import app.session.PlaybackSource
import app.session.RemoteStatusSource
import app.session.SessionController
import app.settings.PreferencesRepository
import app.settings.SettingsDataSource
import app.settings.SettingsModules
import debug.UserConsentDebugSettingsRepository
import di.DiModule
import domain.DeviceInfoRepository
import hostStandInModules
import i9.AuthRepository
import i9.FirebaseAuthRepositoryImpl
import onboarding.OnboardingViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.createdAtStart
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.new
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import products.BillingProductInfoRepository
import repository.RemoteConfigRepository
import repository.SearchRepository
import app.collection.GetItemInCollectionFlowUseCase
import app.collection.select.ObjectInfoInResultArgs
import app.collection.select.BillingRepository
import objectinfo.inresult.ObjectInfoInResultScreenProviderImpl
import app.di5.ClosableScope
import objectinfo.analytics.ObjectInfoAnalyticEvents
import objectinfo.analytics.ObjectInfoAnalytics
import objectinfo.args.ObjectInfoArgs
import objectinfo.inresult.ObjectInfoInResultViewModel
import objectinfo.ui.ObjectInfoViewModel
import app.analytics.objectinfo.TrackerObjectInfoAnalyticEvents
import app.analytics.objectinfo.TrackerObjectInfoAnalytics
import identification.result.IdentificationResultViewModel
import app.analytics.history.BelriLiaAnalytics
import app.analytics.history.BelriLiaTracker
import app.belrilia.BelriLiaViewModel
import identification.history.result.IdentificationInHistoryViewModel

// The module tree that app/init/KoinStartup loads. Each one holds the modules of the app/di* files as soon as the
// classes they declare are in the build; definitions whose module file does not compile yet (app/di7/AppModule.kt,
// AppModule2.kt, FeatureModule.kt, ProductModules.kt) stand here, as those files write them, until it does.
val coreModule: Module = CoreModules.coreModule

/**
 * The database, repositories, settings and product ids; CoreModuleInit is a declaration wrapped
 * into a module of its own.
 */
val productModule: Module = module {
    includes(
        DatabaseModules.databaseModule,
        app.di8.appModule,
        app.di3.AppModule.module,
        storage.repositoryModule,
        app.di2.AppModule.appModule,
        SettingsModules.module,
        module(moduleDeclaration = CoreModuleInit(ModuleDsl.productIds)),
    )
    // the image utilities (app/di6: BitmapLoader, ImageSizeUtils, ImageCropUtils)
    includes(AppModules.appModule)
}

val featureApiModule: Module = module {
    // viewModelOf builds through the constructor and resolves each argument by type.
    viewModelOf(::StartViewModel)
    viewModelOf(::MainViewModel)
    // Another MainViewModel, named in full because its simple name is the same as the imported
    // one.
    viewModel { app.view.main.MainViewModel(get(), get(), get(), get()) }
    viewModelOf(::OnboardingViewModel)
    // the account screens: account, settings and edit profile view models, the account analytics
    includes(app.di.modules.featureModule, app.di.modules.viewModelModule)
    // capture and crop: their screens, the device's camera and gallery, the app's image files
    single { DataHolder(androidContext()) } bind FilesLocalDataSource::class
    // One camera repository for the whole app, reachable only as ChannelSource.
    single<ChannelSource> { CameraInfoRepository(androidContext()) }
    // factory: a new CameraController each time one is asked for.
    factory { CameraController() }
    single { GalleryImageRepository(androidContext()) }
    single { IdentificationTipsRepository() }
    // ImageCropper's three arguments are resolved by type; a new cropper is built for each
    // request.
    factory<ImageCropService> { ImageCropper(get(), get(), get()) }
    factory<CaptureAnalytics> { CaptureAnalyticsImpl(get()) }
    viewModelOf(::CaptureMushroomPermissionsViewModel)
    // Capture and crop both call getOrCreateScope with the same id, so they share one
    // identification scope; the first to run creates it, and each holds a ScopeCloser on it.
    viewModel { params ->
        val identificationScope = getKoin().getOrCreateScope(IDENTIFICATION_SCOPE, named(IDENTIFICATION_SCOPE))
        CaptureViewModel(
            params.get(), get(), get(), get(), identificationScope.get(), get(), get(), get(), get(), get(), get(), get(),
            get(), ScopeCloser(identificationScope),
        )
    }
    // Same scope as capture; the first argument comes from the caller's parameters.
    viewModel { params ->
        val identificationScope = getKoin().getOrCreateScope(IDENTIFICATION_SCOPE, named(IDENTIFICATION_SCOPE))
        CropMushroomImageViewModel(params.get(), get(), get(), get(), get(), ScopeCloser(identificationScope))
    }
    // the paywall and the subscription plate
    viewModelOf(::SubsBannerViewModel)
    viewModelOf(::FloatingSubsBannerPlateViewModel)
    // Factory: each screen gets its own SubscriptionAnalytics.
    factory<SubscriptionAnalyticEvents> { SubscriptionAnalytics(get()) }
    single<DynamicSubscriptionRepository> { DynamicSubscriptionRepositoryImpl(get(), androidContext()) }
    // Resolves the BillingConnectionManager definition, so both types hand out what that
    // definition gives.
    factory<KBillingConnectionManager> { get<BillingConnectionManager>() }
    // search by name and popular groups (their view models: app/di/viewmodels)
    includes(app.di.viewmodels.viewModelModule, app.di.viewmodels.cropModule)
    // MainApiService is named so that get() resolves that type; the second argument is inferred.
    factory { SearchRepository(get<MainApiService>(), get()) }
    // object info: the screen, the page of an identification result (in the Koin scope of its args, which the
    // page closes with its view model) and what they need
    viewModel { (args: ObjectInfoArgs) -> ObjectInfoViewModel(args, get(), get(), get(), get(), get(), get(), get()) }
    // Resolvable only from a scope of type ObjectInfoInResultArgs; the caller passes the args and
    // the ClosableScope as parameters.
    scope<ObjectInfoInResultArgs> {
        viewModel { (args: ObjectInfoInResultArgs, closableScope: ClosableScope) ->
            ObjectInfoInResultViewModel(args, get(), closableScope, get(), get(), get())
        }
    }
    factory<ObjectInfoAnalyticEvents> { ObjectInfoAnalytics(get()) }
    // the screens that the result screens show inside them: an object info as a page of the results
    single<BillingRepository<ObjectInfoInResultArgs>> { ObjectInfoInResultScreenProviderImpl }
    factoryOf(::GetItemInCollectionFlowUseCase)
    // the main screen's Home tab
    viewModel { app.view.home.HomeTabViewModel(get(), get()) }
    // the result screen: its view model in the identification scope, the results' analytics, adding a
    // result to a collection within the free limits
    factory<TrackerObjectInfoAnalyticEvents> { TrackerObjectInfoAnalytics(get()) }
    // The result screen joins the same identification scope as capture and crop.
    viewModel { params ->
        val identificationScope = getKoin().getOrCreateScope(IDENTIFICATION_SCOPE, named(IDENTIFICATION_SCOPE))
        IdentificationResultViewModel(
            params.get(), get(), get(), get(), get(), identificationScope.get(), get(), get(), get(), get(), get(),
            ScopeCloser(identificationScope),
        )
    }
    // collections: the My Mushrooms tab (as app/di7/AppModule2 declares it); a collection's screen and the
    // select-collection sheet (app/di4/FeatureModule); the sheet as the screens that add to a collection show it
    viewModel { app.galvetia.MyMushroomsTabViewModel(get(), get(), get()) }
    includes(app.di4.FeatureModule.featureModule)
    // The SelectCollectionSheet object itself is the PriceRepository, one instance for the app.
    single<app.collection.select.PriceRepository> { app.ui.SelectCollectionSheet }
    // the snap history: its list and a past identification from it
    factory<BelriLiaTracker> { BelriLiaAnalytics(get()) }
    viewModelOf(::BelriLiaViewModel)
    // The first argument comes from the caller's parameters; the other four come from the modules.
    viewModel { params -> IdentificationInHistoryViewModel(params.get(), get(), get(), get(), get()) }
}

// the Koin scope of an identification: the recognition session from the capture screen to the result
private const val IDENTIFICATION_SCOPE = "IDENTIFICATION_SCOPE"

val featureFlagModule: Module = module {
    includes(DiModule, domainModule)
}

/**
 * Analytics, services, history and identification; the two analytics facades are factories, built
 * anew for each request.
 */
val featureModule: Module = module {
    includes(analyticsModule, ServiceModule.serviceModule, recognitionHistoryModule)
    // the recognition chain and the free quota (its identification scope: app/di/features/ScopeModuleInit.kt)
    includes(identificationModule)
    factory<AnalyticsEvents> { AnalyticsEventLogger(get()) }
    factory<OnboardingAnalyticEvents> { OnboardingAnalytics(get()) }
}

val workerModule: Module = WorkerModule.workerModule

/**
 * A declaration rather than a Module; BillingRepositoryImpl, RemoteConfigRepositoryImpl and
 * UserConsentStatusInteractor are built when Koin starts, not on first use.
 */
val appDeclaration: ModuleDeclaration = {
    factory<QonversionAnalytics> { QonversionPurchaseSync() }
    // at start: the store reports the prices and the purchases once, when it connects
    singleOf(::BillingRepositoryImpl) { createdAtStart() } binds arrayOf(PremiumStateRepository::class, BillingProductInfoRepository::class)
    singleOf(::PreferencesRepository) bind SettingsDataSource::class
    factory<DeviceInfoRepository> { DeviceInfoProvider() }
    single { GoogleAuthManager(androidContext(), get()) }
    singleOf(::FacebookAuthManager)
    singleOf(::FirebaseAuthRepositoryImpl) binds arrayOf(AuthRepository::class, AuthSessionObserver::class)
    singleOf(::UserAuthRepositoryImpl) bind UserAuthRepository::class
    single(createdAtStart = true) { RemoteConfigRepositoryImpl(get()) } bind RemoteConfigRepository::class
    singleOf(::RateUsInteractorImpl) bind SessionController::class
    factory { UserConsentDebugSettingsRepository(ukMode = false) }
    factoryOf(::AuthInteractorImpl) bind RemoteStatusSource::class
    factoryOf(::UserDataInteractorImpl) bind TimerSource::class
    factoryOf(::SyncUserData)
    factoryOf(::SyncObjectInfoInCollectionsAndHistoryUseCaseImpl) bind SyncObjectInfoInCollectionsAndHistoryUseCase::class
    single(createdAtStart = true) { new(::UserConsentStatusInteractor) } bind PlaybackSource::class
    // the collections' limits and adding an item to a collection (app/di7/AppModule.kt's single and factory)
    single(definition = PairSingleton()) bind PermissionChecker::class
    factory(definition = TripleFactoryAlt()) bind AddItemToCollectionUseCase::class
    // the hosts this build runs without get their stand-ins (stubs/), last so that they take their place
    includes(hostStandInModules)
}
