/*
 * Gives Koin a two-argument definition that builds an AnalyticsEventLoggerImpl around the
 * AnalyticsClient found in the resolving scope; FeatureModule registers the shared instance as a
 * factory.
 */
package app.di7

import analytics3.AnalyticsEventLoggerImpl
import app.analytics.AnalyticsClient
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AnalyticsEventLoggerFactory(arity: Int) : Lambda<AnalyticsEventLoggerImpl>(arity), Function2<Scope, ParametersHolder, AnalyticsEventLoggerImpl> {

	override fun invoke(scope: Scope, params: ParametersHolder): AnalyticsEventLoggerImpl {
		return AnalyticsEventLoggerImpl(scope.get<AnalyticsClient>())
	}

	companion object {
		/**
		 * Arity 2 matches the scope and parameters arguments of invoke.
		 */
		val instance = AnalyticsEventLoggerFactory(2)
	}
}
