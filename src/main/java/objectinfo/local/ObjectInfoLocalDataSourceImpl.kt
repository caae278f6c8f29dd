package objectinfo.local

import mushroom.identifier.core.database.MushroomDatabase
import objectinfo.content.ObjectContentLocalDataSource
import objectinfo.mapper.shortObjectInfo
import objectinfo.model.ObjectInfoBase.ObjectInfo
import objectinfo.model.ObjectInfoBase.ObjectInfoShort

internal class ObjectInfoLocalDataSourceImpl(
    database: MushroomDatabase,
    private val objectInfoContentLocalDataSource: ObjectContentLocalDataSource
) : ObjectInfoLocalDataSource {

    private val objectInfoDao = database.getObjectInfoDao()

    override suspend fun getShortObjectInfoList(ids: List<String>): List<ObjectInfoShort> {
        return objectInfoDao.getByLocalIds(ids).map { it.shortObjectInfo() }
    }

    override suspend fun getObjectInfo(ids: List<String>, timestamp: Long): List<ObjectInfo> {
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

    override suspend fun getObjectInfo(id: String, timestamp: Long): ObjectInfo? {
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
    ): ObjectInfoShort? {
        return objectInfoDao.getByLocalId(id)?.let { objectInfo ->
            // With content requested, the entry counts only if its content is stored
            if (withContent) {
                objectInfo.contentId?.let {
                    objectInfoContentLocalDataSource.getContent(it)
                } ?: return@let null
            }

            objectInfo.shortObjectInfo()
        }
    }

    override suspend fun deleteAllObjectInfo() {
        objectInfoDao.deleteAll()
        objectInfoContentLocalDataSource.deleteAll()
    }

    override suspend fun saveShortObjectInfo(
        objectInfoShort: ObjectInfoShort,
        loadTimeStamp: Long
    ) {
        objectInfoDao.getByLocalId(objectInfoShort.serverObjectId)?.let { objectInfo ->
            objectInfoDao.updateItem(
                ObjectInfoMapper.fromObjectInfo(
                    objectInfoShort = ObjectInfoShort(
                        localObjectId = objectInfo.id,
                        serverObjectId = objectInfoShort.serverObjectId,
                        name = objectInfoShort.name,
                        cname = objectInfoShort.cname,
                        genus = objectInfoShort.genus,
                        commonNames = objectInfoShort.commonNames,
                        tags = objectInfoShort.tags,
                        image = objectInfoShort.image,
                        objectInfoCreateTs = objectInfoShort.objectInfoCreateTs,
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

    override suspend fun saveObjectInfo(objectInfo: ObjectInfo, timestamp: Long): ObjectInfo {
        val localObject = objectInfoDao.getByLocalId(objectInfo.serverObjectId)
        if (localObject == null) {
            val contentId = objectInfoContentLocalDataSource.saveContent(
                objectContentId = null,
                objectInfoContent = objectInfo.objectInfoContent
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
            val contentId = objectInfoContentLocalDataSource.saveContent(
                objectContentId = localObject.contentId,
                objectInfoContent = objectInfo.objectInfoContent
                    ?: throw NullPointerException("Can't save null MushroomObjectInfoContent for ${objectInfo.serverObjectId}")
            )

            objectInfoDao.updateItem(
                ObjectInfoMapper.fromObjectInfo(
                    objectInfoShort = objectInfo.copy(localObjectId = localObject.id),
                    loadTimeStamp = timestamp,
                    contentId = contentId
                )
            )
        }

        return requireNotNull(getObjectInfo(objectInfo.serverObjectId, timestamp))
    }

    override suspend fun deleteAllOldObjectInfo(deletedObjectIds: Set<String>, timestamp: Long) {
        objectInfoDao.setDeletedForIds(deletedObjectIds, timestamp).forEach { objectInfo ->
            objectInfoDao.deleteById(objectInfo.id)
            objectInfo.contentId?.let {
                objectInfoContentLocalDataSource.deleteContent(it)
            }
        }
    }
}
