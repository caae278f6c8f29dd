package objectinfo.repository

import android.icu.util.Calendar
import app.mushroom.MushroomInfo
import app.mushroom.ObjectContent
import kotlinx.coroutines.CoroutineScope
import objectinfo.local.ObjectInfoLocalDataSource
import objectinfo.remote.ObjectInfoRemoteDataSource

internal class ObjectInfoRepositoryImpl(
    private val localDataSource: ObjectInfoLocalDataSource,
    private val remoteDataSource: ObjectInfoRemoteDataSource,
) {
    private class ShortObjectInfoCoroutine(
        private val names: List<String>,
        private val repository: ObjectInfoRepositoryImpl,
    ) : suspend (CoroutineScope) -> Result<List<MushroomInfo.Short>> {

        override suspend fun invoke(scope: CoroutineScope): Result<List<MushroomInfo.Short>> {
            var cache = repository.localDataSource.readShortObjectInfo(names).associateBy { it.serverObjectId }

            // fetch only the objects that are not cached yet, then read the cache again
            if (cache.size != names.size) {
                repository.remoteDataSource.fetchShortObjectInfo(names.toSet().minus(cache.keys).toList())
                    .fold(
                        onSuccess = {
                            val cal = Calendar.getInstance()
                            it.forEach {
                                repository.localDataSource.cacheShortObjectInfo(it, cal.timeInMillis)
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
            return repository.remoteDataSource.fetchFullObjectInfo(items.filter { it.serverObjectId in outdated })
                .mapCatching {
                    val cal = Calendar.getInstance()
                    it.forEach { repository.localDataSource.cacheFullObjectInfo(it, cal.timeInMillis) }

                    // cache short info for all tags referenced by the fetched objects
                    repository.getShortObjectInfo(it.flatMap { (it.content as? ObjectContent.DetailContent)?.tags ?: listOf() }.toSet()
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
            return repository.remoteDataSource.fetchFullObjectInfoByName(names.toSet().minus(missing.toSet()).toList())
                .mapCatching {
                    val cal = Calendar.getInstance()
                    it.forEach { repository.localDataSource.cacheFullObjectInfo(it, cal.timeInMillis) }

                    // cache short info for all tags referenced by the fetched objects
                    repository.getShortObjectInfo(it.flatMap { (it.content as? ObjectContent.DetailContent)?.tags ?: listOf() }.toSet()
                        .toList())
                        .getOrThrow()
                    Unit
                }
        }
    }

}
