/*
 * Converts a stored mushroom record into the short UI model: pipe-joined common names and tags
 * become lists, empty when null, and probability is always null.
 */
package account.mapper

import app.mushroom.MushroomInfo
import app.mushroom.db.MushroomObjectInfoDb

internal fun MushroomObjectInfoDb.toAccountUi(): MushroomInfo.Short = MushroomInfo.Short(
    id = id,
    serverObjectId = serverObjectId,
    name = name,
    cname = cname,
    genus = genus,
    commonNames = commonNames?.split('|')?.toList() ?: emptyList(),
    tags = tags?.split('|')?.toList() ?: emptyList(),
    image = image,
    loadTs = loadTimeStamp,
    ref = ref,
    probability = null,
)
