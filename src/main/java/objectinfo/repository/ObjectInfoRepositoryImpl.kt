package objectinfo.repository

import android.icu.util.Calendar
import app.mushroom.MushroomInfo
import app.mushroom.ObjectContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import objectinfo.local.ObjectInfoLocalDataSource
import objectinfo.remote.ObjectInfoRemoteDataSource

/**
 * Implementation of ObjectInfoRepository that delegates to local and remote data sources
 */
class ObjectInfoRepositoryImpl(
    internal val localDataSource: ObjectInfoLocalDataSource,
    internal val remoteDataSource: ObjectInfoRemoteDataSource
) : ObjectInfoRepository {
    
    /**
     * Precache short object information for multiple objects
     */
    override suspend fun downloadShortObjectInfo(objectIds: List<String>): Result<Unit> {
        if (objectIds.isEmpty()) {
            return Result.success(Unit)
        }
        return getShortObjectInfo(objectIds).map { }
    }
    
    /**
     * Cache multiple short object information
     */
    override suspend fun saveShortObjects(objectInfoList: List<MushroomInfo.Short>) =
        withContext(Dispatchers.IO) {
            val loadTimeStamp = Calendar.getInstance().timeInMillis
            objectInfoList.forEach { localDataSource.saveShortObjectInfo(it, loadTimeStamp) }
        }
    
    /**
     * Get short information for multiple objects
     */
    override suspend fun getShortObjectInfo(objectIds: List<String>): Result<List<MushroomInfo.Short>> {
        if (objectIds.isEmpty()) {
            return Result.success(emptyList())
        }
        return withContext(Dispatchers.IO, ShortObjectInfoCoroutine(objectIds, this))
    }
    
    /**
     * Get short information for an object from cache if available
     */
    override suspend fun getCachedShortObjectInfo(objectId: String, exact: Boolean): MushroomInfo.Short? =
        withContext(Dispatchers.IO) {
            localDataSource.getShortObjectInfo(objectId, exact)
        }
    
    /**
     * Get full information for an object
     */
    override suspend fun getObjectInfo(objectId: String, alwaysReload: Boolean): Result<MushroomInfo.Full> =
        withContext(Dispatchers.IO) {
            // If a reload is forced, load the object from the remote data source and cache it
            if (alwaysReload) {
                val remoteResult = remoteDataSource.getObjectInfo(objectId)
                if (remoteResult.isFailure) {
                    return@withContext remoteResult
                }
                
                return@withContext try {
                    val fullObject = remoteResult.getOrThrow()
                    val cachedFullObject = localDataSource.cacheObjectInfo(fullObject, Calendar.getInstance().timeInMillis)
                    Result.success(cachedFullObject)
                } catch (e: Throwable) {
                    Result.failure(e)
                }
            }
            
            // Time when we consider an item as already expire in cache - 2 weeks
            val twoWeeksBefore = Calendar.getInstance().also { calendar ->
                calendar.add(Calendar.DAY_OF_YEAR, -14)
            }
            
            // Try to load cached object first
            val cachedObject = localDataSource.getObjectInfo(objectId, twoWeeksBefore.timeInMillis)
            if (cachedObject != null && cachedObject.content != null) {
                // We fully satisfy the passed conditions, just return the data
                return@withContext Result.success(cachedObject)
            }
            
            // If the object is cached in short form only, load the full object on top of it,
            // otherwise load the whole object from the remote data source
            val result = if (cachedObject != null) {
                remoteDataSource.getObjectInfoForShort(
                    MushroomInfo.Short(
                        id = cachedObject.id,
                        serverObjectId = cachedObject.serverObjectId,
                        name = cachedObject.name,
                        cname = cachedObject.cname,
                        genus = cachedObject.genus,
                        commonNames = cachedObject.commonNames,
                        tags = cachedObject.tags,
                        image = cachedObject.image,
                        loadTs = cachedObject.loadTs,
                        ref = cachedObject.ref
                    )
                )
            } else {
                remoteDataSource.getObjectInfo(objectId)
            }
            
            if (result.isFailure) {
                return@withContext result
            }
            
            // Cache the complete result and return
            try {
                val fullObject = result.getOrThrow()
                val cachedFullObject = localDataSource.cacheObjectInfo(fullObject, Calendar.getInstance().timeInMillis)
                Result.success(cachedFullObject)
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }
    
    /**
     * Precache full object information for multiple objects and their similar objects
     */
    suspend fun precacheFullObjectInfoWithSimilar(objects: List<MushroomInfo.Short>): Result<Unit> {
        if (objects.isEmpty()) {
            return Result.success(Unit)
        }
        return withContext(Dispatchers.IO, PrecacheFullObjectInfoCoroutine(objects, this))
    }
    
    /**
     * Precache full object information for objects and their similar objects
     */
    override suspend fun downloadObjectInfo(objectIds: List<String>): Result<Unit> {
        if (objectIds.isEmpty()) {
            return Result.success(Unit)
        }
        return withContext(Dispatchers.IO, PrecacheObjectInfoCoroutine(objectIds, this))
    }
    
    /**
     * Delete all object information
     */
    override suspend fun deleteAll() {
        withContext(Dispatchers.IO) { localDataSource.deleteAllObjectInfo() }
    }
    
    /**
     * Get the ids of the cached object information
     */
    override suspend fun getStoredObjectIds() =
        withContext(Dispatchers.IO) { localDataSource.getAllObjectIds() }
    
    /**
     * Delete the expired object information of other objects
     */
    override suspend fun deleteExcept(objectIds: Set<String>) {
        withContext(Dispatchers.IO) { localDataSource.deleteAllOldObjectInfo(objectIds, getCutoffCalendar().timeInMillis) }
    }

    /**
     * Get the cached information of objects, full or short, however old
     */
    override suspend fun getObjectInfo(objectIds: List<String>): List<MushroomInfo.Full> =
        withContext(Dispatchers.IO) { localDataSource.readCachedObjectInfo(objectIds, 0) }

    // Time when we consider an item as already expire in cache - 2 weeks
    internal fun getCutoffCalendar(): Calendar = Calendar.getInstance().also { it.add(Calendar.DAY_OF_YEAR, -14) }

    private class ShortObjectInfoCoroutine(
        private val names: List<String>,
        private val repository: ObjectInfoRepositoryImpl,
    ) : suspend (CoroutineScope) -> Result<List<MushroomInfo.Short>> {

        override suspend fun invoke(scope: CoroutineScope): Result<List<MushroomInfo.Short>> {
            var cache = repository.localDataSource.readShortObjectInfo(names).associateBy { it.serverObjectId }

            // fetch only the objects that are not cached yet, then read the cache again
            if (cache.size != names.size) {
                repository.remoteDataSource.getShortObjectInfo(names.toSet().minus(cache.keys).toList())
                    .fold(
                        onSuccess = {
                            val cal = Calendar.getInstance()
                            it.forEach {
                                repository.localDataSource.saveShortObjectInfo(it, cal.timeInMillis)
                            }
                        },
                        onFailure = { return Result.failure(it) }
                    )
                cache = repository.localDataSource.readShortObjectInfo(names).associateBy { it.serverObjectId }
            }

            return Result.success(names.mapNotNull { cache[it] })
        }
    }

    private class PrecacheFullObjectInfoCoroutine(
        private val items: List<MushroomInfo.Short>,
        private val repository: ObjectInfoRepositoryImpl,
    ) : suspend (CoroutineScope) -> Result<Unit> {

        override suspend fun invoke(scope: CoroutineScope): Result<Unit> {
            val serverIds = items.associateBy { it.serverObjectId }

            // collect cached objects that have content and still match the given items
            val cache = repository.localDataSource.readCachedObjectInfo(
                serverIds.keys.toList(),
                repository.getCutoffCalendar().timeInMillis
            )
            val upToDate = buildList {
                cache.forEach {
                    val new = serverIds[it.serverObjectId]
                    if (it.content != null && new != null
                        && it.serverObjectId == new.serverObjectId
                        && it.name == new.name
                        && it.cname == new.cname
                        && it.genus == new.genus
                        && it.commonNames == new.commonNames
                        && it.tags == new.tags
                        && it.image == new.image
                        && it.ref == new.ref
                    ) {
                        add(it.serverObjectId)
                    }
                }
            }
            val outdated = serverIds.keys.minus(upToDate.toSet())

            // update outdated objects
            return repository.remoteDataSource.getObjectInfoListForShort(items.filter { it.serverObjectId in outdated })
                .mapCatching {
                    val cal = Calendar.getInstance()
                    it.forEach { repository.localDataSource.cacheObjectInfo(it, cal.timeInMillis) }

                    // cache short info for all tags referenced by the fetched objects
                    repository.getShortObjectInfo(it.flatMap { (it.content as? ObjectContent.DetailContent)?.similar ?: listOf() }.toSet()
                        .toList())
                        .getOrThrow()
                    Unit
                }
        }
    }

    private class PrecacheObjectInfoCoroutine(
        private val names: List<String>,
        private val repository: ObjectInfoRepositoryImpl,
    ) : suspend (CoroutineScope) -> Result<Unit> {

        override suspend fun invoke(scope: CoroutineScope): Result<Unit> {
            val cache = repository.localDataSource.readCachedObjectInfo(names, repository.getCutoffCalendar().timeInMillis)
            val missing = cache.filter { it.content != null }.map { it.serverObjectId }

            // fetch every object that has no cached content
            return repository.remoteDataSource.getObjectInfos(names.toSet().minus(missing.toSet()).toList())
                .mapCatching {
                    val cal = Calendar.getInstance()
                    it.forEach { repository.localDataSource.cacheObjectInfo(it, cal.timeInMillis) }

                    // cache short info for all tags referenced by the fetched objects
                    repository.getShortObjectInfo(it.flatMap { (it.content as? ObjectContent.DetailContent)?.similar ?: listOf() }.toSet()
                        .toList())
                        .getOrThrow()
                    Unit
                }
        }
    }

}
