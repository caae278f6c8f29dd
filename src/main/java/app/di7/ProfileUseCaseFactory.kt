/*
 * Creates a HapticFeedbackProvider from I8.M_2, UserSettingsRepository and ActivityProvider, each
 * taken from the calling scope in constructor order. The parameters are ignored and the result is
 * typed as Any.
 */
package app.di7

import app.activity.ActivityProvider
import app.provider.HapticFeedbackProvider
import app.repository.UserSettingsRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProfileUseCaseFactory(arity: Int) : Lambda<Any>(arity), Function2<Scope, ParametersHolder, Any> {

	override fun invoke(scope: Scope, params: ParametersHolder): Any {
		return HapticFeedbackProvider(
			scope.get<I8.M_2>(),
			scope.get<UserSettingsRepository>(),
			scope.get<ActivityProvider>()
		)
	}

	companion object {
		val instance = ProfileUseCaseFactory(2)
	}
}
