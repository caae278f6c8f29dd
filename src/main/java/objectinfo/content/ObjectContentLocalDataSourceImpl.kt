/*
 * Stores each ObjectContent as kotlinx JSON in its own file, named after the content id, under
 * filesDir/object_content. Every call switches to the IO dispatcher.
 */
package objectinfo.content

import android.content.Context
import app.mushroom.ObjectContent
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

// One JSON file a content, in the app's files folder.
internal class ObjectContentLocalDataSourceImpl(context: Context) : ObjectContentLocalDataSource {

    /**
     * Created by saveContent; deleteAll removes the folder together with its files.
     */
    private val folder = File(context.filesDir, "object_content")

    private fun file(contentId: String) = File(folder, "$contentId.json")

    override suspend fun getContent(contentId: String): ObjectContent? = withContext(Dispatchers.IO) {
        // A missing file gives null; a file that is not valid JSON for ObjectContent makes
        // decodeFromString throw.
        file(contentId).takeIf { it.exists() }?.let { Json.decodeFromString<ObjectContent>(it.readText()) }
    }

    override suspend fun saveContent(objectContentId: String?, objectInfoContent: ObjectContent): String =
        withContext(Dispatchers.IO) {
            // An existing id overwrites that file; a null id gets a random UUID.
            val contentId = objectContentId ?: UUID.randomUUID().toString()
            // Needed on the first save and after deleteAll, which removes the folder itself.
            folder.mkdirs()
            file(contentId).writeText(Json.encodeToString(objectInfoContent))
            contentId
        }

    override suspend fun deleteContent(contentId: String) {
        withContext(Dispatchers.IO) { file(contentId).delete() }
    }

    override suspend fun deleteAll() {
        withContext(Dispatchers.IO) { folder.deleteRecursively() }
    }
}
