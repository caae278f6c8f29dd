package app.objectinfo.ui

import app.mushroom.MushroomInfo

// The name a screen shows for a mushroom: its common name, else its scientific one.
val MushroomInfo.objectName: String?
    get() = cname?.takeIf { it.isNotBlank() } ?: name?.takeIf { it.isNotBlank() }
