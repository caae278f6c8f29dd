/*
 * Builds a BillingConnectionManager whose four arguments all come from the calling scope, in
 * constructor order, and returns it as Any.
 */
package app.di7

import app.billing.BillingListener
import app.billing.BillingService
import app.network.NetworkStateManager
import app.services.BillingConnectionManager
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DualRepositoryFactory(arity: Int) : Lambda<Any>(arity), Function2<Scope, ParametersHolder, Any> {

	override fun invoke(scope: Scope, params: ParametersHolder): Any {
		// If any lookup has no definition, get throws before the constructor runs, so no manager
		// is created.
		return BillingConnectionManager(
			scope.get<I8.M_2>(),
			scope.get<BillingService>(),
			scope.get<BillingListener>(),
			scope.get<NetworkStateManager>()
		)
	}

	companion object {
		val instance = DualRepositoryFactory(2)
	}
}
