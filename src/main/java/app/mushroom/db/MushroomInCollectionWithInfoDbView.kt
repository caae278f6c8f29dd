package app.mushroom.db

/**
 * Элемент коллекции вместе с информацией об объекте (если она есть).
 */
data class MushroomInCollectionWithInfoDbView(
    val mushroom: MushroomInCollectionDb,

    val info: MushroomObjectInfoDb?
)
