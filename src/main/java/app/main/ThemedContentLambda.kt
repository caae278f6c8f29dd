/*
 * Outermost composable body, which wraps KoinThemeLambda in ThemeContainer.Content and passes the
 * activity and flag down unchanged.
 */
package app.main

import kotlin.Unit
import mushroom.identifier.app.view.activity.main.MainActivity
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda

class ThemedContentLambda(val activity: MainActivity, val enabled: Boolean) : Function2<Composer, Int, Unit> {

    override operator fun invoke(composer: Composer, changed: Int) {
        if (changed and 11 != 2 || !composer.skipping) {
            app.ui2.ThemeContainer.Content(content = composableLambda(composer, 1965959237, KoinThemeLambda(activity, enabled)), k = composer, x = 6)
        } else {
            composer.skipToGroupEnd()
        }
        return
    }
}
