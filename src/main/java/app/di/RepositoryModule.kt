/*
 * Declares the analytics bindings of the dependency container. Three types are each tied to one
 * factory object in this package, and each of those factories wraps the AnalyticsEventTracker from
 * the scope. Each binding is described as a BeanDefinition, wrapped in a FactoryInstance and
 * registered on the container that Definitions receives.
 */
package app.di

import app.analytics.capture.CaptureAnalytics
import app.analytics.history.BelriLiaAnalyticsEvents
import app.analytics.objectinfo.TrackerObjectInfoAnalyticEvents
import app.di.core2.DependencyContainer
import app.support.LayoutChecks
import definition.BeanDefinition
import definition.BeanKind
import instance.FactoryInstance
import registry.DefaultQualifiers

object RepositoryModule {
    /**
     * As an object property, this is built when RepositoryModule is first accessed, by passing
     * Definitions to LayoutChecks.buildModule.
     */
    val repositoryModule: DependencyContainer = LayoutChecks.buildModule(Definitions)

    // Every definition below is a factory in the root scope.
    private object Definitions : Function1<DependencyContainer, Unit> {
        override fun invoke(module: DependencyContainer) {
            // This one qualifier value is read once and shared by all three definitions.
            val scopeQualifier = DefaultQualifiers.rootScopeQualifier
            // Requests for CaptureAnalytics are served by DefaultRepositoryFactory, which returns
            // a CaptureAnalyticsImpl. That class therefore has to stay a subtype of
            // CaptureAnalytics for this typed definition to compile.
            val definition = BeanDefinition<CaptureAnalytics>(
                scopeQualifier,
                CaptureAnalytics::class,
                null,
                DefaultRepositoryFactory,
                BeanKind.Factory,
                emptyList()
            )
            val factoryInstance: FactoryInstance<CaptureAnalytics> = FactoryInstance(
                beanDefinition = definition
            )
            // Registration has to happen on the passed container for the binding to be part of
            // repositoryModule.
            module.registerInstanceFactory(factoryInstance)

            // TrackerObjectInfoAnalyticEvents is served by AlternateRepositoryFactory;
            // ProfileViewModelFactory and SearchViewModelFactory both request this type.
            val beanDefinition: BeanDefinition<TrackerObjectInfoAnalyticEvents> = BeanDefinition<TrackerObjectInfoAnalyticEvents>(
                scopeQualifier,
                TrackerObjectInfoAnalyticEvents::class,
                null,
                AlternateRepositoryFactory,
                BeanKind.Factory,
                emptyList()
            )
            val factoryInstance1: FactoryInstance<TrackerObjectInfoAnalyticEvents> = FactoryInstance<TrackerObjectInfoAnalyticEvents>(beanDefinition = beanDefinition)

            module.registerInstanceFactory(factoryInstance1)

            // BelriLiaAnalyticsEvents maps to ThirdRepositoryFactory, and FilterViewModelFactory
            // consumes its BelriLiaAnalytics output.
            val definition3 = BeanDefinition<BelriLiaAnalyticsEvents>(
                scopeQualifier,
                BelriLiaAnalyticsEvents::class,
                null,
                ThirdRepositoryFactory,
                BeanKind.Factory,
                emptyList()
            )

            val factoryInstance3: FactoryInstance<BelriLiaAnalyticsEvents> = FactoryInstance(
                beanDefinition = definition3
            )
            // This is the last of the three registrations; each one pairs its own type with its
            // own factory object.
            module.registerInstanceFactory(factoryInstance3)
        }
    }
}
