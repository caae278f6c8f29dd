package ui.mapper

import app.mushroom.MushroomInfo
import app.objectinfo.ui.objectName
import ui.model.MushroomNamesUi

// The names of a mushroom as the screens show them: its common name, else its scientific one, then the scientific
// name and the other common names.
fun buildNames(info: MushroomInfo): MushroomNamesUi = MushroomNamesUi(
    nameUi = info.objectName,
    scientificNameUi = info.name?.takeIf { it.isNotBlank() },
    commonNamesUi = info.commonNames.filter { it.isNotBlank() },
)
