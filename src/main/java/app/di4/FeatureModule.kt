/*
 * Koin module that builds both collection view models as factories, so each request gets a new
 * instance; the caller supplies the navigation args as a parameter and every other dependency is
 * resolved with get().
 */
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
                savedState = get(),
                mushroomCollectionsRepository = get(),
                trackerCollectionsAnalyticEvents = get()
            )
        }

        // The args type is nullable, so this view model can be resolved without collection args.
        factory { (args: SelectCollectionMovingArgs?) ->
            SelectMushroomsCollectionViewModel(
                collection = args,
                savedState = get(),
                mushroomsCollectionsRepository = get(),
                collectionsLimitsInteractor = get(),
                trackerCollectionsAnalyticEvents = get()
            )
        }
    }
}
