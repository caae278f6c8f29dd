/*
 * Returns the locally cached object ids as a set, so duplicates collapse.
 */
package objectinfo.repository

public suspend fun getCachedObjectInfoServerIds(repository: ObjectInfoRepositoryImpl): Set<String> =
    repository.localDataSource.getAllObjectIds().toSet()
