/*
 * Provides a Koin definition lambda that builds an AuthInteractorImpl from the network state
 * manager, the Google and Facebook auth managers and the auth repository, each resolved from the
 * scope.
 */
package app.di7

import app.data.interactor.AuthInteractorImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object QuadFactory {
    operator fun invoke(): (Scope, ParametersHolder) -> AuthInteractorImpl {
        return { scope, params ->
            AuthInteractorImpl(
                networkStateManager = scope.get(),
                googleAuthManager = scope.get(),
                facebookAuthManager = scope.get(),
                authRepository = scope.get()
            )
        }
    }
}
