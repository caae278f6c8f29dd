/*
 * Builds the app's top Koin module. Five view models are declared as factories, seven other
 * modules are pulled in with includes, and a floating banner view model is declared last through a
 * shared definition object instead of a lambda.
 */
package app.di7

import app.detail.DetailViewModel
import app.main.MainViewModel
import app.main.StartViewModel
import app.galvetia.MyMushroomsTabViewModel
import app.view.home.HomeTabViewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ui.banner.floating.FloatingSubsBannerPlateViewModel

object AppModule2 {

	val appModule: Module = module {
		// In each lambda, this is the resolving Scope and it is the ParametersHolder, so every
		// definition object gets both for each new instance.
		factory<MainViewModel>(definition = { UserViewModelDefinition(this, it) })
		factory<StartViewModel>(definition = { LargeViewModelDefinition(this, it) })
		factory<DetailViewModel>(definition = { DetailViewModelDefinition(this, it) })
		factory<HomeTabViewModel>(definition = { PairViewModelDefinition(this, it) })
		factory<MyMushroomsTabViewModel>(definition = { ComposedViewModelDefinition(this, it) })

		includes(
			app.core.PresentationModule.appModule,
			app.common.PresentationModule.appModule,
			app.di.modules.FeatureModule.featureModule,
			app.shared.PresentationModule.appModule,
			app.di4.FeatureModule.featureModule,
			app.di.ViewModelModule.viewModelModule,
			app.di.viewmodels.ViewModelModule.viewModelModule
		)

		factory<FloatingSubsBannerPlateViewModel>(definition = SimpleViewModelDefinition.instance)
	}
}
