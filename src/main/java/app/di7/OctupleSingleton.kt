/*
 * Provides a Koin definition lambda that builds a UserConsentStatusInteractor from eight
 * dependencies, including app and network state, the activity provider, the consent manager and
 * analytics.
 */
package app.di7

import app.data.interactor.UserConsentStatusInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OctupleSingleton {
    operator fun invoke(): (Scope, ParametersHolder) -> UserConsentStatusInteractor {
        // Each argument is looked up by parameter type, so all eight must be registered or
        // resolution fails.
        return { scope, params ->
            UserConsentStatusInteractor(
                appScope = scope.get(),
                appStateManager = scope.get(),
                networkStateManager = scope.get(),
                activityProvider = scope.get(),
                consentManager = scope.get(),
                activityAwareAnalyticsListener = scope.get(),
                analytics = scope.get(),
                userConsentDebugSettingsRepository = scope.get()
            )
        }
    }
}
