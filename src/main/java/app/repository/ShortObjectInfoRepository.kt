package app.repository

import app.mushroom.MushroomInfo

// The short infos of mushrooms (names, image, tags) kept on the device: the part of
// objectinfo.repository.ObjectInfoRepository that the recognition, its results and the collections use.
interface ShortObjectInfoRepository {
    // the stored short info; exact: only when the full info (its content) is stored too
    suspend fun getCachedShortObjectInfo(objectId: String, exact: Boolean): MushroomInfo.Short?

    // fetches the short infos that are not stored yet
    suspend fun downloadShortObjectInfo(objectIds: List<String>): Result<Unit>

    suspend fun saveShortObjects(objectInfoList: List<MushroomInfo.Short>)
}
