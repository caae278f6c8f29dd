/*
 * Wraps the value of Zd.e_2.b(scope) in a new UmpConsentManager and returns it typed as Any,
 * without reading the parameters.
 */
package app.di7

import app.consent.UmpConsentManager
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LocalCacheFactory(arity: Int) : Lambda<Any>(arity), Function2<Scope, ParametersHolder, Any> {

	override fun invoke(scope: Scope, params: ParametersHolder): Any {
		return UmpConsentManager(Zd.e_2.b(scope))
	}

	companion object {
		val instance = LocalCacheFactory(2)
	}
}
