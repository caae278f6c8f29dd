package app.mushroom.db

/**
 * Коллекция вместе с её элементами.
 */
data class MushroomsCollectionWithItemsDb(
    val collection: MushroomsCollectionDb,

    val items: List<MushroomInCollectionWithInfoDbView>
)
