/*
 * Keeps mushroom object info in a local database through a DAO, with each row's detail content
 * held in a separate content data source and linked by contentId. Rows are looked up by local id,
 * and the write paths pass the serverObjectId as that key. Full reads drop rows whose
 * loadTimeStamp is older than the caller's timestamp and attach content fetched by contentId.
 * Writes update a found row, keeping its id and contentId, or insert a new one. Deletes remove
 * rows before their content.
 */
package objectinfo.local

import mushroom.identifier.core.database.MushroomDatabase
import objectinfo.content.ObjectContentLocalDataSource
import account.mapper.toAccountUi
import app.mushroom.MushroomInfo

internal class ObjectInfoLocalDataSourceImpl(
    database: MushroomDatabase,
    private val objectInfoContentLocalDataSource: ObjectContentLocalDataSource
) : ObjectInfoLocalDataSource {

    private val objectInfoDao = database.getMushroomObjectInfoDao()

    override suspend fun readShortObjectInfo(ids: List<String>): List<MushroomInfo.Short> {
        return objectInfoDao.getByLocalIds(ids).map { it.toAccountUi() }
    }

    /**
     * Only rows with loadTimeStamp at or after the timestamp pass: with timestamp 1000, a row
     * loaded at 1000 is kept and one loaded at 999 is dropped. A row without a contentId is mapped
     * with null content.
     */
    override suspend fun readCachedObjectInfo(ids: List<String>, timestamp: Long): List<MushroomInfo.Full> {
        return objectInfoDao.getByLocalIds(ids)
            .filter { it.loadTimeStamp >= timestamp }
            .map { loacalObjectInfo ->
                ObjectInfoMapper.toObjectInfo(
                    localObjectInfo = loacalObjectInfo,
                    objectInfoContent = loacalObjectInfo.contentId?.let { objectInfoContentLocalDataSource.getContent(it) }
                )
            }
    }

    override suspend fun getAllObjectIds(): List<String> {
        return objectInfoDao.getAllLocalIds()
    }

    override suspend fun getObjectInfo(id: String, timestamp: Long): MushroomInfo.Full? {
        // Returns null when no row exists or when the row is older than the timestamp, using the
        // same check as readCachedObjectInfo.
        return objectInfoDao.getByLocalId(id)?.takeIf { it.loadTimeStamp >= timestamp }?.let {
            ObjectInfoMapper.toObjectInfo(
                localObjectInfo = it,
                objectInfoContent = it.contentId?.let { objectInfoContentLocalDataSource.getContent(it) }
            )
        }
    }

    override suspend fun getShortObjectInfo(
        id: String,
        withContent: Boolean
    ): MushroomInfo.Short? {
        return objectInfoDao.getByLocalId(id)?.let { objectInfo ->
            // With content requested, the entry counts only if its content is stored
            if (withContent) {
                // The fetched content is only tested for null. A missing contentId or missing
                // stored content makes the whole let return null.
                objectInfo.contentId?.let {
                    objectInfoContentLocalDataSource.getContent(it)
                } ?: return@let null
            }

            objectInfo.toAccountUi()
        }
    }

    /**
     * Rows are cleared first, then all content, so no remaining row points at deleted content.
     */
    override suspend fun deleteAllObjectInfo() {
        objectInfoDao.deleteAll()
        objectInfoContentLocalDataSource.deleteAll()
    }

    override suspend fun saveShortObjectInfo(
        objectInfoShort: MushroomInfo.Short,
        loadTimeStamp: Long
    ) {
        // The update rebuilds the Short with the stored row's id and passes its existing
        // contentId, so the row keeps its identity and content link. A new row is inserted with no
        // content.
        objectInfoDao.getByLocalId(objectInfoShort.serverObjectId)?.let { objectInfo ->
            objectInfoDao.updateItem(
                ObjectInfoMapper.fromObjectInfo(
                    objectInfoShort = MushroomInfo.Short(
                        id = objectInfo.id,
                        serverObjectId = objectInfoShort.serverObjectId,
                        name = objectInfoShort.name,
                        cname = objectInfoShort.cname,
                        genus = objectInfoShort.genus,
                        commonNames = objectInfoShort.commonNames,
                        tags = objectInfoShort.tags,
                        image = objectInfoShort.image,
                        loadTs = objectInfoShort.loadTs,
                        ref = objectInfoShort.ref,
                        probability = objectInfoShort.probability
                    ),
                    loadTimeStamp = loadTimeStamp,
                    contentId = objectInfo.contentId
                )
            )
        } ?: objectInfoDao.insertItem(
            ObjectInfoMapper.fromObjectInfo(
                objectInfoShort = objectInfoShort,
                loadTimeStamp = loadTimeStamp,
                contentId = null
            )
        )
    }

    override suspend fun cacheObjectInfo(objectInfo: MushroomInfo.Full, timestamp: Long): MushroomInfo.Full {
        val localObject = objectInfoDao.getByLocalId(objectInfo.serverObjectId)
        if (localObject == null) {
            // Content is mandatory here. Null content throws NullPointerException before anything
            // is written. With no prior row, saveContent gets a null id and its returned id is
            // stored on the new row.
            val contentId = objectInfoContentLocalDataSource.saveContent(
                objectContentId = null,
                objectInfoContent = objectInfo.content
                    ?: throw NullPointerException("Can't save null MushroomObjectInfoContent for ${objectInfo.serverObjectId}")
            )
            objectInfoDao.insertItem(
                ObjectInfoMapper.fromObjectInfo(
                    objectInfoShort = objectInfo,
                    loadTimeStamp = timestamp,
                    contentId = contentId
                )
            )
        } else {
            // The row's existing contentId is handed to saveContent, and whatever id it returns is
            // stored on the updated row.
            val contentId = objectInfoContentLocalDataSource.saveContent(
                objectContentId = localObject.contentId,
                objectInfoContent = objectInfo.content
                    ?: throw NullPointerException("Can't save null MushroomObjectInfoContent for ${objectInfo.serverObjectId}")
            )

            objectInfoDao.updateItem(
                ObjectInfoMapper.fromObjectInfo(
                    objectInfoShort = objectInfo.copy(id = localObject.id),
                    loadTimeStamp = timestamp,
                    contentId = contentId
                )
            )
        }

        // Reads the row back through getObjectInfo so the caller gets it with its content. The row
        // was just written with this timestamp as its loadTimeStamp. If nothing is found,
        // requireNotNull throws.
        return requireNotNull(getObjectInfo(objectInfo.serverObjectId, timestamp))
    }

    override suspend fun deleteAllOldObjectInfo(deletedObjectIds: Set<String>, timestamp: Long) {
        // For each row returned by setDeletedForIds, the row is deleted and then its content, if
        // it has a contentId.
        objectInfoDao.setDeletedForIds(deletedObjectIds, timestamp).forEach { objectInfo ->
            objectInfoDao.deleteById(objectInfo.id)
            objectInfo.contentId?.let {
                objectInfoContentLocalDataSource.deleteContent(it)
            }
        }
    }
}
