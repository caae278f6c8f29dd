package objectinfo.local

import app.mushroom.MushroomInfo
import app.mushroom.ObjectContent
import app.mushroom.db.MushroomObjectInfoDb

// The rows of the stored object infos; the names and tags stand in one column each, joined with '|'
// (account.mapper.toAccountUi reads them back as short infos).
internal object ObjectInfoMapper {

    fun toObjectInfo(localObjectInfo: MushroomObjectInfoDb, objectInfoContent: ObjectContent?) = with(localObjectInfo) {
        MushroomInfo.Full(id, serverObjectId, name, cname, genus, commonNames.toList(), tags.toList(), image, loadTimeStamp, ref, objectInfoContent)
    }

    fun fromObjectInfo(objectInfoShort: MushroomInfo.Short, loadTimeStamp: Long, contentId: String?) = with(objectInfoShort) {
        MushroomObjectInfoDb(id, serverObjectId, name, cname, genus, image, commonNames.joined(), tags.joined(), loadTimeStamp, ref, contentId)
    }

    fun fromObjectInfo(objectInfoShort: MushroomInfo.Full, loadTimeStamp: Long, contentId: String?) = with(objectInfoShort) {
        MushroomObjectInfoDb(id, serverObjectId, name, cname, genus, image, commonNames.joined(), tags.joined(), loadTimeStamp, ref, contentId)
    }

    private fun List<String>.joined() = takeIf { it.isNotEmpty() }?.joinToString("|")

    private fun String?.toList() = this?.split('|') ?: emptyList()
}
