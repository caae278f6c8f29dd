/*
 * Registers three view models as Koin factories, so each lookup constructs a fresh instance from
 * dependencies resolved in the requesting scope. Every factory lambda pulls its constructor
 * arguments by type with no qualifier and ignores passed parameters. Each dependency must
 * therefore be registered in some loaded module, or resolution fails when the view model is
 * requested.
 */
package app.di.modules

import androidx.lifecycle.SavedStateHandle
import account.ui.AccountSettingsViewModel
import account.ui.AccountViewModel
import account.ui.edit.EditProfileViewModel
import app.account.user.UserProfileRepository
import app.di.beans.AccountAnalyticEvents
import org.koin.core.scope.Scope
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import app.repository.PremiumStateRepository
import app.repository.UserAuthRepository
import app.repository.UserSettingsRepository
import app.session.PlaybackSource
import app.session.RemoteStatusSource
import app.session.TimerSource
import app.provider.AppUrlsProvider

internal val FeatureModuleLambda: Function1<Module, Unit> =
    object : Function1<Module, Unit> {
        override fun invoke(module: Module) {
            // The argument order must match the AccountSettingsViewModel constructor. Resolution
            // happens when the factory runs, not when the module loads.
            val settingsFactory: (Scope, ParametersHolder) -> AccountSettingsViewModel = { scope, _ ->
                AccountSettingsViewModel(
                    scope.get<UserSettingsRepository>(UserSettingsRepository::class, null, null),
                    scope.get<AppUrlsProvider>(AppUrlsProvider::class, null, null),
                    scope.get<PlaybackSource>(PlaybackSource::class, null, null),
                )
            }
            // A factory, not a single: Koin keeps no instance, so two requests yield two separate
            // objects.
            module.factory<AccountSettingsViewModel>(definition = settingsFactory)
            // SavedStateHandle is resolved from the scope like any other dependency, so the
            // requesting scope must provide one. AccountAnalyticEvents comes from the definition
            // in ViewModelModuleLambda.
            val accountFactory: (Scope, ParametersHolder) -> AccountViewModel = { scope, _ ->
                AccountViewModel(
                    scope.get<SavedStateHandle>(SavedStateHandle::class, null, null),
                    scope.get<UserProfileRepository>(UserProfileRepository::class, null, null),
                    scope.get<UserAuthRepository>(UserAuthRepository::class, null, null),
                    scope.get<PremiumStateRepository>(PremiumStateRepository::class, null, null),
                    scope.get<RemoteStatusSource>(RemoteStatusSource::class, null, null),
                    scope.get<TimerSource>(TimerSource::class, null, null),
                    scope.get<AccountAnalyticEvents>(AccountAnalyticEvents::class, null, null),
                )
            }
            module.factory<AccountViewModel>(definition = accountFactory)
            // Uses the same profile, auth, remote status and timer dependencies as
            // AccountViewModel, but no saved state, premium state or analytics.
            val editProfileFactory: (Scope, ParametersHolder) -> EditProfileViewModel = { scope, _ ->
                EditProfileViewModel(
                    scope.get<UserProfileRepository>(UserProfileRepository::class, null, null),
                    scope.get<UserAuthRepository>(UserAuthRepository::class, null, null),
                    scope.get<RemoteStatusSource>(RemoteStatusSource::class, null, null),
                    scope.get<TimerSource>(TimerSource::class, null, null),
                )
            }
            module.factory<EditProfileViewModel>(definition = editProfileFactory)
        }
    }
