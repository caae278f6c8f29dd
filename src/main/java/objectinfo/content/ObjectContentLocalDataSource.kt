package objectinfo.content

import app.mushroom.ObjectContent

// The contents of the stored full object infos, by the contentId of their MushroomObjectInfoDb row.
interface ObjectContentLocalDataSource {
    suspend fun getContent(contentId: String): ObjectContent?

    // writes the content under objectContentId (a new id when null) and returns the id
    suspend fun saveContent(objectContentId: String?, objectInfoContent: ObjectContent): String

    suspend fun deleteContent(contentId: String)

    suspend fun deleteAll()
}
