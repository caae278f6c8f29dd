package app.di4

import app.collection.select.SelectCollectionMovingArgs
import app.collection.ui.MushroomsCollectionViewModel
import app.ui.SelectMushroomsCollectionViewModel
import features.collection.nav.MushroomsCollectionArgs
import org.koin.dsl.module

object FeatureModule {
    val featureModule = module {
        factory { (args: MushroomsCollectionArgs) ->
            MushroomsCollectionViewModel(
                args = args,
                dispatchers = get(),
                collectionRepository = get(),
                analytics = get()
            )
        }

        factory { (args: SelectCollectionMovingArgs) ->
            SelectMushroomsCollectionViewModel(
                args = args,
                dispatchers = get(),
                collectionRepository = get(),
                permissionChecker = get(),
                analytics = get()
            )
        }
    }
}
