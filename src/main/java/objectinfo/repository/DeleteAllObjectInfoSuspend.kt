/*
 * Suspends while the repository's local data source deletes all stored object info.
 */
package objectinfo.repository

public suspend fun deleteAllObjectInfo(repository: ObjectInfoRepositoryImpl) {
    repository.localDataSource.deleteAllObjectInfo()
}
