package objectinfo.repository

import android.icu.util.Calendar
import app.mushroom.MushroomInfo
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
    override suspend fun precacheShortObjectInfo(objectIds: List<String>): Result<Unit> {
        if (objectIds.isEmpty()) {
            return Result.success(Unit)
        }
        return withContext(Dispatchers.IO, PrecacheShortObjectInfoCoroutine(objectIds, this))
    }
    
    /**
     * Cache multiple full object information
     */
    override suspend fun cacheObjectInfoList(objectInfoList: ArrayList<MushroomInfo.Full>) =
        withContext(Dispatchers.IO, CacheObjectInfoListCoroutine(objectInfoList, this))
    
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
            localDataSource.getCachedShortObjectInfo(objectId, exact)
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
            val cachedObject = localDataSource.getCachedObjectInfo(objectId, twoWeeksBefore.timeInMillis)
            if (cachedObject != null && cachedObject.content != null) {
                // We fully satisfy the passed conditions, just return the data
                return@withContext Result.success(cachedObject)
            }
            
            // If the object is cached in short form only, load the full object on top of it,
            // otherwise load the whole object from the remote data source
            val result = if (cachedObject != null) {
                remoteDataSource.getFullObjectInfo(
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
    override suspend fun precacheFullObjectInfoWithSimilar(objects: List<MushroomInfo.Short>): Result<Unit> {
        if (objects.isEmpty()) {
            return Result.success(Unit)
        }
        return withContext(Dispatchers.IO, PrecacheFullObjectInfoCoroutine(objects, this))
    }
    
    /**
     * Precache full object information for objects and their similar objects
     */
    override suspend fun precacheObjectInfoWithSimilar(objectIds: List<String>): Result<Unit> {
        if (objectIds.isEmpty()) {
            return Result.success(Unit)
        }
        return withContext(Dispatchers.IO, PrecacheObjectInfoCoroutine(objectIds, this))
    }
    
    /**
     * Clear expired cache entries
     */
    override suspend fun clearExpiredCache() {
        withContext(Dispatchers.IO, ClearExpiredCacheCoroutine(this))
    }
    
    /**
     * Get cached object information
     */
    override suspend fun getCachedObjectInfo() =
        withContext(Dispatchers.IO, CachedObjectInfoCoroutine(this))
    
    /**
     * Delete object information
     */
    override suspend fun deleteObjectInfos(objectsToDelete: LinkedHashSet<String>) {
        withContext(Dispatchers.IO, DeleteObjectInfosCoroutine(this, objectsToDelete))
    }
}
