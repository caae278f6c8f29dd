/*
 * Ignores both the scope and the parameters, and returns whatever I8.N_2.b() yields, typed as Any.
 */
package app.di7

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ConstantServiceFactory(arity: Int) : Lambda<Any>(arity), Function2<Scope, ParametersHolder, Any> {

	override fun invoke(scope: Scope, params: ParametersHolder): Any {
		return I8.N_2.b()
	}

	companion object {
		val instance = ConstantServiceFactory(2)
	}
}
