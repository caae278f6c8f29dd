package app.di.modules

import androidx.lifecycle.SavedStateHandle
import account.ui.AccountSettingsViewModel
import account.ui.AccountViewModel
import account.ui.edit.EditProfileViewModel
import app.account.user.UserProfileRepository
import app.di.beans.AccountAnalyticEvents
import app.di.core.Scope
import app.di.core2.DependencyContainer
import app.di.definition.BeanDefinition
import app.di.definition.BeanKind
import app.di.definition.DefinitionExtension
import app.di.factory.FactoryInstance
import app.di.params.ParametersHolder
import app.repository.PremiumStateRepository
import app.repository.UserAuthRepository
import app.repository.UserSettingsRepository
import app.session.PlaybackSource
import app.session.RemoteStatusSource
import app.session.TimerSource
import app.url.AppUrlsProvider
import app.util.qualifiers.DefaultQualifiers
import kotlin.reflect.KClass

internal val FeatureModuleLambda: Function1<DependencyContainer, Unit> =
    object : Function1<DependencyContainer, Unit> {
        override fun invoke(module: DependencyContainer) {
            val settingsFactory: (Scope, ParametersHolder) -> AccountSettingsViewModel = { scope, _ ->
                AccountSettingsViewModel(
                    scope.get<UserSettingsRepository>(null, UserSettingsRepository::class, null),
                    scope.get<AppUrlsProvider>(null, AppUrlsProvider::class, null),
                    scope.get<RemoteStatusSource>(null, RemoteStatusSource::class, null),
                )
            }
            val qualifier = DefaultQualifiers.rootQualifier
            val kind: BeanKind = BeanKind.Factory
            val options: List<KClass<*>> = emptyList()
            val definition =
                BeanDefinition(
                    qualifier,
                    AccountSettingsViewModel::class,
                    null,
                    settingsFactory,
                    kind,
                    options,
                )
            val settingsInstance = FactoryInstance(definition)
            module.registerInstanceFactory(settingsInstance)
            DefinitionExtension(module, settingsInstance)
            val accountFactory: (Scope, ParametersHolder) -> AccountViewModel = { scope, _ ->
                AccountViewModel(
                    scope.get<SavedStateHandle>(null, SavedStateHandle::class, null),
                    scope.get<UserProfileRepository>(null, UserProfileRepository::class, null),
                    scope.get<UserAuthRepository>(null, UserAuthRepository::class, null),
                    scope.get<PremiumStateRepository>(null, PremiumStateRepository::class, null),
                    scope.get<PlaybackSource>(null, PlaybackSource::class, null),
                    scope.get<TimerSource>(null, TimerSource::class, null),
                    scope.get<AccountAnalyticEvents>(null, AccountAnalyticEvents::class, null),
                )
            }
            val accountDefinition =
                BeanDefinition(
                    qualifier,
                    AccountViewModel::class,
                    null,
                    accountFactory,
                    kind,
                    options,
                )
            val accountInstance = FactoryInstance(accountDefinition)
            module.registerInstanceFactory(accountInstance)
            DefinitionExtension(module, accountInstance)
            val editProfileFactory: (Scope, ParametersHolder) -> EditProfileViewModel = { scope, _ ->
                EditProfileViewModel(
                    scope.get<UserProfileRepository>(null, UserProfileRepository::class, null),
                    scope.get<UserAuthRepository>(null, UserAuthRepository::class, null),
                    scope.get<PlaybackSource>(null, PlaybackSource::class, null),
                    scope.get<TimerSource>(null, TimerSource::class, null),
                )
            }
            val editProfileDefinition =
                BeanDefinition(
                    qualifier,
                    EditProfileViewModel::class,
                    null,
                    editProfileFactory,
                    kind,
                    options,
                )
            val editProfileInstance = FactoryInstance(editProfileDefinition)
            module.registerInstanceFactory(editProfileInstance)
            DefinitionExtension(module, editProfileInstance)
        }
    }
