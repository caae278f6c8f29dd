package app.mushroom.names

import app.mushroom.MushroomInfo
import ui.model.MushroomNamesUi

// The names a mushroom is shown under: its common name (else its scientific one), then the scientific name when
// the common one leads, then its other names.
fun MushroomInfo.toMushroomNamesUi(): MushroomNamesUi {
    val commonName = cname?.takeIf { it.isNotBlank() }
    return MushroomNamesUi(
        nameUi = commonName ?: name,
        scientificNameUi = if (commonName != null) name else null,
        commonNamesUi = commonNames,
    )
}
