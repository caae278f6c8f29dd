/*
 * Needs no dependencies. It ignores the scope and the parameters and returns a new
 * CurrentActivityHolder, typed as Any, on every call.
 */
package app.di7

import app.provider.CurrentActivityHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SingleServiceFactory(arity: Int) : Lambda<Any>(arity), Function2<Scope, ParametersHolder, Any> {

	override fun invoke(scope: Scope, params: ParametersHolder): Any {
		return CurrentActivityHolder()
	}

	companion object {
		val instance = SingleServiceFactory(2)
	}
}
