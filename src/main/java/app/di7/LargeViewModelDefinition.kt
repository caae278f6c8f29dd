/*
 * Builds StartViewModel by resolving all eleven dependencies from the scope, each by its
 * constructor parameter type, and ignores params. Dependencies defined with single arrive as
 * shared instances, and factory-defined ones arrive as fresh instances.
 */
package app.di7

import app.main.StartViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LargeViewModelDefinition : (Scope, ParametersHolder) -> StartViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): StartViewModel {
        return StartViewModel(
            appInfoRepository = scope.get(),
            paymentStateProvider = scope.get(),
            settingsDataSource = scope.get(),
            userAuthRepository = scope.get(),
            timerSource = scope.get(),
            playbackSource = scope.get(),
            onboardingFirstLaunchRepository = scope.get(),
            syncStatusRepository = scope.get(),
            appLaunchRepository = scope.get(),
            remoteConfigRepository = scope.get(),
            mobileAppAnalytics = scope.get()
        )
    }
}
