/*
 * Drops old local object info, passing the ids to keep and the cutoff calendar as epoch
 * milliseconds.
 */
package objectinfo.repository

public suspend fun deleteAllOldObjectInfo(
    repository: ObjectInfoRepositoryImpl,
    keepServerIds: Set<String>,
) {
    repository.localDataSource.deleteAllOldObjectInfo(
        keepServerIds,
        repository.getCutoffCalendar().timeInMillis,
    )
}
