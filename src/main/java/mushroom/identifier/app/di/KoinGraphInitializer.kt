package mushroom.identifier.app.di

import android.content.Context
import androidx.startup.Initializer
import app.init.KoinStartup
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin

class KoinGraphInitializer : Initializer<KoinApplication> {

  override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

  override fun create(context: Context): KoinApplication = startKoin(KoinStartup(context))
}
