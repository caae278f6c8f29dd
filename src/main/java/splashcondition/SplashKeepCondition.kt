package splashcondition

import androidx.core.splashscreen.SplashScreen
import app.main.StartViewModel
import mushroom.identifier.app.view.activity.main.MainActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

// Keeps the splash screen on while the start view model sets the app up.
class SplashKeepCondition(private val activity: MainActivity) : SplashScreen.KeepOnScreenCondition {
    private val startViewModel: StartViewModel by lazy { activity.getViewModel() }

    override fun shouldKeepOnScreen(): Boolean = !startViewModel.isStarted.value
}
