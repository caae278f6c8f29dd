/*
 * Deletes old local object info except the given server ids, using the repository's cutoff time in
 * epoch milliseconds as the threshold.
 */
package objectinfo.repository

public suspend fun deleteAllOldObjectInfo(
    repository: ObjectInfoRepositoryImpl,
    keepServerIds: Set<String>,
) {
    repository.localDataSource.deleteOldObjectInfo(
        keepServerIds = keepServerIds,
        thresholdTimestamp = repository.getCutoffTime().timeInMillis,
    )
}
