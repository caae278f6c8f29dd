/*
 * Runs the app's start-up screen. onCreate installs the splash screen, styles the system bars from
 * the current style value, and on a fresh start records the app start and launches StartViewModel
 * setup. It then reads onboarding state to choose whether the Compose content starts at setup.
 * Finally it runs SetupDataLambda and keeps restyling the bars as new styles arrive.
 */
package mushroom.identifier.app.view.activity.main

import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import app.main.MainViewModel
import app.main.SetupDataLambda
import app.main.StartViewModel
import flowowner.FlowContextOwner
import flowtypes.FlowContext
import androidx.activity.ComponentActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import mushroom.identifier.app.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import splashcondition.SplashKeepCondition
import splashexit.SplashExitListener
import ui.systembar.SystemBarsStyleUi

/**
 * This activity is responsible for handling the start up process of the app.
 */
class MainActivity : ComponentActivity(),
  FlowContextOwner {
  internal val mainViewModel: MainViewModel by viewModel()
  internal val onboardingViewModel: StartViewModel by viewModel()

  override fun flowContext(): FlowContext =
    mainViewModel.flowContext

  companion object {
    const val START_POSITION: Int = 0
  }

  /**
   * This function is used to set up the status bar and navigation bar colors.
   *
   * @param style The style of the status and navigation bar.
   */
  internal fun applySystemBarStyle(style: SystemBarsStyleUi) {
    val statusBarStyleIcons = when (style.statusBar) {
      SystemBarsStyleUi.IconColor.LIGHT -> SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
      SystemBarsStyleUi.IconColor.DARK -> SystemBarStyle.dark(Color.TRANSPARENT)
    }
    val navigationBarStyleIcons = when (style.navigationBar) {
      SystemBarsStyleUi.IconColor.LIGHT -> {
        // A scrim is used only for light navigation icons on a non-transparent bar: LIGHT with
        // transparentNavigationBar false passes R.color.scrim as both scrim colours, and every
        // other case stays transparent.
        val scrim = when {
          !style.transparentNavigationBar -> getColor(R.color.scrim)
          else -> Color.TRANSPARENT
        }
        SystemBarStyle.light(scrim, scrim)
      }

      SystemBarsStyleUi.IconColor.DARK -> SystemBarStyle.dark(Color.TRANSPARENT)
    }
    enableEdgeToEdge(
      statusBarStyle = statusBarStyleIcons,
      navigationBarStyle = navigationBarStyleIcons,
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    val splashScreen = installSplashScreen()
    val keepCondition = SplashKeepCondition(this)
    splashScreen.setKeepOnScreenCondition(keepCondition)
    val exitListener = SplashExitListener()
    splashScreen.setOnExitAnimationListener(exitListener)
    // Reads the style flow's current value synchronously, so the bars are styled before
    // super.onCreate and content setup; later changes arrive through the collector below.
    val systemBarSettings = onboardingViewModel.systemBarsManager.config
      .styleFlow
      .value
    applySystemBarStyle(style = systemBarSettings)
    super.onCreate(savedInstanceState)
    // A null bundle means a fresh start rather than a recreation, so the app start is recorded and
    // initialisation is launched only once per start.
    if (savedInstanceState == null) {
      onboardingViewModel.apply {
        appStartTracker.onAppStart()
        viewModelScope.launch {
          initStartViewModel()
        }
      }
    }
    // Blocks the main thread until onboarding state is read; true means onboarding is not
    // completed, so the content starts at setup.
    val startFromOnboarding = runBlocking {
      val startPosition = START_POSITION
      !(onboardingViewModel.onboardingState.isCompleted())
    }
    // Going home finishes this activity.
    setContent(
      content = {
        ThemedContent(
          onGoHome = ::finish,
          startAtSetup = startFromOnboarding,
        )
      }
    )
    lifecycle.coroutineScope.launch { SetupDataLambda(this@MainActivity)() }
    // Reapplies bar styling on each style emission for as long as the lifecycle scope is active.
    lifecycle.coroutineScope.launch {
      onboardingViewModel.systemBarsManager.config.styleFlow.collect { style ->
        applySystemBarStyle(style = style)
      }
    }
  }
}
