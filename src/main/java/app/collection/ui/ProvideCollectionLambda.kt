package app.collection.ui

import features.collection.nav.MushroomsCollectionArgs

internal class ProvideCollectionLambda(
    private val args: MushroomsCollectionArgs,
) : () -> MushroomsCollectionViewModel {
    override fun invoke(): MushroomsCollectionViewModel {
        return pe.b_2.a(args)
    }
}
