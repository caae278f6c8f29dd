/*
 * Builds an AppUrlsProvider from three repositories in the calling scope: app config, app info and
 * user auth, in constructor order. It returns the provider as Any without reading the parameters.
 */
package app.di7

import app.providers.AppUrlsProvider
import app.repository.AppConfigRepository
import app.repository.AppInfoRepository
import app.repository.UserAuthRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SessionUseCaseFactory(arity: Int) : Lambda<Any>(arity), Function2<Scope, ParametersHolder, Any> {

	override fun invoke(scope: Scope, params: ParametersHolder): Any {
		return AppUrlsProvider(
			scope.get<AppConfigRepository>(),
			scope.get<AppInfoRepository>(),
			scope.get<UserAuthRepository>()
		)
	}

	companion object {
		val instance = SessionUseCaseFactory(2)
	}
}
