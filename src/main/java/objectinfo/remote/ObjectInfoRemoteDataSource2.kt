/*
 * Fetches object info from a remote wiki API through RemoteApiManager and returns it as Result
 * values. Short entries come from one getWikiRefs batch call, mapped by ObjectInfoDtoMapper. Full
 * entries need a second getWikiDetails call per reference, and these calls run concurrently inside
 * coroutineScope. The single-item methods call the list methods and take the first element, and an
 * empty id list succeeds with an empty list without a network call.
 */
package objectinfo.remote

import api.model.request.WikiRefRequest
import app.mushroom.MushroomInfo
import app.recognition.remote.RemoteApiManager
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import app.mushroom.ObjectInfoDtoMapper
import app.mushroom.toObjectContent
import app.network.toResult

class ObjectInfoRemoteDataSource2(
    internal val remoteManager: RemoteApiManager,
) : ObjectInfoRemoteDataSource {
    private fun buildRequest(ids: List<String>) = WikiRefRequest(
        gid = ids.mapTo(ArrayList()) { WikiRefRequest.GidItem(it) },
    )

    override suspend fun getShortObjectInfo(ids: List<String>): Result<List<MushroomInfo.Short>> {
        if (ids.isEmpty()) return Result.success(emptyList())
        val request = buildRequest(ids)
        // Entries the mapper turns into null are dropped, so the list may be shorter than ids; a
        // failed request stays a failure.
        return remoteManager.getWikiRefs(request).toResult().map { response ->
            val list = mutableListOf<MushroomInfo.Short>()
            val iterate = response.iterator()
            while(iterate.hasNext()){
                val item = iterate.next()
                ObjectInfoDtoMapper.map(item, false)?.let(list::add)}
            list
        }
    }

    override suspend fun getObjectInfoForShort(id: MushroomInfo.Short): Result<MushroomInfo.Full> {
        val ids = listOf(id)
        // If the list comes back empty, first() throws and mapCatching returns that as a failure.
        return getObjectInfoListForShort(ids).mapCatching { it.first() }
    }

    override suspend fun getObjectInfoListForShort(ids: List<MushroomInfo.Short>): Result<List<MushroomInfo.Full>> {
        if (ids.isEmpty()) return Result.success(emptyList())
        // Anything thrown inside the scope, including by a child coroutine, is returned by
        // runCatching as a failure.
        return runCatching { coroutineScope(ShortObjectInfoLoader(ids, this@ObjectInfoRemoteDataSource2)) }
    }

    override suspend fun getObjectInfos(ids: List<String>): Result<List<MushroomInfo.Full>> {
        if (ids.isEmpty()) return Result.success(emptyList())
        val request = buildRequest(ids)
        val response = remoteManager.getWikiRefs(request).toResult()
        if (response.isFailure) return Result.failure(response.exceptionOrNull()!!)
        return runCatching {
            val items = response.getOrThrow()
            coroutineScope {
                    items.mapNotNull { item ->
                        // Items without any reference are skipped
                        val ref = item.ref2 ?: item.ref ?: return@mapNotNull null
                        // If any details call throws, coroutineScope cancels the rest and the
                        // whole batch fails; awaitAll keeps the order of the kept items.
                        async {
                            val details = remoteManager.getWikiDetails(ref).toResult().getOrThrow()
                            MushroomInfo.Full(
                                id = 0,
                                serverObjectId = item.id ?: throw IllegalArgumentException("Required value was null."),
                                name = item.name,
                                cname = item.cname,
                                genus = details.genus,
                                commonNames = item.commonNames ?: emptyList(),
                                tags = item.tags ?: emptyList(),
                                image = item.image,
                                loadTs = 0,
                                ref = ref,
                                content = details.toObjectContent()
                            )
                        }
                    }.awaitAll()
                }
        }
    }

    override suspend fun getObjectInfo(id: String): Result<MushroomInfo.Full> {
        val ids = listOf(id)
        return getObjectInfos(ids).mapCatching { it.first() }
    }
}
