/*
 * Pulls seven other modules in through includes. It then adds two factories that expose
 * EventTrackerImpl and AnalyticsEventLoggerImpl under the EventTracker and AnalyticsEventLogger
 * types.
 */
package app.di7

import analytics3.AnalyticsEventLogger
import app.tracking.EventTracker
import org.koin.core.module.Module
import org.koin.dsl.module

object FeatureModule {

	val featureModule: Module = module {
		includes(
			app.core.DataModule.appModule,
			app.common.DataModule.appModule,
			app.di.modules.ViewModelModule.viewModelModule,
			app.shared.DataModule.module,
			app.di4.ServiceModule.serviceModule,
			app.di.RepositoryModule.repositoryModule,
			app.di.viewmodels.CropModule.cropModule
		)

		factory<EventTracker>(definition = EventTrackerFactory.instance)
		factory<AnalyticsEventLogger>(definition = AnalyticsEventLoggerFactory.instance)
	}
}
