/*
 * Passes the same Zd.e_2.b(scope) expression used by LocalCacheFactory into a new NetworkMonitor,
 * which is returned as Any.
 */
package app.di7

import app.consent.NetworkMonitor
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LocalStoreFactory(arity: Int) : Lambda<Any>(arity), Function2<Scope, ParametersHolder, Any> {

	override fun invoke(scope: Scope, params: ParametersHolder): Any {
		return NetworkMonitor(Zd.e_2.b(scope))
	}

	companion object {
		val instance = LocalStoreFactory(2)
	}
}
