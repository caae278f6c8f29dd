/*
 * Starts the Koin dependency graph at app start-up through androidx.startup, ordered after
 * FirebaseInitializer, and returns the started KoinApplication as this initializer's result.
 */
package mushroom.identifier.app.di

import android.content.Context
import androidx.startup.Initializer
import app.init.KoinStartup
import mushroom.identifier.app.logging.FirebaseInitializer
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin

class KoinGraphInitializer : Initializer<KoinApplication> {

  override fun dependencies(): List<Class<out Initializer<*>>> = listOf(FirebaseInitializer::class.java)

  override fun create(context: Context): KoinApplication = startKoin(KoinStartup(context))
}
