package splashcondition

import androidx.core.splashscreen.SplashScreen
import app.main.MainViewModel
import mushroom.identifier.app.view.activity.main.MainActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

// Keeps the splash screen on until the app's first screen is up (MainViewModel.startStatus).
class SplashKeepCondition(private val activity: MainActivity) : SplashScreen.KeepOnScreenCondition {
    private val mainViewModel: MainViewModel by lazy { activity.getViewModel() }

    override fun shouldKeepOnScreen(): Boolean = !mainViewModel.startStatus.value
}
