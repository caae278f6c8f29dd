/*
 * Supplies one shared Room database instance through Koin.
 */
package app.database

import androidx.room.Room
import mushroom.identifier.core.database.MushroomDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

object DatabaseModules {
    val databaseModule = module {
        single {
            Room
                .databaseBuilder(androidContext(), MushroomDatabase::class.java, "MushroomDatabase")
                .enableMultiInstanceInvalidation()
                .build()
        }
    }
}
