/*
 * Builds the app's Koin module. It first pulls in the layer and feature modules, then registers
 * repositories, auth managers, session and playback sources, and sync and collection use cases.
 * Definitions made with single are shared by every consumer, and factory ones give a new instance
 * on each request. SyncUserData, AddItemToCollectionUseCase and UserConsentDebugSettingsRepository
 * need values passed in at injection time.
 */
package app.di7

import analytics.AmplitudeAnalytics
import i9.AuthRepository
import i9.FirebaseAuthRepositoryImpl
import authsession.AuthSessionObserver
import app.data.repository.BillingRepositoryImpl
import collection.AddItemToCollectionUseCase
import collection.SyncObjectInfoInCollectionsAndHistoryUseCase
import collectionflow.GetItemInCollectionFlowUseCase
import app.consent.FacebookAuthManager
import app.consent.GoogleAuthManager
import data.dataModule
import di.diModule
import domain.domainModule
import features.featuresModule
import identification.identificationModule
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.new
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.binds
import org.koin.dsl.module
import platform.platformModule
import products.BillingProductInfoRepository
import rateus.RateUsRepository
import repository.AppInfoRepository
import repository.AppSettingsRepository
import repository.ConsentRepository
import repository.PremiumStateRepository
import repository.RemoteConfigRepository
import repository.UserAuthRepository
import repository.UserConsentDebugSettingsRepository
import repository.UserSettingsRepository
import resources.resourceModule
import app.session.PermissionChecker
import app.session.PlaybackSource
import app.session.RemoteStatusSource
import app.session.SessionController
import app.session.TimerSource
import app.settings.PreferencesRepository
import app.settings.SettingsDataSource
import storage.repositoryModule
import app.sync.SyncUserData

val appModule = module {
    // Loading appModule also loads every listed module, so consumers only need to start Koin with
    // this one.
    includes(
        dataModule,
        diModule,
        platformModule,
        domainModule,
        repositoryModule,
        featuresModule,
        identificationModule,
        resourceModule,
    )
    // One BillingRepositoryImpl instance answers requests for itself and both listed interfaces,
    // so premium state and product info come from the same object.
    singleOf(::BillingRepositoryImpl) binds arrayOf(PremiumStateRepository::class, BillingProductInfoRepository::class)
    // One PreferencesRepository serves all three types, so settings written through one type are
    // seen through the others.
    singleOf(::PreferencesRepository) binds arrayOf(SettingsDataSource::class, AppSettingsRepository::class)
    singleOf(::UserSettingsRepository)
    singleOf(::ConsentRepository)
    singleOf(::AppInfoRepository)
    singleOf(::GoogleAuthManager)
    singleOf(::FacebookAuthManager)
    // The same FirebaseAuthRepositoryImpl instance backs both auth interfaces.
    singleOf(::FirebaseAuthRepositoryImpl) binds arrayOf(AuthRepository::class, AuthSessionObserver::class)
    singleOf(::UserAuthRepository)
    // Built eagerly when Koin starts, not on first request. new resolves every constructor
    // argument with get(), so a missing dependency fails at startup.
    single(createdAtStart = true) { new(::RemoteConfigRepository) }
    // A new RateUsRepository on each injection, so no state carries over between callers.
    factoryOf(::RateUsRepository)
    // One SessionController shared by SyncUserData and any view model that asks for it.
    singleOf(::SessionController)
    // Callers must supply ukMode, for example parametersOf(value). params.get() matches it by
    // type, and resolution fails if it is absent.
    factory<UserConsentDebugSettingsRepository> { params ->
        UserConsentDebugSettingsRepository(
            ukMode = params.get()
        )
    }
    single { AmplitudeAnalytics(get()) }

    singleOf(::PermissionChecker)
    factoryOf(::RemoteStatusSource)
    // A factory, so each consumer gets its own independent TimerSource.
    factoryOf(::TimerSource) // For using in ViewModels
    // Created eagerly at Koin start and then shared, so playback state lives as long as the
    // container.
    single(createdAtStart = true) { new(::PlaybackSource) }
    // The first injection parameter is the failure callback. A null one becomes a no-op, so
    // SyncUserData never receives null.
    factory { (onFailure: ((String?) -> Unit)?) ->
        SyncUserData(
            context = get(),
            appInfoProvider = get(),
            userDataSync = get(),
            sessionController = get(),
            analytics = get(),
            paymentStateProvider = get(),
            onFailure = onFailure ?: {}
        )
    }.bindForDebugKoin()
    factory { SyncObjectInfoInCollectionsAndHistoryUseCase(get()) }
    factory { GetItemInCollectionFlowUseCase(get()) }
    // The onLoadedSettings callback must be passed as the first injection parameter, and no
    // default is substituted.
    factory { (onLoadedSettings: () -> Unit?) ->
        AddItemToCollectionUseCase(
            collectionRepository = get(),
            analytics = get(),
            onLoadedSettings = onLoadedSettings
        )
    }
}
