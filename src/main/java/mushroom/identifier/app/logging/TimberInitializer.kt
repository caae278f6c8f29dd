/*
 * Plants a CrashlyticsTree in Timber after FirebaseInitializer has run, so Timber logs reach that
 * tree, and returns every currently planted tree.
 */
package mushroom.identifier.app.logging

import android.content.Context
import androidx.startup.Initializer
import crashlytics.CrashlyticsTree
import timber.log.Timber

class TimberInitializer : Initializer<List<Timber.Tree>> {

  override fun dependencies(): List<Class<out Initializer<*>>> = listOf(FirebaseInitializer::class.java)

  override fun create(context: Context): List<Timber.Tree> {
    Timber.plant(CrashlyticsTree())
    return Timber.forest()
  }
}
