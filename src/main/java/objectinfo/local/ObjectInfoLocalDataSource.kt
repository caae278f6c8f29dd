package objectinfo.local

import app.mushroom.MushroomInfo

// The object infos stored in the database (MushroomObjectInfoDb), their content apart; timestamps in millis.
interface ObjectInfoLocalDataSource {
    suspend fun readShortObjectInfo(ids: List<String>): List<MushroomInfo.Short>

    // the infos loaded at timestamp or later
    suspend fun readCachedObjectInfo(ids: List<String>, timestamp: Long): List<MushroomInfo.Full>

    suspend fun getAllObjectIds(): List<String>

    suspend fun getObjectInfo(id: String, timestamp: Long): MushroomInfo.Full?

    suspend fun getShortObjectInfo(id: String, withContent: Boolean): MushroomInfo.Short?

    suspend fun deleteAllObjectInfo()

    suspend fun saveShortObjectInfo(objectInfoShort: MushroomInfo.Short, loadTimeStamp: Long)

    suspend fun cacheObjectInfo(objectInfo: MushroomInfo.Full, timestamp: Long): MushroomInfo.Full

    // deletes the infos of other objects loaded before timestamp
    suspend fun deleteAllOldObjectInfo(deletedObjectIds: Set<String>, timestamp: Long)
}
