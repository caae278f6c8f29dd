/*
 * Registers six view model bindings, each pairing a view model class with the factory object in
 * this package that constructs it. Every binding follows the same steps: describe it as a
 * BeanDefinition under the root scope qualifier, wrap that in a FactoryInstance, then register it
 * on the container handed to Definitions. The factories resolve their dependencies from the scope
 * they are invoked with. That includes the analytics types bound in RepositoryModule, so those
 * bindings must be reachable there when a view model is requested.
 */
package app.di

import app.capture.CaptureViewModel
import app.crop.CropMushroomImageViewModel
import app.di.core2.DependencyContainer
import app.permissions.CaptureMushroomPermissionsViewModel
import app.belrilia.BelriLiaViewModel
import app.support.LayoutChecks
import definition.BeanDefinition
import definition.BeanKind
import identification.history.result.IdentificationInHistoryViewModel
import identification.result.IdentificationResultViewModel
import instance.FactoryInstance
import registry.DefaultQualifiers

object ViewModelModule {
    /**
     * This is assigned when ViewModelModule is first accessed; LayoutChecks.buildModule receives
     * Definitions, and Definitions fills the container.
     */
    val viewModelModule: DependencyContainer = LayoutChecks.buildModule(Definitions)

    // Every view model below is a factory in the root scope.
    private object Definitions : Function1<DependencyContainer, Unit> {
        override fun invoke(module: DependencyContainer) {
            // This one qualifier value is shared by all six definitions.
            val scopeQualifier = DefaultQualifiers.rootScopeQualifier
            // CaptureViewModel is built by MainViewModelFactory, so a request must carry
            // CaptureMushroomArgs at parameter position 0.
            val definition = BeanDefinition<CaptureViewModel>(
                scopeQualifier,
                CaptureViewModel::class,
                null,
                MainViewModelFactory,
                BeanKind.Factory,
                emptyList()
            )
            val factoryInstance: FactoryInstance<CaptureViewModel> = FactoryInstance(
                beanDefinition = definition
            )
            module.registerInstanceFactory(factoryInstance)

            // The permissions view model is built by SettingsViewModelFactory, which needs no call
            // parameters.
            val beanDefinitionCaptureMushroomPermissionsViewModel: BeanDefinition<CaptureMushroomPermissionsViewModel> = BeanDefinition<CaptureMushroomPermissionsViewModel>(
                scopeQualifier,
                CaptureMushroomPermissionsViewModel::class,
                null,
                SettingsViewModelFactory,
                BeanKind.Factory,
                emptyList()
            )
            val factoryInstanceCaptureMushroomPermissionsViewModel: FactoryInstance<CaptureMushroomPermissionsViewModel> = FactoryInstance<CaptureMushroomPermissionsViewModel>(beanDefinition = beanDefinitionCaptureMushroomPermissionsViewModel)

            module.registerInstanceFactory(factoryInstanceCaptureMushroomPermissionsViewModel)

            // CropMushroomImageViewModel is built by DetailViewModelFactory, so requests must pass
            // CropMushroomImageArgs first.
            val beanDefinition: BeanDefinition<CropMushroomImageViewModel> = BeanDefinition(
                scopeQualifier,
                CropMushroomImageViewModel::class,
                null,
                DetailViewModelFactory,
                BeanKind.Factory,
                emptyList()
            )
            val factoryInstance1: FactoryInstance<CropMushroomImageViewModel> = FactoryInstance(
                beanDefinition = beanDefinition
            )
            module.registerInstanceFactory(factoryInstance1)

            // IdentificationResultViewModel is built by ProfileViewModelFactory, which expects
            // IdentificationResultArgs at position 0.
            val definition3: BeanDefinition<IdentificationResultViewModel> = BeanDefinition(
                scopeQualifier,
                IdentificationResultViewModel::class,
                null,
                ProfileViewModelFactory,
                BeanKind.Factory,
                emptyList()
            )
            val factoryInstance3: FactoryInstance<IdentificationResultViewModel> = FactoryInstance(
                beanDefinition = definition3
            )
            module.registerInstanceFactory(factoryInstance3)

            // BelriLiaViewModel is built by FilterViewModelFactory and takes no call parameters.
            val definition4: BeanDefinition<BelriLiaViewModel> = BeanDefinition(
                scopeQualifier,
                BelriLiaViewModel::class,
                null,
                FilterViewModelFactory,
                BeanKind.Factory,
                emptyList()
            )
            val factoryInstance4: FactoryInstance<BelriLiaViewModel> = FactoryInstance(
                beanDefinition = definition4
            )
            module.registerInstanceFactory(factoryInstance4)

            // IdentificationInHistoryViewModel is built by SearchViewModelFactory, which reads
            // DetailsArgs at position 0.
            val definition5: BeanDefinition<IdentificationInHistoryViewModel> = BeanDefinition(
                scopeQualifier,
                IdentificationInHistoryViewModel::class,
                null,
                SearchViewModelFactory,
                BeanKind.Factory,
                emptyList()
            )
            val factoryInstance5: FactoryInstance<IdentificationInHistoryViewModel> = FactoryInstance(
                beanDefinition = definition5
            )
            // This is the last of six registrations. Adding a view model means repeating the
            // definition, wrapping and registration steps with its own factory object.
            module.registerInstanceFactory(factoryInstance5)
        }
    }
}
