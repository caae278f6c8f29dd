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
		factory<MainViewModel>(definition = UserViewModelDefinition(2))
		factory<StartViewModel>(definition = LargeViewModelDefinition(2))
		factory<DetailViewModel>(definition = DetailViewModelDefinition(2))
		factory<HomeTabViewModel>(definition = PairViewModelDefinition(2))
		factory<MyMushroomsTabViewModel>(definition = ComposedViewModelDefinition(2))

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
