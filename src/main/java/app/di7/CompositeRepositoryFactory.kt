/*
 * Builds an AppForegroundTracker from the value of Zd.e_2.a(scope), plus ForegroundStateProvider
 * and NetworkStateManager from the same scope. The parameters are unused, and the result is typed
 * as Any.
 */
package app.di7

import app.network.NetworkStateManager
import app.providers.ForegroundStateProvider
import app.consent.AppForegroundTracker
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CompositeRepositoryFactory(arity: Int) : Lambda<Any>(arity), Function2<Scope, ParametersHolder, Any> {

	override fun invoke(scope: Scope, params: ParametersHolder): Any {
		return AppForegroundTracker(
			Zd.e_2.a(scope),
			scope.get<ForegroundStateProvider>(),
			scope.get<NetworkStateManager>()
		)
	}

	companion object {
		val instance = CompositeRepositoryFactory(2)
	}
}
