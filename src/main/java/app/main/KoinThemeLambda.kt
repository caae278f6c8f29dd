/*
 * Composable body that finds the Koin container, from the activity when it is a
 * KoinComponentHolder or else from the global platform holder. It then resolves Analytics from the
 * root scope and provides it through a composition local around MainContentLambda.
 */
package app.main

import kotlin.Unit
import kotlin.jvm.internal.Reflection
import mushroom.identifier.app.view.activity.main.MainActivity
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.internal.composableLambda
import app.koincomponent.KoinComponentHolder
import app.koincontext.KoinPlatformTools
import di2.Analytics

class KoinThemeLambda(val activity: MainActivity, val enabled: Boolean) : Function2<Composer, Int, Unit> {

    override operator fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when the masked change flags equal 2 and the composer allows
        // skipping.
        if (changed and 11 != 2 || !composer.skipping) {
            // This fails with IllegalStateException when the activity holds no container and none
            // has been started globally.
            di2.RecognitionInteractorHolder.recognitionInteractorLazy.let { compositionLocal ->
                activity.let { mainActivity ->
                    when (mainActivity) {
                        is KoinComponentHolder -> mainActivity.koin
                        else -> KoinPlatformTools.koin ?: throw IllegalStateException("KoinApplication has not been started")
                    }.let { koin ->
                        CompositionLocalProvider(value = compositionLocal provides koin.scopeRegistry.rootScope.get(null, Reflection.getOrCreateKotlinClass(Analytics::class.java), null), content = composableLambda(composer, -1241199739, MainContentLambda(activity, enabled)), k = composer, x = 56)
                    }
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
        return
    }
}
