package objectinfo.remote

import app.mushroom.MushroomInfo

// The object infos of the server: the short ones from POST /content/wikiRef, the full ones with their wiki page.
interface ObjectInfoRemoteDataSource {
    suspend fun getShortObjectInfo(ids: List<String>): Result<List<MushroomInfo.Short>>

    suspend fun getObjectInfoForShort(id: MushroomInfo.Short): Result<MushroomInfo.Full>

    suspend fun getObjectInfoListForShort(ids: List<MushroomInfo.Short>): Result<List<MushroomInfo.Full>>

    suspend fun getObjectInfos(ids: List<String>): Result<List<MushroomInfo.Full>>

    suspend fun getObjectInfo(id: String): Result<MushroomInfo.Full>
}
