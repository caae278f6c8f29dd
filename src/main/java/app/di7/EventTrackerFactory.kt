/*
 * Creates a fresh EventTrackerImpl on the scope's AnalyticsClient. FeatureModule binds it to
 * EventTracker as a factory, so each lookup gets a new tracker.
 */
package app.di7

import app.analytics.AnalyticsClient
import app.tracking.EventTrackerImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventTrackerFactory(arity: Int) : Lambda<EventTrackerImpl>(arity), Function2<Scope, ParametersHolder, EventTrackerImpl> {

	override fun invoke(scope: Scope, params: ParametersHolder): EventTrackerImpl {
		return EventTrackerImpl(scope.get<AnalyticsClient>())
	}

	companion object {
		val instance = EventTrackerFactory(2)
	}
}
