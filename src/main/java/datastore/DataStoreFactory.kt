/*
 * A no-argument function resolving the app's fixed preferences DataStore file from the given
 * context.
 */
package datastore

import android.content.Context

import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.File


class DataStoreFactory(private val context: Context) : Function0<File> {
    override operator fun invoke(): File =
        context.preferencesDataStoreFile("mushroom_id_data_store")
}
