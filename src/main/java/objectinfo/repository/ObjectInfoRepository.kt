package objectinfo.repository

import app.mushroom.MushroomInfo
import app.repository.ShortObjectInfoRepository

// The infos of mushrooms: fetched from the server (POST /content/wikiRef and the wiki pages), kept on the device for
// two weeks.
interface ObjectInfoRepository : ShortObjectInfoRepository {
    // the stored full info while it is fresh, else the server's; alwaysReload: the server's
    suspend fun getObjectInfo(objectId: String, alwaysReload: Boolean): Result<MushroomInfo.Full>

    // the stored infos of these objects, full or short, however old
    suspend fun getObjectInfo(objectIds: List<String>): List<MushroomInfo.Full>

    suspend fun getShortObjectInfo(objectIds: List<String>): Result<List<MushroomInfo.Short>>

    // fetches the full infos that are not stored or no longer fresh, and the short infos of their similar objects
    suspend fun downloadObjectInfo(objectIds: List<String>): Result<Unit>

    suspend fun getStoredObjectIds(): List<String>

    // deletes the infos of other objects, once they are no longer fresh
    suspend fun deleteExcept(objectIds: Set<String>)

    suspend fun deleteAll()
}
