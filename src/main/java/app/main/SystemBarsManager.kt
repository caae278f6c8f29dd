package app.main

import kotlinx.coroutines.flow.MutableStateFlow
import ui.systembar.SystemBarsStyleUi

// The style of the system bars for the screen on top: light icons over the dark camera and photo screens.
class SystemBarsManager {
    val config = Config()

    val darkStatusBarRoutes: Set<String> = setOf("CaptureMushroom", "CropMushroomImage", "Gallery")
    val darkNavigationBarRoutes: Set<String> = setOf("CaptureMushroom", "CropMushroomImage", "Gallery")

    fun onRouteOpened(routeName: String) {
        config.styleFlow.value = SystemBarsStyleUi(
            statusBar = if (routeName in darkStatusBarRoutes) SystemBarsStyleUi.IconColor.DARK else SystemBarsStyleUi.IconColor.LIGHT,
            navigationBar = if (routeName in darkNavigationBarRoutes) SystemBarsStyleUi.IconColor.DARK else SystemBarsStyleUi.IconColor.LIGHT,
        )
    }

    class Config {
        val styleFlow = MutableStateFlow(SystemBarsStyleUi())
    }
}
